/*
 * Gives rule expressions read access to a user profile drawn from several sources. Sign-in state
 * comes from UserAuthManager, and profile, onboarding and "last action" fields come from
 * UserStorage. Skill track and goal data come from SkillManager and the skill repositories, and
 * event counts from EventCounterStorage. Each dependency sits behind a Lazy and is fetched inside
 * the method that uses it. Most methods are single reads, while the skill-goal getters feed the
 * current track id into a repository lookup. setCondition is the only method that writes, and it
 * writes into ExperimentsStorage.
 */
package co.sylavik.shared.ruleengine.namespaces;

import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.device.WatchInfoProvider;
import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.ruleengine.RuleEngineHelper;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import co.sylavik.shared.util.Lazy;

import org.joda.time.DateTime;

/**
 * Used to evaluate the user expressions.
 */
public class UserNamespace {
    public static final String VARIABLE_NAME = "user";

    private final Lazy<UserStorage> userStorageLazy;
    private final Lazy<UserAuthManager> userAuthManagerLazy;
    private final Lazy<SkillLevelRepository> skillLevelRepositoryLazy;
    private final Lazy<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryLazy;
    private final Lazy<SkillManager> skillManagerLazy;
    private final Lazy<EventCounterStorage> eventCounterStorageLazy;
    private final Lazy<ExperimentsStorage> experimentsStorageLazy;
    final Lazy<WatchInfoProvider> watchInfoProviderLazy;

    public UserNamespace(Lazy<UserStorage> userStorageLazy, Lazy<UserAuthManager> userAuthManagerLazy,
                         Lazy<SkillLevelRepository> skillLevelRepositoryLazy, Lazy<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryLazy,
                         Lazy<SkillManager> skillManagerLazy, Lazy<EventCounterStorage> eventCounterStorageLazy,
                         Lazy<ExperimentsStorage> experimentsStorageLazy, Lazy<WatchInfoProvider> watchInfoProviderLazy) {
        this.userStorageLazy = userStorageLazy;
        this.userAuthManagerLazy = userAuthManagerLazy;
        this.skillLevelRepositoryLazy = skillLevelRepositoryLazy;
        this.skillGoalHabitStatRepositoryLazy = skillGoalHabitStatRepositoryLazy;
        this.skillManagerLazy = skillManagerLazy;
        this.eventCounterStorageLazy = eventCounterStorageLazy;
        this.experimentsStorageLazy = experimentsStorageLazy;
        this.watchInfoProviderLazy = watchInfoProviderLazy;
    }

    public boolean isIsSignedIn() {
        return userAuthManagerLazy.get().isSignedIn();
    }

    public boolean isIsOrganic() {
        return userStorageLazy.get().isOrganic();
    }

    public int getHabitCompleteSincePurchase() {
        // Both event names are passed as literal strings: "Habit Complete" is counted, with
        // "Purchase Success" as the second argument to getCountSince.
        return eventCounterStorageLazy.get().getCountSince("Habit Complete", "Purchase Success");
    }

    public boolean noGoalProgressSince(String timeExpression) {
        DateTime time = skillManagerLazy.get().getLastProgressDate();
        // A user with no recorded progress date gets false, not true, because the null check
        // short-circuits before hasExpired. When a date exists, its millis and the expression go
        // to RuleEngineHelper.hasExpired.
        return time != null && RuleEngineHelper.hasExpired(time.getMillis(), timeExpression);
    }

    public boolean isHasCurrentSkillTrack() {
        return skillManagerLazy.get().hasCurrentSkillTrack();
    }

    public String getCurrentSkillTrackId() {
        // Unwraps currentTrackId with its own get(); the goal getters below use this same value as
        // their lookup key.
        return skillManagerLazy.get().currentTrackId.get();
    }

    public boolean isHasCurrentSkill() {
        return skillManagerLazy.get().hasCurrentSkill();
    }

    public String getCurrentSkillId() {
        return skillManagerLazy.get().getCurrentSkillId();
    }

    public String getCurrentSkillLevelId() {
        return skillManagerLazy.get().getCurrentSkillLevelId();
    }

    public boolean isHasCurrentSkillGoal() {
        // Uses findInProgressGoalByTrackId, a different lookup from the findSkillGoalByTrackId
        // call in the two getters below, so this flag and those getters do not come from the same
        // query.
        return skillLevelRepositoryLazy.get().findInProgressGoalByTrackId(skillManagerLazy.get().currentTrackId.get()) != null;
    }

