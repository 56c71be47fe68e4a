package co.sylavik.shared.kvstorage;

import co.sylavik.shared.data.ChallengeRitualConfig;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.enums.SkillLevelType;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import org.joda.time.DateTime;
import org.joda.time.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the app keeps about its user: identity, profile, purchases, onboarding answers and the
 * latest actions, each under its own key of the user's key-value storage.
 */
public class UserStorage {
    public final KeyValueStorage keyValueStorage;
    private final JSONMapper jsonMapper;

    public UserStorage(KeyValueStorage keyValueStorage, JSONMapper jsonMapper) {
        this.keyValueStorage = keyValueStorage;
        this.jsonMapper = jsonMapper;
    }

    public void addListener(KeyValueStorage.OnKeyValueStorageListener listener) {
        keyValueStorage.addListener(listener);
    }

    public void removeListener(KeyValueStorage.OnKeyValueStorageListener listener) {
        keyValueStorage.removeListener(listener);
    }

    private String string(String key) {
        return keyValueStorage.getString(key, null);
    }

    public void putString(String key, String value) {
        keyValueStorage.putString(key, value);
    }

    public DateTime getDate(String key) {
        return keyValueStorage.getDate(key);
    }

    public void putDateTime(String key, DateTime value) {
        keyValueStorage.putDateTime(key, value);
    }

