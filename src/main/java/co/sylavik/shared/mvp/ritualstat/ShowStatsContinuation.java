/*
 * Continuation that takes the list of habit rates from the preceding task and passes it to the
 * view along with the ritual it holds.
 */
package co.sylavik.shared.mvp.ritualstat;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.ImmutablePair;

import java.util.List;

/**
 * UI step of RitualStatPresenter.loadStats: shows the rates while a view is attached.
 */
final class ShowStatsContinuation implements Continuation<List<ImmutablePair<UserHabit, Integer>>, Task<Void>> {
    final RitualStatPresenter presenter;
    final Ritual ritual;

    ShowStatsContinuation(RitualStatPresenter presenter, Ritual ritual) {
        this.presenter = presenter;
        this.ritual = ritual;
    }

    @Override
    public Task<Void> then(Task<List<ImmutablePair<UserHabit, Integer>>> task) throws Exception {
        // With no view attached, the rates are dropped. Either way the step returns an
        // already-completed Task with a null result, so the chain ends here.
        if (presenter.viewHolder.isAttached()) {
            presenter.viewHolder.getView().showStats(ritual, task.getResult());
        }
        return Task.forResult(null);
    }
}
