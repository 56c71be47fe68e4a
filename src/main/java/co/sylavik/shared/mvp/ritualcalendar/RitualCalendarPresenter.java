package co.sylavik.shared.mvp.ritualcalendar;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;

import java.util.concurrent.Callable;

/**
 * Presenter for the ritual calendar. The view is held in a ViewHolder so that async results can
 * check it is still attached before using it.
 */
public class RitualCalendarPresenter implements RitualCalendarContract.Presenter {
    final UserHabitRepository userHabitRepository;
    final StatRepository statRepository;
    private final RitualRepository ritualRepository;
    final ViewHolder<RitualCalendarContract.View> viewHolder;

    public RitualCalendarPresenter(RitualRepository ritualRepository,
                                   StatRepository statRepository,
                                   UserHabitRepository userHabitRepository) {
        this.ritualRepository = ritualRepository;
        this.statRepository = statRepository;
        this.userHabitRepository = userHabitRepository;
        this.viewHolder = new ViewHolder<>();
    }

    @Override
    public final void attachView(BaseView view) {
        // The cast throws ClassCastException if the view does not implement
        // RitualCalendarContract.View.
        viewHolder.attachView((RitualCalendarContract.View) view);
    }

    @Override
    public final Task<Void> loadRitualById(final long ritualId) {
        // Fetches the ritual, counts its completions off the UI thread, then updates the view on
        // the UI thread. Each step uses onSuccess, so a failure at any step skips the later ones.
        return ritualRepository.getRitualById(ritualId)
                .onSuccessTask(new Continuation<Ritual, Task<Void>>() {
                    @Override
                    public Task<Void> then(final Task<Ritual> task) throws Exception {

                        final Ritual ritual = task.getResult();

                        return Task.callInBackground(new Callable<Integer>() {
                            @Override
                            public Integer call() throws Exception {
                                return statRepository.getCompletionCount(ritual.getId());
                            }
                        })
                                .onSuccess(new Continuation<Integer, Void>() {
                                    @Override
                                    public Void then(Task<Integer> task) throws Exception {
                                        // The view may have been detached while the background
                                        // work ran. The update is skipped in that case.
                                        if (viewHolder.isViewAttached()) {
                                            // Uses the year and month-of-year (1 to 12) of the
                                            // ritual's creation time.
                                            viewHolder.getView().showMonthStatusColor(ritual.getCreatedAt().toDateTime().getYear(), ritual.getCreatedAt().toDateTime().getMonthOfYear());
                                        }
                                        return null;
                                    }
                                }, Task.UI_THREAD_EXECUTOR);
                    }
                });
    }

    @Override
    public final void detachView(BaseView view) {
        viewHolder.detachView();
    }

}
