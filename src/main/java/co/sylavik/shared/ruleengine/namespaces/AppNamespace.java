/*
 * Exposes app state, and a few app-wide actions, to the rule engine, with "app" as its
 * VARIABLE_NAME. forRuleDateTime returns a Contextual view bound to one RuleDateTime. Every
 * date-dependent query in that view reads the bound time instead of the clock: day checks, days of
 * use, completion percentages, streaks and ritual contexts. So a rule evaluated for a given moment
 * gets answers for that moment. Dependencies arrive as Lazy wrappers, resolved with get() inside
 * each query. Most methods only read repositories and storage, but setHabitCountFirstDay, the
 * ring-in-silent-mode pair and resetAppUpdate write data.
 */
package co.sylavik.shared.ruleengine.namespaces;

import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.UserAction;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.enums.StatType;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.UserActionRepository;
import co.sylavik.shared.device.DayOfUseProvider;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.RitualAlarmResolver;
import co.sylavik.shared.manager.SkillGoalResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.ruleengine.context.RitualContext;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import co.sylavik.shared.ruleengine.time.RuleDateTime;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.util.Lazy;
import co.sylavik.shared.util.Utils;
import co.sylavik.shared.util.compat.Optional;

import com.yahoo.squidb.sql.Criterion;

import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class AppNamespace {
    public static final String VARIABLE_NAME = "app";

    /**
     * Held unresolved; each query calls get() when it needs a dependency, so constructing this
     * namespace does not build any of them.
     */
    final Lazy<DeviceInfoProvider> deviceInfoProviderLazy;
    final Lazy<StorableBoolean> onboardingCompletedLazy;
    final Lazy<SkillManager> skillManagerLazy;
    final Lazy<UserStorage> userStorageLazy;
    final Lazy<EventCounterStorage> eventCounterStorageLazy;
    final Lazy<PremiumManager> premiumManagerLazy;
    final Lazy<RitualAlarmResolver> ritualAlarmResolverLazy;
    final Lazy<Repositories> repositoriesLazy;
    final Lazy<SkillGoalResolver> skillGoalResolverLazy;
    final Lazy<OnboardingDefaultValuesProvider> defaultValuesProvider;
    final Lazy<DayOfUseProvider> dayOfUseProviderLazy;

    public AppNamespace(Lazy<DeviceInfoProvider> deviceInfoProviderLazy,
                        Lazy<StorableBoolean> onboardingCompletedLazy,
                        Lazy<SkillManager> skillManagerLazy,
                        Lazy<UserStorage> userStorageLazy,
                        Lazy<EventCounterStorage> eventCounterStorageLazy,
                        Lazy<PremiumManager> premiumManagerLazy,
                        Lazy<RitualAlarmResolver> ritualAlarmResolverLazy,
                        Lazy<Repositories> repositoriesLazy,
                        Lazy<SkillGoalResolver> skillGoalResolverLazy,
                        Lazy<OnboardingDefaultValuesProvider> defaultValuesProvider,
                        Lazy<DayOfUseProvider> dayOfUseProviderLazy) {
        this.deviceInfoProviderLazy = deviceInfoProviderLazy;
        this.onboardingCompletedLazy = onboardingCompletedLazy;
        this.skillManagerLazy = skillManagerLazy;
        this.userStorageLazy = userStorageLazy;
        this.eventCounterStorageLazy = eventCounterStorageLazy;
        this.premiumManagerLazy = premiumManagerLazy;
        this.ritualAlarmResolverLazy = ritualAlarmResolverLazy;
        this.repositoriesLazy = repositoriesLazy;
        this.skillGoalResolverLazy = skillGoalResolverLazy;
        this.defaultValuesProvider = defaultValuesProvider;
        this.dayOfUseProviderLazy = dayOfUseProviderLazy;
    }

    /**
     * Each call returns a new anonymous Contextual that captures ruleDateTime; nothing is cached,
     * so every query re-reads repositories and storage.
     */
    public Contextual forRuleDateTime(final RuleDateTime ruleDateTime) {
        return new Contextual() {
            @Override
            public int getVersion() {
                deviceInfoProviderLazy.get();
                // version code of this build
                return 35306;
            }

            @Override
            public String getLanguage() {
                return Utils.getLanguage();
            }

            @Override
            public boolean isIsOnboardingCompleted() {
                return onboardingCompletedLazy.get().get();
            }

            @Override
            public boolean isIsSphereCompatible() {
                premiumManagerLazy.get();
                return false;
            }

            // Day 0 means onboarding is not completed yet. For day 1 or more, the last "Onboarding
            // Complete" event time is shifted by day - 1 days, so day 1 is the completion day
            // itself: completion on the 3rd makes isDay(3) true on the 5th.
            @Override
            public boolean isDay(int day) {
                if (day == 0) {
                    return !onboardingCompletedLazy.get().get();
                } else {
                    final DateTime dayTime = eventCounterStorageLazy.get().getLastTime("Onboarding Complete")
                            .plusDays(day - 1);
                    return AppDateTime.isSameDay(dayTime, currentDateTime());
                }
            }

            @Override
            public int getDayOfUse() {
                return dayOfUseProviderLazy.get().getDayOfUse(currentDateTime());
            }

            // Both ends are truncated to the start of the day, so calendar days are counted. A
            // first run at 23:50 and a rule time of 00:10 the next morning give 1, and two times
            // on the same day give 0.
            @Override
            public int getDaysSinceFirstRun() {
                return Days.daysBetween(userStorageLazy.get().getFirstRunDate().withTimeAtStartOfDay(),
                        currentDateTime().withTimeAtStartOfDay())
                                .getDays();
            }

            // Only rituals with at least one user habit count; among those, the first with an
            // active reminder returns true. No rituals, or none with habits, gives false.
            @Override
            public boolean isHasAtLeastOneAlarm() {
                final RitualRepository ritualsRepository = repositoriesLazy.get().ritualRepository();
                final List<Ritual> rituals = ritualsRepository.getAll();
                for (Ritual ritual : rituals) {
                    final int habitCount = repositoriesLazy.get().userHabitRepository().countByRitual(ritual.getId());
                    if (habitCount > 0) {
                        boolean hasScheduledReminders = repositoriesLazy.get().reminderRepository()
                                .hasActiveReminder(ritual);
                        if (hasScheduledReminders) {
                            return true;
                        }

                    }
                }
                return false;
            }

            @Deprecated
            @Override
            public String getCurrentSkillTrackId() {
                return skillManagerLazy.get().currentTrackId.get();
            }

            @Override
            public DateTime getSkillTrackUnlockDate(String skillTrackId) {
                return premiumManagerLazy.get().getSkillTrackUnlockDate(skillTrackId, currentDateTime());
            }

            // A track id the repository does not find is treated as not released instead of
            // failing.
            @Override
            public boolean isSkillTrackReleased(String skillTrackId) {
                Optional<SkillTrack> skillTrackOptional = Optional.ofNullable(repositoriesLazy.get().skillTrackRepository().findById(skillTrackId));
                return skillTrackOptional.isPresent() && skillTrackOptional.get().isReleased();
            }

            // availableLevels starts from the skill repository count and adds one for each level
            // of the current track that is not IN_PROGRESS. Example: a count of 1 and three
            // levels, one of them IN_PROGRESS, give availableLevels 3 and 1 + 3 = 4 > 3, so true.
            // A count of 0 with three levels gives 0 + 3 = 3, so false.
            @Override
            public boolean isIsSwipeCardEligible() {
                List<SkillLevel> skillLevels = repositoriesLazy.get().skillLevelRepository().getByTrack(skillManagerLazy.get().currentTrackId.get());
                int unlockedLevels = repositoriesLazy.get().skillRepository().count();
                int availableLevels = unlockedLevels;
                int totalLevels = skillLevels.size();

                for (SkillLevel skillLevel : skillLevels) {
                    if (skillLevel.getState() != SkillState.IN_PROGRESS) {
                        availableLevels += 1;

                    }
                }

                return availableLevels > 0 && unlockedLevels + totalLevels > 3;
            }

            // Counts habits not marked deleted and stores the number under "habitCountFirstDay" in
            // user storage, overwriting any earlier value on each call.
            @Override
            public void setHabitCountFirstDay() {
                int countOfHabits = repositoriesLazy.get().userHabitRepository().database.count(UserHabit.class, UserHabit.isDeletedProperty.eq(false));
                userStorageLazy.get().keyValueStorage.putInt("habitCountFirstDay", countOfHabits);
            }

            // Loads every ritual and saves each one with its own update call;
            // deactivateRingInSilentMode does the same with false.
            @Override
            public void activateRingInSilentMode() {
                final RitualRepository ritualRepository = repositoriesLazy.get().ritualRepository();
                for (Ritual ritual : ritualRepository.getAll()) {
                    ritual.setRingInSilentMode(true);
                    ritualRepository.update(ritual);

                }
            }

            @Override
            public void deactivateRingInSilentMode() {
                final RitualRepository ritualRepository = repositoriesLazy.get().ritualRepository();
                for (Ritual ritual : ritualRepository.getAll()) {
                    ritual.setRingInSilentMode(false);
                    ritualRepository.update(ritual);

                }
            }

            // Removes every event-counter entry whose key starts with "eventCount_" plus the "App
            // Update_" prefix with spaces stripped. This clears the counts for all version
            // suffixes at once, not for a single version.
            @Override
            public void resetAppUpdate() {
                EventCounterStorage eventCounterStorage = eventCounterStorageLazy.get();
                final String appUpdatePrefix = "App Update_";

                for (String key : eventCounterStorage.storage.getAllWithPrefix("eventCount_" + EventCounterStorage.stripSpaces(appUpdatePrefix)).keySet()) {
                    eventCounterStorage.storage.remove(key);
                }

            }

            // True once the event counter for "App Update_" followed by the version has counted at
            // least once; a null version is concatenated as "null".
            @Override
            public boolean hasAppUpdate(Integer version) {
                return eventCounterStorageLazy.get().getCount("App Update_" + version) > 0;
            }

            // Matches habits whose name exactly equals nickname (case-sensitive; a null nickname
            // throws), then sums each habit's count of HABIT_COMPLETE actions. No matching habit
            // gives 0, and habits sharing the name add together: 4 and 2 completions give 6.
            @Override
            public int habitCompletionCount(String nickname) {
                final UserActionRepository userActionRepository = repositoriesLazy.get().userActionRepository();
                final Iterator<Long> iterator = com.google.common.collect.FluentIterable.from(repositoriesLazy.get().userHabitRepository().getAll())
                        .filter(h -> nickname.equals(co.sylavik.shared.data.UserHabitSpec.getHabitName(h))).transform(UserHabit::getId).iterator();
                int result = 0;
                while (iterator.hasNext()) {
                    final Long userHabitId = iterator.next();

                    result += userActionRepository.database.count(UserAction.class, Criterion.and(UserAction.actionTypeProperty.eq(ActionType.HABIT_COMPLETE), UserAction.userHabitIdProperty.eq(userHabitId)));
                }
                return result;
            }

            // Steps back one month, then takes the first and last day of that month. On 31 March
            // this yields 1 to 28 or 29 February, since minusMonths clamps the day. Only the day
            // field changes, so both bounds keep the rule time's time of day.
            @Override
            public double getHabitCompletionPercentagePreviousMonth() {
                StatRepository statRepository = repositoriesLazy.get().statRepository();
                DateTime dateTime = currentDateTime().minusMonths(1);
                return statRepository.getCompletionPercentage(
                        dateTime.dayOfMonth().withMinimumValue(),
                        dateTime.dayOfMonth().withMaximumValue());
            }

            // Same bounds for the current month, again keeping the rule time's time of day.
            @Override
            public double getHabitCompletionPercentageCurrentMonth() {
                StatRepository statRepository = repositoriesLazy.get().statRepository();
                DateTime dateTime = currentDateTime();
                return statRepository.getCompletionPercentage(
                        dateTime.dayOfMonth().withMinimumValue(),
                        dateTime.dayOfMonth().withMaximumValue());
            }

            // The end is yesterday at the last second of the day, and the start is seven days
            // before that. A rule time on the 10th gives the 2nd at 23:59:59 to the 9th at
            // 23:59:59, so today is excluded.
            @Override
            public double getHabitCompletionPercentageLastSevenDays() {
                StatRepository statRepository = repositoriesLazy.get().statRepository();
                DateTime dateTime = currentDateTime();
                DateTime endDate = dateTime.secondOfDay().withMaximumValue().minusDays(1);
                DateTime startDate = endDate.minusDays(7);
                return statRepository.getCompletionPercentage(startDate, endDate);
            }

            @Override
            public double getHabitCompletionPercentageCustomPeriod(DateTime startDate, DateTime endDate) {
                return repositoriesLazy.get().statRepository().getCompletionPercentage(startDate, endDate);
            }

            // Strict streak mode: any golden-triangle ritual without an active reminder forces 0.
            @Override
            public int getGoldenTriangleStreak() {
                final List<Ritual> rituals = repositoriesLazy.get().ritualRepository().getGoldenTriangleRituals();
                return calculateRitualsStreak(rituals, true);
            }

            @Override
            public boolean isHasGoldenTriangle() {
                return getGoldenTriangleStreak() > 0;
            }

            @Override
            public int getGoldenTriangleStreakRecord() {
                return repositoriesLazy.get()
                        .statRepository()
                        .getGoldenTriangleStreak();
            }

            // Remaining distance to the record, floored at 0: a record of 10 and a current streak
            // of 4 give 6, and a current streak above the record gives 0.
            @Override
            public int getGoldenTriangleStreakRecordLeft() {
                return Math.max(0, getGoldenTriangleStreakRecord() - getGoldenTriangleStreak());
            }

            // Lenient mode: rituals without an active reminder are skipped instead of zeroing the
            // streak.
            @Override
            public int getAllActiveRitualsStreak() {
                final List<Ritual> rituals = repositoriesLazy.get().ritualRepository().getAll();
                return calculateRitualsStreak(rituals, false);
            }

            @Override
            public boolean isHasAllActiveRitualsCompleted() {
                return getAllActiveRitualsStreak() > 0;
            }

            // Looks up the UNIQUE stat under the key "ALL_ACTIVE_RITUALS_STREAK" through
            // findOrCreateStat, with 0L as its last argument, then narrows the stored value to
            // int.
            @Override
            public int getAllActiveRitualsStreakRecord() {
                StatRepository statRepository = repositoriesLazy.get()
                        .statRepository();
                return statRepository.findOrCreateStat(StatType.UNIQUE,
                        null,
                        null,
                        null,
                        "ALL_ACTIVE_RITUALS_STREAK",
                        0L)
                        .getValue()
                        .intValue();
            }

            @Override
            public int getAllActiveRitualsStreakRecordLeft() {
                return Math.max(0, getAllActiveRitualsStreakRecord() - getAllActiveRitualsStreak());
            }

            // Compares each ritual's last-done time with the rule time by calendar day; returns on
            // the first match, and an empty list gives false.
            @Override
            public boolean isHasAnyRitualCompletedToday() {
                final List<Ritual> rituals = repositoriesLazy.get().ritualRepository().getAll();
                for (Ritual ritual : rituals) {
                    final boolean isCompletedToday = AppDateTime.isSameDay(currentDateTime(),
                            ritual.getLastDone());
                    if (isCompletedToday) {
                        return true;
                    }
                }
                return false;
            }

            // Wraps the MORNING ritual in a new RitualContext at the rule time on each call; the
            // afternoon and evening getters differ only in the RitualType they look up.
            @Override
            public RitualContext getMorningRitual() {
                final Ritual ritual = repositoriesLazy.get().ritualRepository().getByType(RitualType.MORNING);
                return new RitualContext(ritual,
                        ruleDateTime.getDateTime(),
                        repositoriesLazy.get(),
                        skillGoalResolverLazy.get(),
                        ritualAlarmResolverLazy.get(),
                        defaultValuesProvider.get());
            }

            @Override
            public RitualContext getAfternoonRitual() {
                final Ritual ritual = repositoriesLazy.get().ritualRepository().getByType(RitualType.AFTERNOON);
                return new RitualContext(ritual,
                        ruleDateTime.getDateTime(),
                        repositoriesLazy.get(),
                        skillGoalResolverLazy.get(),
                        ritualAlarmResolverLazy.get(),
                        defaultValuesProvider.get());
            }

            @Override
            public RitualContext getEveningRitual() {
                final Ritual ritual = repositoriesLazy.get().ritualRepository().getByType(RitualType.EVENING);
                return new RitualContext(ritual,
                        ruleDateTime.getDateTime(),
                        repositoriesLazy.get(),
                        skillGoalResolverLazy.get(),
                        ritualAlarmResolverLazy.get(),
                        defaultValuesProvider.get());
            }

            // The single source of the current time for this view: the bound rule time, not the
            // system clock.
            private DateTime currentDateTime() {
                return ruleDateTime.getDateTime();
            }

            // Returns the smallest streak among rituals with an active reminder: streaks 5, 3 and
            // 8 give 3. Integer.MAX_VALUE marks that no ritual with a reminder was seen, so an
            // empty list, or only reminder-less rituals in lenient mode, gives 0.
            private int calculateRitualsStreak(List<Ritual> rituals, boolean returnZeroIfRitualHasNoAlarm) {
                final RitualRepository ritualRepository = repositoriesLazy.get().ritualRepository();
                final ReminderRepository reminderRepository = repositoriesLazy.get().reminderRepository();
                int streakMinimal = Integer.MAX_VALUE;
                for (Ritual ritual : rituals) {
                    boolean ritualHasAlarm = reminderRepository.hasActiveReminder(ritual);
                    if (ritualHasAlarm) {
                        final int ritualStreak = RitualRepository.calculateStreak(reminderRepository,
                                ritual,
                                currentDateTime());
                        streakMinimal = Math.min(streakMinimal, ritualStreak);
                    } else {
                        // No alarm case
                        if (returnZeroIfRitualHasNoAlarm) {
                            //The ritual have no alarm
                            //As we want a streak ( in the rituals )
                            //we know for sure that the streak must be zero
                            return 0;
                        }
                    }
                }
                if (streakMinimal == Integer.MAX_VALUE) {
                    return 0;
                }
                return streakMinimal;
            }
        };
    }

    /**
     * The query surface of the app namespace. Boolean getters keep an is prefix even where the
     * name already starts with Is or Has.
     */
    public interface Contextual {
        int getVersion();

        String getLanguage();

        boolean isIsOnboardingCompleted();

        boolean isIsSphereCompatible();

        /**
         * 0 means before onboarding completion; from 1 on, days count from the completion day.
         */
        boolean isDay(int index);

        int getDayOfUse();

        /**
         * Return the number of days between the day of the first run of the app
         * and the current day.
         */
        int getDaysSinceFirstRun();

        boolean isHasAtLeastOneAlarm();

        @Deprecated
        String getCurrentSkillTrackId();

        DateTime getSkillTrackUnlockDate(String trackId);

        boolean isSkillTrackReleased(String trackId);

        boolean isIsSwipeCardEligible();

        void setHabitCountFirstDay();

        void activateRingInSilentMode();

        void deactivateRingInSilentMode();

        void resetAppUpdate();

        boolean hasAppUpdate(Integer version);

        int habitCompletionCount(String nickname);

        double getHabitCompletionPercentagePreviousMonth();

        double getHabitCompletionPercentageCurrentMonth();

        double getHabitCompletionPercentageLastSevenDays();

        double getHabitCompletionPercentageCustomPeriod(DateTime startDate, DateTime endDate);

        int getGoldenTriangleStreak();

        boolean isHasGoldenTriangle();

        int getGoldenTriangleStreakRecord();

        int getGoldenTriangleStreakRecordLeft();

        int getAllActiveRitualsStreak();

        boolean isHasAllActiveRitualsCompleted();

        int getAllActiveRitualsStreakRecord();

        int getAllActiveRitualsStreakRecordLeft();

        boolean isHasAnyRitualCompletedToday();

        RitualContext getMorningRitual();

        RitualContext getAfternoonRitual();

        RitualContext getEveningRitual();
    }
}
