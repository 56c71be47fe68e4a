/*
 * Callable that reads the ritual's habits and asks the stat repository for their completion rates
 * between a start point and now. It returns the repository's list unchanged.
 */
package co.sylavik.shared.mvp.ritualstat;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.StatPeriod;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.ImmutablePair;

import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Background step of RitualStatPresenter.loadStats: the success rate of each habit of the ritual
 * over the period ending now.
 */
final class LoadHabitCompletionRatesCallable implements Callable<List<ImmutablePair<UserHabit, Integer>>> {
    final RitualStatPresenter presenter;
    final StatPeriod period;
    final Ritual ritual;

    LoadHabitCompletionRatesCallable(RitualStatPresenter presenter, StatPeriod period, Ritual ritual) {
        this.presenter = presenter;
        this.period = period;
        this.ritual = ritual;
    }

    @Override
    public List<ImmutablePair<UserHabit, Integer>> call() throws Exception {
        // The window ends at this exact instant, not at a day boundary. With a period value of 7,
        // it starts seven days before the current time.
        DateTime now = DateTimeProvider.now();
        return presenter.statRepository.getHabitsCompletionRates(now.minusDays(period.getValue()), now,
                presenter.userHabitRepository.findByRitualId(ritual.getId()));
    }
}