    public String getCurrentSkillGoalId() {
        SkillGoal currentActiveGoal = skillLevelRepositoryLazy.get().findSkillGoalByTrackId(skillManagerLazy.get().currentTrackId.get());
        // Null when the repository finds no goal for the current track id.
        return currentActiveGoal != null ? currentActiveGoal.getId() : null;
    }

    /**
     * Returns a boxed Integer, so "no goal" is null and stays distinct from a progress of 0. The
     * goal is looked up again on each call rather than shared with getCurrentSkillGoalId.
     */
    public Integer getCurrentSkillGoalProgress() {
        SkillGoal currentActiveGoal = skillLevelRepositoryLazy.get().findSkillGoalByTrackId(skillManagerLazy.get().currentTrackId.get());
        if (currentActiveGoal != null) {
            return skillGoalHabitStatRepositoryLazy.get().getProgress(currentActiveGoal);
        }
        return null;
    }

    public String getId() {
        // The id comes from UserStorage, not from UserAuthManager.
        return userStorageLazy.get().getUserId();
    }

    public String getFullName() {
        return userStorageLazy.get().getName();
    }

    /**
     * @return the user displayName
     * @see #getDisplayName(String)
     */
    public String getDisplayName() {
        // Passes the literal fallback to getName, so it returns the same as getDisplayName called
        // with that string.
        return userStorageLazy.get().getName("Fabulous Traveler");
    }

    /**
     * Get the User display name.
     *
     * @param defaultReturnValue value returned if the UserStorage Display name is empty.
     * @return the user display name.
     */
    public String getDisplayName(String defaultReturnValue) {
        return userStorageLazy.get().getName(defaultReturnValue);
    }

    public String getEmail() {
        return userStorageLazy.get().getEmail();
    }

    public String getBirthday() {
        return userStorageLazy.get().getBirthday();
    }

    public String getReferrer() {
        return userStorageLazy.get().getReferrer();
    }

    public DateTime getCreatedAt() {
        // Reports the storage's first-run date as the creation time.
        return userStorageLazy.get().getFirstRunDate();
    }

    public String getFirstSkillTrackId() {
        // Reads the raw key "firstSkillTrackId" with null as the default, so an unset value yields
        // null.
        return userStorageLazy.get().keyValueStorage.getString("firstSkillTrackId", null);
    }

    public boolean getIsFollowingWeeklyReport() {
        return userStorageLazy.get().isFollowingWeeklyReport();
    }

    public String getProfilePicture() {
        return userStorageLazy.get().getProfilePicture();
    }

    public String getGender() {
        return userStorageLazy.get().getGender();
    }

    public String getLatestUnlockedSkillGoalTitle() {
        return userStorageLazy.get().getLatestUnlockedSkillGoalTitle();
    }

    public String getLatestUnlockedSkillContentTitle() {
        return userStorageLazy.get().getLatestUnlockedSkillContentTitle();
    }

    public String getLastGoalChosen() {
        return userStorageLazy.get().getLastGoalChosen();
    }

    public DateTime getLastGoalChosenDate() {
        // The date getters in this class call UserStorage.getDate with literal key names, so each
        // key string must match the one used when the date is stored.
        return userStorageLazy.get().getDate("lastGoalChosenDate");
    }

    public String getLastHabitAdded() {
        return userStorageLazy.get().getLastHabitAdded();
    }

    public DateTime getLastHabitAddedDate() {
        return userStorageLazy.get().getDate("lastHabitAddedDate");
    }

    public String getLastHabitCompleted() {
        return userStorageLazy.get().getLastHabitCompleted();
    }

    public DateTime getLastHabitCompletedDate() {
        return userStorageLazy.get().getDate("lastHabitCompletedDate");
    }

    public String getLastHabitSkipped() {
        return userStorageLazy.get().getLastHabitSkipped();
    }

    public DateTime getLastHabitSkippedDate() {
        return userStorageLazy.get().getDate("lastHabitSkippedDate");
    }

    public String getLastRitualStarted() {
        return userStorageLazy.get().getLastRitualStarted();
    }

    public String getLastUnlockedSkillContent() {
        return userStorageLazy.get().getLastUnlockedSkillContent();
    }

    public String getLastUnlockedSkillGoal() {
        return userStorageLazy.get().getLastUnlockedSkillGoal();
    }

    /**
     * Returns a boxed Boolean of the same isPremium() call that PremiumNamespace.isIsPremium
     * returns as a primitive boolean.
     */
    public Boolean isPremium() {
        return userStorageLazy.get().isPremium();
    }

    public Boolean isIsWebSubscriber() {
        return userStorageLazy.get().isWebSubscriber();
    }

