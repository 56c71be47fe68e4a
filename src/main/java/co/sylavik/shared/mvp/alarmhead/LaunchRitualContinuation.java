/*
 * Runs after the head has loaded a ritual and hands it, with its name as the title, to the head
 * view.
 */
package co.sylavik.shared.mvp.alarmhead;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;

/**
 * Launches the loaded ritual from the head while it is attached.
 */
public final class LaunchRitualContinuation implements Continuation<Ritual, Void> {
    final AlarmHeadPresenter presenter;

    public LaunchRitualContinuation(AlarmHeadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Void then(Task<Ritual> task) throws Exception {
        // The weak reference may already be cleared once the head is gone; then, or when no ritual
        // was found, nothing happens.
        AlarmHeadContract.View view = presenter.viewRef.get();
        Ritual ritual = task.getResult();
        if (view != null && ritual != null) {
            view.launchRitual(ritual, ritual.getName());
        }
        return null;
    }
}