    /** Every value whose key starts with the prefix, by the key without it. */
    public Map<String, String> getValuesWithPrefix(String prefix) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> e : keyValueStorage.<Object>getAllWithPrefix(prefix).entrySet()) {
            values.put(e.getKey().substring(prefix.length()), String.valueOf(e.getValue()));
        }
        return values;
    }

    // identity

    public String getUserId() {
        return string("user_id");
    }

    public void setUserId(String userId) {
        putString("user_id", userId);
    }

    public String getAuthUid() {
        return string("auth_uid");
    }

    public void setAuthUid(String authUid) {
        putString("auth_uid", authUid);
    }

    public boolean isLoggedIn() {
        return !Strings.isNullOrEmpty(getAuthUid());
    }

    public String getEmail() {
        return string("user_mail");
    }

    public void setEmail(String email) {
        putString("user_mail", email);
    }

    /** The name the user goes by, or the given default when none is known. */
    public String getName(String defaultName) {
        String name = string("display_name");
        return Strings.isNullOrEmpty(name) ? defaultName : name;
    }

    public String getName() {
        return getName(null);
    }

    public void setDisplayName(String name) {
        putString("display_name", name);
    }

    public String getFirstName(String defaultName) {
        String name = string("first_name");
        return Strings.isNullOrEmpty(name) ? defaultName : name;
    }

    public String getFirstName() {
        return getFirstName(null);
    }

    public void setFirstName(String firstName) {
        putString("first_name", firstName);
    }

    public void setLocale(String locale) {
        putString("locale", locale);
    }

    public String getGender() {
        return string("gender");
    }

    public String getBirthday() {
        return string("birthday");
    }

    public String getProfilePicture() {
        return string("profile_picture");
    }

    public String getSource() {
        return string("user_source");
    }

    public String getReferrer() {
        return string("referrer");
    }

    /** Installed without a campaign's referrer. */
    public boolean isOrganic() {
        return Strings.isNullOrEmpty(getReferrer()) && Strings.isNullOrEmpty(keyValueStorage.getString("network", null));
    }

    // first run

    public DateTime getFirstRunDate() {
        return getDate("firstrun_date");
    }

    public String getFirstSeenDay() {
        return string("firstSeenDay");
    }

    public int getFirstAppVersion() {
        return keyValueStorage.getInt("firstAppVersion", 0);
    }

    /** The app version of the first install; 0 when unknown. */
    public int getFirstInstallVersionCode() {
        return getFirstAppVersion();
    }

    public DateTime getLastAppOpenDate() {
        return getDate("lastAppOpenDate");
    }

    public int getHabitCountFirstDay() {
        return keyValueStorage.getInt("habitCountFirstDay", 0);
    }

    // premium

    public Boolean isPremium() {
        return keyValueStorage.getBoolean("premium", false);
    }

    public void setPremium(boolean premium) {
        keyValueStorage.putBoolean("premium", premium);
    }

    /** Cloud backup comes with premium. */
    public Boolean hasBackup() {
        return isPremium();
    }

    public Boolean isWebSubscriber() {
        return keyValueStorage.getBoolean("webSubscriber", false);
    }

    public void setPurchaseRestored(boolean restored) {
        keyValueStorage.putBoolean("purchaseRestored", restored);
    }

    public String getSubscriptionId() {
        return string("subscriptionId");
    }

    public void setSubscriptionId(String subscriptionId) {
        putString("subscriptionId", subscriptionId);
    }

    public boolean isSubscribed() {
        return !Strings.isNullOrEmpty(getSubscriptionId());
    }

    public String getCurrentSku() {
        return string("currentSku");
    }

    public void setCurrentSku(String sku) {
        putString("currentSku", sku);
    }

    /** The product of the user's first purchase. */
    public String getBaseSku() {
        return string("baseSku");
    }

    public void setBaseSku(String sku) {
        putString("baseSku", sku);
    }

    /** The product the latest purchase replaced. */
    public String getOtherSubscriptionProductId() {
        return string("oldPurchasedProduct");
    }

    public Optional<Period> getFreeTrialDuration() {
        String duration = string("latestedPurchasedProductTrialPeriod");
        return Strings.isNullOrEmpty(duration) ? Optional.empty() : Optional.of(Period.parse(duration));
    }

    // onboarding

    public String getOnboardingId() {
        return string("onboardingId");
    }

    public String getOnboardingCompleteDay() {
        return string("onboardingCompleteDay");
    }

    public String getOnboardingAnswer(String question) {
        return string("onboarding_question_" + question);
    }

    public int getOnboardingHour() {
        return keyValueStorage.getInt("onboardingHour", -1);
    }

    public int getOnboardingMinute() {
        return keyValueStorage.getInt("onboardingMinute", -1);
    }

    public int getOnboardingHourWeekend() {
        return keyValueStorage.getInt("onboardingHourWeekend", -1);
    }

    public int getOnboardingMinuteWeekend() {
        return keyValueStorage.getInt("onboardingMinuteWeekend", -1);
    }

    public boolean getOnboardingAlarmFullScreen() {
        return keyValueStorage.getBoolean("onboardingAlarmFullScreen", false);
    }

    public boolean isOnboardingFullScreen() {
        return getOnboardingAlarmFullScreen();
    }

    public String getSenseOfProgressId() {
        return string("senseOfProgressId");
    }

    public boolean isDefaultRitualSilent() {
        return keyValueStorage.getBoolean("defaultRitualSilent", false);
    }

    public boolean isFollowingWeeklyReport() {
        return keyValueStorage.getBoolean("followingWeeklyReport", true);
    }

    public void setFollowingWeeklyReport(boolean following) {
        keyValueStorage.putBoolean("followingWeeklyReport", following);
    }

    // latest actions

    public String getLastGoalChosen() {
        return string("lastGoalChosen");
    }

    public void setLastGoalChosen(String goal) {
        putString("lastGoalChosen", goal);
    }

    public void setLastGoalChosenDay(int day) {
        keyValueStorage.putInt("lastGoalChosenDay", day);
    }

    public int getLastGoalProgress() {
        return keyValueStorage.getInt("lastGoalProgress", 0);
    }

    public String getLastHabitAdded() {
        return string("lastHabitAdded");
    }

    public String getLastHabitCompleted() {
        return string("lastHabitCompleted");
    }

    public String getLastHabitSkipped() {
        return string("lastHabitSkipped");
    }

    public String getLastRitualStarted() {
        return string("lastRitualStarted");
    }

    public String getLastRitualSkipped() {
        return string("lastRitualSkipped");
    }

    public String getLastTrainingStarted() {
        return string("lastTrainingStarted");
    }

    public String getLastTrainingStartedType() {
        return string("lastTrainingStartedType");
    }

    public String getLastJourneyStarted() {
        return string("lastJourneyStarted");
    }

    public void setLastPushNotificationId(String id) {
        putString("lastPushNotificationId", id);
        Set<String> ids = getReceivedPushIds();
        ids.add(id);
        keyValueStorage.putStringSet("receivedPushIds", ids);
    }

    public Set<String> getReceivedPushIds() {
        return keyValueStorage.getStringSet("receivedPushIds", new HashSet<>());
    }

    // journey

    /** The ritual set-up of the challenge the user took last, kept as JSON; null when none. */
    public ChallengeRitualConfig getChallengeRitualConfig() {
        String json = string("lastChallengeRitual");
        return Strings.isNullOrEmpty(json) ? null : jsonMapper.readValue(json, ChallengeRitualConfig.class);
    }

    public Optional<ChallengeRitualConfig> getTrackChallengeConfig(String skillTrackId) {
        String json = string("trackChallengeConfig_" + skillTrackId);
        return Strings.isNullOrEmpty(json) ? Optional.empty() : Optional.of(jsonMapper.readValue(json, ChallengeRitualConfig.class));
    }

    public String getCurrentSkillLevelId() {
        return string("currentSKillLevelId");
    }

    public String getCurrentSkillTrackId() {
        return string("currentSkillTrackId");
    }

    public String getCurrentSkillGoalTitle() {
        return string("currentSkillGoalTitle");
    }

    public String getCurrentSkillContentTitle() {
        return string("currentSkillContentTitle");
    }

    public void setCurrentSkillLevel(SkillLevel level) {
        putString("currentSKillLevelId", level.getId());
        putString("currentSkillTrackId", SkillLevelSpec.getSkillTrack(level).getId());
        putString(level.getType() == SkillLevelType.GOAL ? "currentSkillGoalTitle" : "currentSkillContentTitle", level.getContentTitle());
    }

    public String getLastUnlockedSkillGoal() {
        return string("lastUnlockedSkillGoal");
    }

    public String getLastUnlockedSkillContent() {
        return string("lastUnlockedSkillContent");
    }

    public String getLatestUnlockedSkillGoalTitle() {
        return string("latestUnlockedSkillGoalTitle");
    }

    public String getLatestUnlockedSkillContentTitle() {
        return string("latestUnlockedSkillContentTitle");
    }

    public void setLastUnlockedLevel(SkillLevel level) {
        boolean goal = level.getType() == SkillLevelType.GOAL;
        putString(goal ? "lastUnlockedSkillGoal" : "lastUnlockedSkillContent", level.getId());
        putString(goal ? "latestUnlockedSkillGoalTitle" : "latestUnlockedSkillContentTitle", level.getContentTitle());
    }
}
