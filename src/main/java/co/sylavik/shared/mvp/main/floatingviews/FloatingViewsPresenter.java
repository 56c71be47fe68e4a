/*
 * Builds, in the background, one RitualData per active ritual against a shared moment, then feeds
 * the view on the UI thread. The full load sets today's menu list and the bubble; the partial load
 * sets only the bubble. The bubble picks the earliest eligible ritual and skips any whose key is
 * in seen. That set lives only in memory, so it starts empty whenever a new presenter is built.
 * markRitualDataSeen fills the set, and the next load or loadRitualData applies it.
 */
package co.sylavik.shared.mvp.main.floatingviews;

import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.mvp.challengelist.ChallengesAvailabilityProvider;
import co.sylavik.shared.mvp.main.floatingviews.domain.model.RitualData;
import co.sylavik.shared.mvp.main.floatingviews.domain.model.TodayRitual;
import co.sylavik.shared.task.Task;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Feeds the floating menu with the rituals due today and the bubble with the next ritual that has
 * a pending habit. A bubble the user opened is not offered again for the same ritual that day.
 */
public class FloatingViewsPresenter extends FloatingViewsContract.Presenter {
    private final Repositories repositories;
    private final UserActionManager userActionManager;
    private final StorableInteger nightCutoffOffsetHours;
    private final ReminderManager reminderManager;
    private final Feature feature;
    private final UiStorage uiStorage;
    private final RemoteConfig remoteConfig;
    private final SyncManager syncManager;
    private final ChallengesAvailabilityProvider challengesAvailabilityProvider;
    private final Set<String> seen = new HashSet<>();

    public FloatingViewsPresenter(Repositories repositories, UserActionManager userActionManager, StorableInteger shownRitualCounter,
                                  ReminderManager reminderManager, Feature feature, UiStorage uiStorage, RemoteConfig remoteConfig,
                                  SyncManager syncManager, ChallengesAvailabilityProvider challengesAvailabilityProvider) {
        this.repositories = repositories;
        this.userActionManager = userActionManager;
        // Stored from the shownRitualCounter argument and only ever passed on to
        // RitualData.create.
        this.nightCutoffOffsetHours = shownRitualCounter;
        this.reminderManager = reminderManager;
        this.feature = feature;
        this.uiStorage = uiStorage;
        this.remoteConfig = remoteConfig;
        this.syncManager = syncManager;
        this.challengesAvailabilityProvider = challengesAvailabilityProvider;
    }

    @Override
    protected void onStart() {
        load();
    }

    @Override
    protected void onStop() {
    }

    @Override
    public void load() {
        load(true);
    }

    private void load(boolean all) {
        // Filled on the background thread and read in the continuation that follows it.
        // continueWith also runs after a fault, so the view may get only the rituals built before
        // the failure.
        final List<RitualData> data = new ArrayList<>();
        Task.callInBackground(() -> {
            // One timestamp for all rituals, so each is judged against the same moment.
            DateTime now = DateTime.now();
            for (Ritual ritual : repositories.rituals().getActive()) {
                data.add(RitualData.create(ritual, repositories.getUserHabitRepository(), userActionManager, reminderManager, nightCutoffOffsetHours, now));
            }
            return null;
        }).continueWith(task -> {
            // The partial load updates only the bubble and leaves the menu list untouched.
            if (viewHolder.isAttached() && !all) {
                showRitualData(data);
            } else if (viewHolder.isAttached()) {
                List<TodayRitual> todayRituals = new ArrayList<>();
                for (RitualData ritualData : data) {
                    if (ritualData.isReminderToday) {
                        // The menu title is the pending habit's name when there is one, otherwise
                        // the ritual's own name.
                        todayRituals.add(new TodayRitual(ritualData.ritual, ritualData.habitName != null ? ritualData.habitName : ritualData.ritual.getName()));
                    }
                }
                viewHolder.getView().setTodayRituals(todayRituals);
                showRitualData(data);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void loadRitualData() {
        load(false);
    }

    @Override
    public void markRitualDataSeen(RitualData ritualData) {
        seen.add(key(ritualData));
    }

    /**
     * The bubble shows the earliest ritual due today that is not done today and has a pending
     * habit.
     */
    private void showRitualData(List<RitualData> data) {
        RitualData next = null;
        for (RitualData ritualData : data) {
            // A candidate needs a reminder today, isToday false, a pending habit name and an
            // unseen key. The strict isBefore keeps the first of equal times; with reminders at
            // 08:00 and 07:30, the 07:30 one wins.
            if (ritualData.isReminderToday && !ritualData.isToday && ritualData.habitName != null && !seen.contains(key(ritualData))
                    && (next == null || ritualData.reminderTime.isBefore(next.reminderTime))) {
                next = ritualData;
            }
        }
        // Clearing when nothing qualifies removes a bubble whose ritual was marked seen or no
        // longer meets the conditions.
        if (next == null) {
            viewHolder.getView().clearRitualData();
        } else {
            viewHolder.getView().setRitualData(next);
        }
    }

    private static String key(RitualData ritualData) {
        // The key is ritual id plus the reminder's date: id 5 on day D gives "5@D". The time of
        // day is dropped, so two reminders of one ritual on the same date share a key.
        return ritualData.ritual.getId() + "@" + ritualData.reminderTime.toLocalDate();
    }
}
