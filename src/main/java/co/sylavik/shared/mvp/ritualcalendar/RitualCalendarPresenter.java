/*
 * Presenter for a ritual's monthly calendar. After a view is attached, loadCalendar loads the
 * ritual, pairs each of its user habits with that habit's recorded actions for the current
 * calendar month, and hands both to the view. Repository reads run on a background task. The view
 * call runs on the UI thread executor and is guarded by an attached check, so a view detached
 * mid-load is not touched. The view lives in a ViewHolder that attachView fills and detachView
 * clears.
 */
package co.sylavik.shared.mvp.ritualcalendar;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.mvp.ritualcalendar.domain.model.CalendarUserHabitData;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.time.DateTimeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.LocalDate;

public class RitualCalendarPresenter implements RitualCalendarContract.Presenter {
    final UserHabitRepository userHabitRepository;
    final StatRepository statRepository;
    private final RitualRepository ritualRepository;
    /**
     * Holds the current view between attachView and detachView; the load callback checks
     * isAttached before using it.
     */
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
        // The cast throws ClassCastException for a view that does not implement
        // RitualCalendarContract.View.
        viewHolder.attach((RitualCalendarContract.View) view);
    }

    @Override
    public final Task<Void> loadCalendar(final long ritualId) {
        // Fetches the ritual, reads each of its habits' actions in the current month off the UI
        // thread, then updates the view on the UI thread. A failure at any step skips the later ones.
        return ritualRepository.findByIdAsync(ritualId)
                .onSuccessTask(new Continuation<Ritual, Task<Void>>() {
                    @Override
                    public Task<Void> then(final Task<Ritual> task) throws Exception {

                        // Kept final so the later UI-thread continuation can pass this same ritual
                        // to showCalendar.
                        final Ritual ritual = task.getResult();

                        return Task.callInBackground(new Callable<List<CalendarUserHabitData>>() {
                            @Override
                            public List<CalendarUserHabitData> call() throws Exception {
                                // First day of the current month in app time. The range end below
                                // is the last day of that month: a month start on the first of
                                // February gives the first of March after plusMonths(1), and the
                                // last day of February, 28 or 29, after minusDays(1).
                                LocalDate monthStart = AppDateTime.from(DateTimeProvider.now()).toDateTime().toLocalDate().withDayOfMonth(1);
                                List<CalendarUserHabitData> data = new ArrayList<>();
                                // One CalendarUserHabitData per habit, in repository order; a
                                // ritual with no habits yields an empty list.
                                for (UserHabit userHabit : userHabitRepository.findByRitualId(ritualId)) {
                                    data.add(new CalendarUserHabitData(userHabit, statRepository.getHabitActionsBetween(monthStart,
                                            monthStart.plusMonths(1).minusDays(1), userHabit.getId(), ritualId)));
                                }
                                return data;
                            }
                        })
                                .onSuccess(new Continuation<List<CalendarUserHabitData>, Void>() {
                                    @Override
                                    public Void then(Task<List<CalendarUserHabitData>> task) throws Exception {
                                        // The view may have been detached while the background
                                        // work ran; the result is then dropped.
                                        if (viewHolder.isAttached()) {
                                            viewHolder.getView().showCalendar(ritual, task.getResult());
                                        }
                                        return null;
                                    }
                                }, Task.UI_THREAD_EXECUTOR);
                    }
                });
    }

    @Override
    public final void detachView(BaseView view) {
        viewHolder.detach();
    }

}
