/*
 * Loads the whole timeline in one background task and hands it to the attached view on the UI
 * thread. The current day is fixed before the work starts, so the map's keys and the currentDate
 * passed to showTimeline share one start-of-day value. Rituals are read once, but each ritual's
 * habits are looked up again for every day: 7 days and 3 rituals make 21 findByRitualId calls.
 */
package co.sylavik.shared.mvp.ritualtimeline;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.data.enums.StatPeriod;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.ImmutablePair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Builds the ritual timeline: for each day of the period, from today back, the progress of every
 * ritual on that day.
 */
public class RitualTimelinePresenter implements RitualTimelineContract.Presenter {
    final RitualRepository ritualRepository;
    final UserHabitRepository userHabitRepository;
    final StatRepository statRepository;
    /**
     * Shared by bindView, unbindView and the UI-thread continuation, which reads it when the
     * background work finishes.
     */
    final ViewHolder<RitualTimelineContract.View> viewHolder = new ViewHolder<>();

    public RitualTimelinePresenter(RitualRepository ritualRepository, UserHabitRepository userHabitRepository, StatRepository statRepository) {
        this.ritualRepository = ritualRepository;
        this.userHabitRepository = userHabitRepository;
        this.statRepository = statRepository;
    }

    @Override
    public void bindView(RitualTimelineContract.View view) {
        viewHolder.attach(view);
    }

    @Override
    public void unbindView(RitualTimelineContract.View view) {
        // Detaches whatever view is held; the argument is not consulted.
        viewHolder.detach();
    }

    @Override
    public Task<Void> loadTimeline(StatPeriod period) {
        // Computed on the calling thread before the background work begins, so every day key is
        // derived from the same instant.
        final DateTime today = AppDateTime.from(DateTimeProvider.now()).toDateTime().withTimeAtStartOfDay();
        return Task.callInBackground(() -> {
            List<Ritual> rituals = ritualRepository.getAll();
            // LinkedHashMap keeps insertion order, so the view receives the days newest first.
            LinkedHashMap<DateTime, List<ImmutablePair<Ritual, Float>>> data = new LinkedHashMap<>();
            // A period value of 7 gives i = 0..6, covering today and the six days before it. A
            // value of 0 produces an empty map, which is still shown.
            for (int i = 0; i < period.getValue(); i++) {
                DateTime day = today.minusDays(i);
                List<ImmutablePair<Ritual, Float>> progress = new ArrayList<>();
                for (Ritual ritual : rituals) {
                    progress.add(new ImmutablePair<>(ritual,
                            statRepository.getRitualProgress(day, ritual, statRepository.getHabitsOnDate(day, userHabitRepository.findByRitualId(ritual.getId())))));
                }
                data.put(day, progress);
            }
            return data;
        }).onSuccess(task -> {
            // If the view detached during loading, the data is dropped. A background failure skips
            // this block and leaves the returned task faulted.
            if (viewHolder.isAttached()) {
                viewHolder.getView().showTimeline(task.getResult(), today);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