    public DateTime getPremiumSubscriptionDate() {
        // Uses the same "premiumSubscriptionDate" key as PremiumNamespace.getPurchaseDate, so both
        // return the same stored date.
        return userStorageLazy.get().getDate("premiumSubscriptionDate");
    }

    public DateTime getLastRitualStartedDate() {
        return userStorageLazy.get().getDate("lastRitualStartedDate");
    }

    public String getLastRitualSkipped() {
        return userStorageLazy.get().getLastRitualSkipped();
    }

    public DateTime getLastRitualSkippedDate() {
        return userStorageLazy.get().getDate("lastRitualSkippedDate");
    }

    public String getLastTrainingStarted() {
        return userStorageLazy.get().getLastTrainingStarted();
    }

    public DateTime getLastTrainingStartedDate() {
        return userStorageLazy.get().getDate("lastTrainingStartedDate");
    }

    public String getLastTrainingStartedType() {
        return userStorageLazy.get().getLastTrainingStartedType();
    }

    public String getLastJourneyStarted() {
        return userStorageLazy.get().getLastJourneyStarted();
    }

    public DateTime getLastJourneyStartedDate() {
        return userStorageLazy.get().getDate("lastJourneyStartedDate");
    }

    public int getHabitCountFirstDay() {
        return userStorageLazy.get().getHabitCountFirstDay();
    }

    public String getRitualExerciseChoice() {
        // Raw keyValueStorage read with a null default, like getFirstSkillTrackId and
        // getRitualExerciseTip.
        return userStorageLazy.get().keyValueStorage.getString("ritualExercise", null);
    }

    public String getRitualExerciseTip() {
        return userStorageLazy.get().keyValueStorage.getString("ritualExerciseTip", null);
    }

    public String getSenseOfProgressId() {
        return userStorageLazy.get().getSenseOfProgressId();
    }

    public int getFirstAppVersion() {
        return userStorageLazy.get().getFirstAppVersion();
    }

    public DateTime getLastAppOpenDate() {
        return userStorageLazy.get().getLastAppOpenDate();
    }

    public String getOnboardingId() {
        return userStorageLazy.get().getOnboardingId();
    }

    public int getOnboardingHour() {
        return userStorageLazy.get().getOnboardingHour();
    }

    public int getOnboardingMinute() {
        return userStorageLazy.get().getOnboardingMinute();
    }

    public boolean getOnboardingAlarmFullScreen() {
        return userStorageLazy.get().getOnboardingAlarmFullScreen();
    }

    public int getOnboardingHourWeekend() {
        return userStorageLazy.get().getOnboardingHourWeekend();
    }

    public int getOnboardingMinuteWeekend() {
        return userStorageLazy.get().getOnboardingMinuteWeekend();
    }

    public String getOnboardingAnswer(String key) {
        // Looks up one stored onboarding answer by the caller's key.
        return userStorageLazy.get().getOnboardingAnswer(key);
    }

    public String getLatestPurchasedProduct() {
        // Returns the stored current SKU, the same value PremiumNamespace classifies with
        // SphereConfig.
        return userStorageLazy.get().getCurrentSku();
    }

    public int getLastGoalProgress() {
        return userStorageLazy.get().getLastGoalProgress();
    }

    public String getFirstSeenDay() {
        return userStorageLazy.get().getFirstSeenDay();
    }

    public String getOnboardingCompleteDay() {
        return userStorageLazy.get().getOnboardingCompleteDay();
    }

    public boolean isHasWatchAppInstalled() {
        watchInfoProviderLazy.get();
        return false;
    }

    public boolean isHasComplicationEnabled() {
        watchInfoProviderLazy.get();
        return false;
    }

    public boolean isIsWatchOwner() {
        watchInfoProviderLazy.get();
        return false;
    }

    /**
     * Stores a local condition value, prefixing the name with "localCondition_" when it lacks it.
     *
     * @param name  the condition name
     * @param value the condition value
     */
    public void setCondition(String name, String value) {
        ExperimentsStorage experimentsStorage = experimentsStorageLazy.get();
        // The prefix is added only when it is missing. So setCondition("x", v) and
        // setCondition("localCondition_x", v) both write the key "localCondition_x". A null name
        // fails here with NullPointerException after the storage has already been fetched.
        if (!name.startsWith("localCondition_")) {
            name = "localCondition_" + name;
        }
        // Writes the value as a string straight into the experiments keyValueStorage, under a key
        // that always carries the prefix.
        experimentsStorage.keyValueStorage.putString(name, value);
    }
}
