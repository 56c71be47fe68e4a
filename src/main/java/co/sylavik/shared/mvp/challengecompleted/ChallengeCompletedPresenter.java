/*
 * Loads a finished challenge's track and its goal into fields on a background thread, then reads
 * them on the UI thread. When the track exists and the view is attached, it shows the well-done
 * message with the track title, then the completion screen.
 */
package co.sylavik.shared.mvp.challengecompleted;

import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Task;

/**
 * A finished challenge: its journey and the goal that was met.
 */
public class ChallengeCompletedPresenter implements ChallengeCompletedContract.Presenter {
    private final SkillTrackRepository skillTrackRepository;
    private final SkillLevelRepository skillLevelRepository;
    private final ViewHolder<ChallengeCompletedContract.View> viewHolder = new ViewHolder<>();
    /**
     * Written in the background step and read in the UI step; each load overwrites both fields.
     */
    private SkillTrack track;
    private SkillGoal goal;

    public ChallengeCompletedPresenter(SkillTrackRepository skillTrackRepository, SkillLevelRepository skillLevelRepository) {
        this.skillTrackRepository = skillTrackRepository;
        this.skillLevelRepository = skillLevelRepository;
    }

    @Override
    public void attachView(BaseView view) {
        // A view that isn't a ChallengeCompletedContract.View makes this cast throw.
        viewHolder.attach((ChallengeCompletedContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        viewHolder.detach();
    }

    @Override
    public Task<Void> loadTrack(String trackId) {
        return Task.callInBackground(() -> {
            track = skillTrackRepository.findById(trackId);
            // May be null; it is passed to the view as it is.
            goal = skillLevelRepository.findSkillGoalByTrackId(trackId);
            return null;
        }).continueWith(task -> {
            // continueWith runs even after a failed load; a missing track or a detached view shows
            // nothing.
            if (track != null && viewHolder.isAttached()) {
                viewHolder.getView().showWellDoneMessage(track.getTitle());
                viewHolder.getView().showChallengeCompleted(track, goal);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
