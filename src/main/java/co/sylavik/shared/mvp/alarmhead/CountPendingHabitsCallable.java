/*
 * Reads the head presenter's repositories to load the ritual's user habits. It passes them through
 * the action manager's filter for the given time and returns the size of what is left.
 */
package co.sylavik.shared.mvp.alarmhead;

import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Counts the habits of the ritual not yet done at the given time.
 */
public final class CountPendingHabitsCallable implements Callable<Integer> {
    final AlarmHeadPresenter presenter;
    final long ritualId;
    final DateTime time;

    public CountPendingHabitsCallable(AlarmHeadPresenter presenter, long ritualId, DateTime time) {
        this.presenter = presenter;
        this.ritualId = ritualId;
        this.time = time;
    }

    @Override
    public Integer call() throws Exception {
        // The time passed to the constructor is used here, not the time of the call.
        return presenter.userActionManager.filterHabitsAt(presenter.userHabitRepository.findByRitualId(ritualId), time).size();
    }
}
