/*
 * Loads one ritual by id, then its statistics for a chosen period, as a chain of tasks that ends
 * on the UI thread. The view is held in a ViewHolder that attachView fills and detachView clears,
 * so later steps can check whether a view is still present.
 */
package co.sylavik.shared.mvp.ritualstat;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.enums.StatPeriod;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;

public class RitualStatPresenter implements RitualStatContract.Presenter {
    final ViewHolder<RitualStatContract.View> viewHolder;
    private final RitualRepository ritualRepository;
    final StatRepository statRepository;
    final UserHabitRepository userHabitRepository;

    @Override
    public final void attachView(BaseView view) {
        // The cast throws ClassCastException if the view does not implement
        // RitualStatContract.View.
        this.viewHolder.attach((RitualStatContract.View) view);
    }

    public RitualStatPresenter(RitualRepository ritualRepository, StatRepository statRepository, UserHabitRepository userHabitRepository) {
        this.ritualRepository = ritualRepository;
        this.statRepository = statRepository;
        this.userHabitRepository = userHabitRepository;
        this.viewHolder = new ViewHolder<>();
    }

    @Override // co.sylavik.shared.mvp.ritualstat.RitualStatContract.Presenter
    public final Task<Void> loadStats(long ritualId, StatPeriod period) {
        // onSuccessTask runs the next step only when the lookup succeeded; a failed lookup faults
        // the returned task and no stats are computed.
        return this.ritualRepository.findByIdAsync(ritualId).onSuccessTask(new Continuation() {
            @Override // co.sylavik.shared.task.Continuation
            public Object then(Task task) throws Exception {
                return loadStatForRitual((Ritual) task.getResult(), period);
            }
        });
    }

    private Task<Void> loadStatForRitual(Ritual ritual, StatPeriod period) {
        // Completion rates are computed off the main thread, then ShowStatsContinuation runs on
        // the UI thread with the ritual; it is skipped if the background step fails.
        return Task.callInBackground(new LoadHabitCompletionRatesCallable(this, period, ritual)).onSuccessTask(new ShowStatsContinuation(this, ritual), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public final void detachView(BaseView view) {
        this.viewHolder.detach();
    }
}
