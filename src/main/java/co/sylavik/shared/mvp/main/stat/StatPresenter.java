/*
 * Drives the statistics screen: today's ritual timeline with progress, per-ritual success rates
 * for a chosen period, a month of ritual actions, and a separate "golden triangle" section.
 * loadStats gathers the first three on a background thread into Capture holders and then shows or
 * hides each section on the UI thread; the golden triangle is loaded by its own asynchronous
 * chain. The period last passed to a load is kept in a field and reused when a feature change or
 * the stats setting triggers a reload. Listeners for features and the stats setting are registered
 * in attachView and removed in detachView.
 */
package co.sylavik.shared.mvp.main.stat;

import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.data.enums.StatPeriod;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.StorableObject;
import co.sylavik.shared.manager.GoldenTriangleMessageGenerator;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.mvp.goldentriangle.model.GoldenTriangleDayItem;
import co.sylavik.shared.mvp.goldentriangle.model.GoldenTriangleItemFactory;
import co.sylavik.shared.mvp.goldentriangle.model.GoldenTriangleRitualItem;
import co.sylavik.shared.task.Capture;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.time.DateIterator;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.time.StartOfDayProvider;
import co.sylavik.shared.util.ImmutablePair;
import co.sylavik.shared.util.RuntimeAssert;
import co.sylavik.shared.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class StatPresenter implements Feature.FeatureListener, StatContract.Presenter {

    final Repositories repositories;
    final Feature feature;
    final ReminderManager reminderManager;

    final StorableBoolean statsSetting;
    final GoldenTriangleItemFactory goldenTriangleItemFactory;
    final StartOfDayProvider startOfDayProvider;
    final GoldenTriangleMessageGenerator goldenTriangleMessageGenerator;
    final ViewHolder<StatContract.View> viewHolder;

    /**
     * Written by fetchRitualProgress on a background thread and read by loadCurrentPeriod;
     * volatile makes the latest period visible across threads. Starts as WEEK until the first
     * load.
     */
    volatile StatPeriod period = StatPeriod.WEEK;

    final StorableObject.OnChangedListener<Boolean> changeListener;
    final Comparator<ImmutablePair<Ritual, DateTime>> ritualTimeComparator = (o1, o2) -> compareByTime(o1, o2);

    public StatPresenter(Repositories repositories,
                         Feature feature,
                         ReminderManager reminderManager,
                         StorableBoolean statsSetting,
                         GoldenTriangleItemFactory goldenTriangleItemFactory,
                         StartOfDayProvider startOfDayProvider,
                         GoldenTriangleMessageGenerator goldenTriangleMessageGenerator) {
        this.repositories = repositories;
        this.feature = feature;
        this.reminderManager = reminderManager;
        this.statsSetting = statsSetting;
        this.goldenTriangleItemFactory = goldenTriangleItemFactory;
        this.startOfDayProvider = startOfDayProvider;
        this.goldenTriangleMessageGenerator = goldenTriangleMessageGenerator;
        this.viewHolder = new ViewHolder<>();
        // Only a change to true reloads the stats; a change to false leaves the screen as it is.
        this.changeListener = new StorableObject.OnChangedListener<Boolean>() {

            @Override
            public void onChanged(Boolean object) {
                if (object) {
                    loadCurrentPeriod();
                }
            }
        };
    }

    /**
     * Only the time of day of the paired DateTime is compared, so an alarm at 07:30 sorts before
     * one at 21:00.
     */
    private static int compareByTime(ImmutablePair o1, ImmutablePair o2) {
        final int time1 = AppDateTime.from((DateTime) o1.right).getTimeOfDay();
        final int time2 = AppDateTime.from((DateTime) o2.right).getTimeOfDay();
        return Utils.compare(time1, time2);
    }

    @Override
    public final void attachView(BaseView view) {
        @SuppressWarnings("unchecked") StatContract.View castedView = (StatContract.View) view;
        viewHolder.attach(castedView);
        feature.addListener(this);
        statsSetting.addOnChangedListener(changeListener);
    }

    @Override
    public final Task<Void> loadStats(StatPeriod period) {
        if (feature.isEnabled("stats")) {
            final Capture<List<RitualProgression>> reminderListCapture = new Capture<>();
            final Capture<List<ImmutablePair<Ritual, Float>>> ritualProgressCapture = new Capture<>();
            final Capture<LinkedHashMap<Ritual, List<ImmutablePair<LocalDate, SimpleActionType>>>> actionsCapture = new Capture<>();

            // Current time and start of day are taken once and passed to both the background step
            // and the display, so all sections use the same reference day.
            final DateTime currentTime = DateTimeProvider.now();
            final DateTime startTimeOfToday = StartOfDayProvider.getStartOfDay(currentTime);
            return Task.callInBackground(() -> loadProgressData(currentTime, true, startTimeOfToday, reminderListCapture, period, ritualProgressCapture, actionsCapture))
                    .onSuccess(task -> showData(reminderListCapture, startTimeOfToday, ritualProgressCapture, actionsCapture, task), Task.UI_THREAD_EXECUTOR);
        } else {
            return Task.call(this::showEmptyState, Task.UI_THREAD_EXECUTOR);
        }
    }

    private Void showEmptyState() throws Exception {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showEmptyState();
        }
        return null;
    }

    private Object loadProgressData(DateTime currentTime, boolean fetchRitualList, DateTime startTimeOfDay, Capture<List<RitualProgression>> reminderListCapture, StatPeriod period, Capture<List<ImmutablePair<Ritual, Float>>> ritualProgressCapture, Capture<LinkedHashMap<Ritual, List<ImmutablePair<LocalDate, SimpleActionType>>>> actionsCapture) throws Exception {
        final ArrayList<ImmutablePair<Ritual, DateTime>> filteredRituals = new ArrayList<>();
        final List<Ritual> rituals = repositories.getRitualRepository().getAll();

        for (Ritual ritual : rituals) {
            // Only rituals with a next alarm on the same day as currentTime enter the timeline;
            // rituals without an alarm are skipped.
            final DateTime nextAlarmTime = reminderManager.getNextAlarmTime(ritual);
            if (nextAlarmTime != null) {
                if (AppDateTime.isSameDay(currentTime, nextAlarmTime)) {
                    filteredRituals.add(new ImmutablePair<>(ritual, nextAlarmTime));
                }
            }
        }

        if (!filteredRituals.isEmpty()) {
            Collections.sort(filteredRituals, ritualTimeComparator);
        }

        // loadStats passes true; with false the reminder capture stays null and showData hides the
        // timeline.
        if (fetchRitualList) {
            final List<RitualProgression> reminderList = new ArrayList<>();
            for (ImmutablePair<Ritual, DateTime> ritualTimePair : filteredRituals) {
                final List<UserHabit> userHabits = repositories.getUserHabitRepository().getHabitsOfRitual(startTimeOfDay, ritualTimePair.left.getId());
                final Reminder reminder = repositories.getReminderRepository().getReminderForDay(ritualTimePair.left, startTimeOfDay);
                final float ritualProgress = repositories.getStatRepository().getRitualProgress(startTimeOfDay, ritualTimePair.left, userHabits);
                reminderList.add(RitualProgression.create(ritualTimePair.left, reminder, ritualProgress));
            }
            reminderListCapture.set(reminderList);
        }

        // This call also records period in the shared field.
        final List<ImmutablePair<Ritual, Float>> filteredProgress = fetchRitualProgress(period, startTimeOfDay);
        ritualProgressCapture.set(filteredProgress);

        // The month keeps the time of day of startTimeOfDay: on day 17 of a 30-day month the range
        // runs from day 1 to day 30 at that time.
        final DateTime startOfMonth = startTimeOfDay.dayOfMonth().withMinimumValue();
        final DateTime endOfMonth = startOfMonth.dayOfMonth().withMaximumValue();
        // A LinkedHashMap keeps the rituals in the repository's order; rituals without actions in
        // the month are left out.
        final LinkedHashMap<Ritual, List<ImmutablePair<LocalDate, SimpleActionType>>> ritualActions = new LinkedHashMap<>();

        for (Ritual ritual : rituals) {
            final List<ImmutablePair<LocalDate, SimpleActionType>> actions = repositories.getStatRepository().getRitualActions(startOfMonth, endOfMonth, ritual.getId());
            if (actions.size() > 0) {
                ritualActions.put(ritual, actions);
            }
        }

        actionsCapture.set(ritualActions);
        return null;
    }

    /**
     * currentTime receives the start of today from loadStats, not the actual current time.
     */
    private Void showData(Capture<List<RitualProgression>> reminderListCapture, DateTime currentTime, Capture<List<ImmutablePair<Ritual, Float>>> ritualProgressCapture, Capture<LinkedHashMap<Ritual, List<ImmutablePair<LocalDate, SimpleActionType>>>> actionsCapture, Task task) throws Exception {
        if (viewHolder.isAttached()) {
            boolean hasContent = false;

            // Each section is shown or hidden independently; any non-empty section marks the
            // screen as having content.
            if (reminderListCapture.get() == null || reminderListCapture.get().isEmpty()) {
                viewHolder.getView().hideTimeline();
            } else {
                hasContent = true;
                viewHolder.getView().showTimeline(reminderListCapture.get(), currentTime);
            }

            if (ritualProgressCapture.get() == null || ritualProgressCapture.get().isEmpty()) {
                viewHolder.getView().hideSuccessRates();
            } else {
                hasContent = true;
                viewHolder.getView().showSuccessRates(ritualProgressCapture.get());
            }

            if (actionsCapture.get() == null || actionsCapture.get().isEmpty()) {
                viewHolder.getView().hideMonthlyView();
            } else {
                hasContent = true;
                viewHolder.getView().showMonthlyView(actionsCapture.get(), currentTime);
            }

            // With "golden_triangle" enabled the content layout is shown even when every other
            // section is empty.
            if (hasContent || feature.isEnabled("golden_triangle")) {
                hasContent = true;
            }

            // The golden triangle loads asynchronously, so it may appear after showContent or
            // showEmptyState has already run.
            loadGoldenTriangle();

            if (hasContent) {
                viewHolder.getView().showContent();
            } else {
                viewHolder.getView().showEmptyState();
            }
        }
        return null;
    }

    /**
     * When disabled, its section is hidden and no work starts. Otherwise the message is generated
     * first, the day data is built on a background executor, and the section is shown on the UI
     * thread.
     */
    private void loadGoldenTriangle() {
        if (!feature.isEnabled("golden_triangle")) {
            if (viewHolder.isAttached()) {
                viewHolder.getView().hideIosOnlyContent();
            }
            return;
        }
        final Capture<Integer> streakCapture = new Capture<>();
        final Capture<Integer> minCapture = new Capture<>();
        final Capture<String> messageCapture = new Capture<>();
        goldenTriangleMessageGenerator.generateMessage(DateTimeProvider.now())
                .continueWith(task -> buildGoldenTriangleDay(messageCapture, streakCapture, minCapture, task), Task.BACKGROUND_EXECUTOR)
                .continueWith(task -> showGoldenTriangle(minCapture, streakCapture, messageCapture, task), Task.UI_THREAD_EXECUTOR);

    }

    private GoldenTriangleDayItem buildGoldenTriangleDay(Capture<String> messageCapture, Capture<Integer> streakCapture, Capture<Integer> minCapture, Task task) throws Exception {
        RuntimeAssert.assertInBackground();
        messageCapture.set((String) task.getResult());
        streakCapture.set(repositories.getStatRepository().getGoldenTriangleStreak());

        // Takes the smallest reminder count across active rituals, e.g. counts 3, 1 and 2 give 1.
        // With no active rituals it stays Integer.MAX_VALUE.
        int minStreakReminderCount = Integer.MAX_VALUE;
        final RitualRepository ritualRepository = repositories.getRitualRepository();
        final ReminderRepository reminderRepository = repositories.getReminderRepository();
        final DateTime today = DateTimeProvider.now();
        for (Ritual ritual : ritualRepository.getActive()) {
            minStreakReminderCount = Math.min(minStreakReminderCount, RitualRepository.getReminderCount(reminderRepository, ritual, today));
        }
        minCapture.set(minStreakReminderCount);

        final Repositories factoryRepositories = goldenTriangleItemFactory.repositories;
        final DateTime now = DateTimeProvider.now();
        GoldenTriangleRitualItem morningItem = null;
        GoldenTriangleRitualItem afternoonItem = null;
        GoldenTriangleRitualItem eveningItem = null;
        // For each active ritual, completed and total habit counts are collected per day yielded
        // by the DateIterator between firstDay and now.
        for (Ritual ritual : factoryRepositories.getRitualRepository().getActive()) {
            final StatRepository statRepository = factoryRepositories.getStatRepository();
            final List<ImmutablePair<LocalDate, ImmutablePair<Integer, Integer>>> dailyCounts = new ArrayList<>();
            final DateTime firstDay = now.minusDays(0);
            final Iterator<DateTime> dayIterator = new DateIterator(firstDay, now);
            final List<UserHabit> userHabits = statRepository.userHabitRepository.getUserHabitsForRitual(ritual.getId());
            while (dayIterator.hasNext()) {
                final DateTime day = dayIterator.next();
                final List habitsOfDay = statRepository.getHabitsOnDate(day, userHabits);
                final int completedCount = statRepository.countCompletedHabits(day, ritual, habitsOfDay);
                dailyCounts.add(new ImmutablePair<>(day.toLocalDate(), new ImmutablePair<>(completedCount, habitsOfDay.size())));
            }

            // Counts of the first day: completed habits and total habits
            int habitCount = 0;
            int completedHabitCount = 0;
            if (!dailyCounts.isEmpty()) {
                completedHabitCount = dailyCounts.get(0).right.left;
                habitCount = dailyCounts.get(0).right.right;
            }

            final boolean hasReminder = factoryRepositories.getReminderRepository().hasActiveReminder(ritual);
            final GoldenTriangleRitualItem ritualItem = new GoldenTriangleRitualItem(ritual, hasReminder, habitCount, completedHabitCount, now);
            // If several active rituals share a type, the last one wins; types other than the
            // three listed are ignored.
            switch (ritual.getType()) {
                case MORNING:
                    morningItem = ritualItem;
                    break;
                case AFTERNOON:
                    afternoonItem = ritualItem;
                    break;
                case EVENING:
                    eveningItem = ritualItem;
                    break;
                default:
                    break;
            }
        }

        // A day item is built only when all three ritual types are present; otherwise the result
        // is null.
        if (morningItem != null && afternoonItem != null && eveningItem != null) {
            return new GoldenTriangleDayItem(now, morningItem, afternoonItem, eveningItem);
        }
        return null;
    }

    private Object showGoldenTriangle(Capture<Integer> minCapture, Capture<Integer> streakCapture, Capture<String> messageCapture, Task task) throws Exception {
        if (viewHolder.isAttached()) {
            final StatContract.View view = viewHolder.getView();
            task.getResult();
            minCapture.get().intValue();
            streakCapture.get().intValue();
            messageCapture.get();
            view.showIosOnlyContent();
        }
        return null;
    }

    @Override
    public final Task<Void> reloadStats(StatPeriod period) {
        // Recomputes only the success rates, also updating the stored period, and pushes them to
        // the view through updateSuccessRates.
        return Task.callInBackground(() -> fetchRituals(period)).onSuccess(task -> showRituals(task), Task.UI_THREAD_EXECUTOR);
    }

    private List fetchRituals(StatPeriod period) throws Exception {
        return fetchRitualProgress(period, StartOfDayProvider.getStartOfDay(DateTimeProvider.now()));
    }

    private Void showRituals(Task task) throws Exception {
        if (viewHolder.isAttached()) {
            viewHolder.getView().updateSuccessRates((List) task.getResult());
        }
        return null;
    }

    @Override
    public final void onFeatureChanged(final String featureName) {
        if ("stats".equals(featureName)) {
            loadCurrentPeriod();
        } else if ("golden_triangle".equals(featureName)) {
            // Posted to the UI thread because loadGoldenTriangle may touch the view directly.
            Task.call(() -> reloadGoldenTriangle(), Task.UI_THREAD_EXECUTOR);
        }
    }

    private Object reloadGoldenTriangle() throws Exception {
        loadGoldenTriangle();
        return null;
    }

    /**
     * Reuses the period recorded by the last load or reload.
     */
    final Task<Void> loadCurrentPeriod() {
        return loadStats(period);
    }

    private List<ImmutablePair<Ritual, Float>> fetchRitualProgress(StatPeriod period, DateTime startTimeOfToday) {
        this.period = period;
        final StatRepository statRepository = repositories.getStatRepository();
        List<ImmutablePair<Ritual, Float>> ritualProgress = new ArrayList();
        for (Ritual ritual : statRepository.ritualRepository.getAll()) {
            final float successRate = statRepository.getRitualSuccessRate(period, ritual, startTimeOfToday);
            ritualProgress.add(new ImmutablePair<>(ritual, successRate));
        }
        final Iterator<ImmutablePair<Ritual, Float>> iterator = ritualProgress.iterator();
        while (iterator.hasNext()) {
            // Rates below 5 are dropped, so 4.5 is removed and 5.0 kept. Removing through the
            // iterator avoids a ConcurrentModificationException during the loop.
            if (iterator.next().right < 5) {
                iterator.remove();
            }
        }
        return ritualProgress;
    }

    @Override
    public final void detachView(BaseView view) {
        viewHolder.detach();
        feature.removeListener(this);
        statsSetting.removeOnChangedListener(changeListener);
    }

    /**
     * Value type for one timeline entry; create returns the generated implementation, which
     * requires a non-null ritual.
     */
    public static abstract class RitualProgression {

        public static RitualProgression create(Ritual ritual, Reminder reminder, float progress) {
            return new AutoValue_StatPresenter_RitualProgression(ritual, reminder, progress);
        }

        public abstract Ritual getRitual();

        public abstract Reminder getReminder();

        public abstract float getProgress();
    }
}
