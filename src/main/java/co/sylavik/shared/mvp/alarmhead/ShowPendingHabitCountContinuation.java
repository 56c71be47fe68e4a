/*
 * Runs after the pending-habit count is computed and puts the number on the head view.
 */
package co.sylavik.shared.mvp.alarmhead;

import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;

/**
 * Shows the counted habits on the head while it is attached.
 */
public final class ShowPendingHabitCountContinuation implements Continuation<Integer, Void> {
    final AlarmHeadPresenter presenter;

    public ShowPendingHabitCountContinuation(AlarmHeadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Void then(Task<Integer> task) throws Exception {
        AlarmHeadContract.View view = presenter.viewRef.get();
        // A failed count, a null result or a cleared view reference leaves the value on the head
        // as it was.
        if (view != null && !task.isFaulted() && task.getResult() != null) {
            view.showValue(task.getResult());
        }
        return null;
    }
}
