/*
 * Bridges a finished asynchronous step back into the presenter. When built, it stores the
 * presenter, a track id, a NewSkillTrackItem and five Capture holders. When the task finishes,
 * then() hands all of them plus the finished task to the static TodayPresenter.onNewSkillTrackTask
 * and returns what that yields, so a task chain can go on with the result.
 */
package co.sylavik.shared.mvp.main.today;

import co.sylavik.shared.mvp.main.today.domain.model.NewSkillTrackItem;
import co.sylavik.shared.task.Capture;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;

/**
 * Forwards the finished task together with the captured values to the presenter.
 */
public final class NewSkillTrackContinuation implements Continuation {
    private final TodayPresenter presenter;
    private final Capture       trackCapture;
    private final String        trackId;
    private final Capture       downloadedCapture;
    private final Capture       thirdCapture;
    private final Capture       fourthCapture;
    private final Capture       fifthCapture;
    private final NewSkillTrackItem item;

    public NewSkillTrackContinuation(TodayPresenter presenter, Capture trackCapture, String trackId, Capture downloadedCapture, Capture thirdCapture, Capture fourthCapture, Capture fifthCapture, NewSkillTrackItem item) {
        this.presenter = presenter;
        this.trackCapture = trackCapture;
        this.trackId = trackId;
        this.downloadedCapture = downloadedCapture;
        this.thirdCapture = thirdCapture;
        this.fourthCapture = fourthCapture;
        this.fifthCapture = fifthCapture;
        this.item = item;
    }

    @Override
    public final Object then(Task task) {
        // The Capture objects themselves are passed on without being read here, so reading their
        // contents is left to the presenter method.
        return TodayPresenter.onNewSkillTrackTask(this.presenter, this.trackCapture, this.trackId, this.downloadedCapture, this.thirdCapture, this.fourthCapture, this.fifthCapture, this.item, task);
    }
}
