/*
 * Collects user, profile, device, experiment and attribution traits into a ValueMap for analytics.
 * Each add method is static. It takes the storage or provider it reads plus the target map, and
 * writes keys into that map in place, so a caller can run several of them on the same map. The
 * constructor only keeps the providers in fields. Traits only wraps a fresh, empty ValueMap.
 */
package co.sylavik.shared.analytics;

import co.sylavik.shared.device.DayOfUseProvider;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.device.PlatformTypeProvider;
import co.sylavik.shared.device.WatchInfoProvider;
import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.time.ISO8601DateParser;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;
import co.sylavik.shared.util.ValueMap;

import com.google.common.base.CaseFormat;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Builds traits that are forwarded to analytics clients.
 */
public class TraitsBuilder {
    /**
     * Kept for callers of the instance; the static methods below do not read these fields and take
     * their sources as arguments instead.
     */
    public final UserStorage userStorage;
    public final ExperimentsStorage experimentsStorage;
    public final DeviceInfoProvider deviceInfoProvider;
    public final DayOfUseProvider dayOfUseProvider;
    private final WatchInfoProvider watchInfoProvider;

    /**
     * Inner (non-static) class, so a Traits can only be created through an enclosing TraitsBuilder
     * instance, e.g. builder.new Traits().
     */
    public class Traits {
        public final ValueMap values;

        public Traits() {
            values = new ValueMap();
        }
    }

    public TraitsBuilder(UserStorage userStorage, ExperimentsStorage experimentsStorage, DeviceInfoProvider deviceInfoProvider, DayOfUseProvider dayOfUseProvider, WatchInfoProvider watchInfoProvider) {
        this.userStorage = userStorage;
        this.experimentsStorage = experimentsStorage;
        this.deviceInfoProvider = deviceInfoProvider;
        this.dayOfUseProvider = dayOfUseProvider;
        this.watchInfoProvider = watchInfoProvider;
    }

    /**
     * Add personal traits that will be forwarded to analytics clients
     */
    public static void addPersonalTraits(UserStorage userStorage, DayOfUseProvider dayOfUseProvider, ValueMap values) {
        // personal traits are not sent when a study id is set
        final String studyId = userStorage.keyValueStorage.getString("ua_study_id", null);
        // A non-empty study id ends the method before any key is written, so none of the personal
        // keys, dayOfUse or the watch flags appear; null and "" both count as unset.
        if (!Strings.isNullOrEmpty(studyId)) {
            return;
        }

        String email = userStorage.getEmail();
        if (!Strings.isNullOrEmpty(email)) {
            values.putValue("email", email);
        }
        String name = userStorage.getName();
        if (!Strings.isNullOrEmpty(name)) {
            values.putValue("name", name);
        }
        // Unlike name above, this read passes a fallback argument, so displayName can be present
        // even where name is absent.
        String displayname = userStorage.getName("Fabulous Traveler");
        if (!Strings.isNullOrEmpty(displayname)) {
            values.putValue("displayName", displayname);
        }
        String birthday = userStorage.getBirthday();
        if (!Strings.isNullOrEmpty(birthday)) {
            values.putValue("birthday", birthday);
        }
        String gender = userStorage.getGender();
        if (!Strings.isNullOrEmpty(gender)) {
            // Gender is sent upper-cased, e.g. "female" becomes "FEMALE".
            values.putValue("gender", gender.toUpperCase());
        }

        // Written on every call that gets past the study id check; the day count is taken for the
        // current time from DateTimeProvider.
        values.putValue("dayOfUse", dayOfUseProvider.getDayOfUse(DateTimeProvider.now()));

        // On iOS the three watch flags are always sent as false; on other platforms this method
        // does not write them at all.
        if (PlatformTypeProvider.isIos()) {
            values.putValue("isWatchOwner", false);
            values.putValue("hasWatchAppInstalled", false);
            values.putValue("hasComplicationEnabled", false);
        }

    }

    /**
     * Add profile traits that will be forwarded to analytics clients
     */
    public static void addProfileTraits(UserStorage userStorage, ValueMap values) {
        // The three skill values are read here but only written near the end of the method, each
        // only when non-empty.
        String currentSkillLevelId = userStorage.getCurrentSkillLevelId();
        String currentSkillGoalTitle = userStorage.getCurrentSkillGoalTitle();
        String currentSkillContentTitle = userStorage.getCurrentSkillContentTitle();

        // These flags and locale fields are written unconditionally; language and country are
        // upper-cased, e.g. language "en" is sent as "EN".
        values.putValue("isPremium", userStorage.isPremium());
        values.putValue("isOrganic", userStorage.isOrganic());
        values.putValue("appLocaleLanguage", Utils.getLocale().getLanguage().toUpperCase());
        values.putValue("appLocaleCountry", Utils.getLocale().getCountry().toUpperCase());
        values.putValue("firstAppVersion", userStorage.getFirstAppVersion());

        String source = userStorage.getSource();
        if (!Strings.isNullOrEmpty(source)) {
            values.putValue("source", source);
        }

        if (!Strings.isNullOrEmpty(userStorage.getSubscriptionId())) {
            values.putValue("SubscriptionCurrentProductId", userStorage.getSubscriptionId());
        }
        // Both checks below write the key SubscriptionInitialProductId, and the other-subscription
        // id is written after the base SKU; unlike the current product id, these two are tested
        // only for null, not for empty.
        if (userStorage.getBaseSku() != null) {
            values.putValue("SubscriptionInitialProductId", userStorage.getBaseSku());
        }
        if (userStorage.getOtherSubscriptionProductId() != null) {
            values.putValue("SubscriptionInitialProductId", userStorage.getOtherSubscriptionProductId());
        }
        // The card count defaults to 0 when the key is not stored.
        values.putValue("cardsCount", userStorage.keyValueStorage.getInt("currentSkillTrackCardsNumber", 0));
        if (!Strings.isNullOrEmpty(userStorage.getOnboardingId())) {
            values.putValue("onboardingId", userStorage.getOnboardingId());
        }

        // Each user attribute key has its "ua_" prefix removed and is then turned from
        // lower_underscore into lowerCamel, e.g. "study_id" becomes "studyId". Nothing is written
        // when the map is empty.
        Map<String, String> userAttributes = userStorage.getValuesWithPrefix("ua_");
        if (userAttributes.size() != 0) {
            for (Map.Entry<String, String> entry : userAttributes.entrySet()) {
                String key = entry.getKey();
                values.putValue(CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, key), entry.getValue());
            }
        }

        // Onboarding time and the full-screen flag are always written, whatever the stored values.
        values.putValue("onboardingHour", userStorage.getOnboardingHour());
        values.putValue("onboardingMinute", userStorage.getOnboardingMinute());
        values.putValue("onboardingFullScreen", userStorage.isOnboardingFullScreen());
        if (!Strings.isNullOrEmpty(userStorage.getSenseOfProgressId())) {
            values.putValue("senseOfProgressId", userStorage.getSenseOfProgressId());
        }
        values.putValue("isFollowingWeeklyReport",
                userStorage.isFollowingWeeklyReport());
        // -1 marks an unset count, so the key is left out in that case; 0 and above are sent.
        if (userStorage.getHabitCountFirstDay() != -1) {
            values.putValue("habitCountFirstDay", userStorage.getHabitCountFirstDay());
        }

        // lastSeenDate is the moment of this call, not a stored value, so it changes each time the
        // traits are built.
        values.putValue("lastSeenDate", ISO8601DateParser.format(DateTimeProvider.now()));
        values.putValue("lastAppOpenDate", ISO8601DateParser.format(userStorage.getLastAppOpenDate()));

        // The referrer and the five UTM fields are written without an emptiness check; UTM keys
        // that are not stored are sent as empty strings.
        String referrer = userStorage.getReferrer();
        values.putValue("referrer", referrer);

        values.putValue("referrerUtmCampaign", userStorage.keyValueStorage.getString("referrerUtmCampaign", ""));
        values.putValue("referrerUtmSource", userStorage.keyValueStorage.getString("referrerUtmSource", ""));
        values.putValue("referrerUtmMedium", userStorage.keyValueStorage.getString("referrerUtmMedium", ""));
        values.putValue("referrerUtmTerm", userStorage.keyValueStorage.getString("referrerUtmTerm", ""));
        values.putValue("referrerUtmContent", userStorage.keyValueStorage.getString("referrerUtmContent", ""));

        // Push ids are sent as a new ArrayList built from the set, and only when at least one id
        // exists.
        final Set<String> receivedPushIds = userStorage.getReceivedPushIds();
        if(!receivedPushIds.isEmpty()) {
            values.putValue("receivedPushIds", new ArrayList<>(receivedPushIds));
        }

        if (!Strings.isNullOrEmpty(currentSkillLevelId)) {
            values.putValue("currentSkillLevelId", currentSkillLevelId);
        }
        if (!Strings.isNullOrEmpty(currentSkillGoalTitle)) {
            values.putValue("currentSkillGoalTitle", currentSkillGoalTitle);
        }
        if (!Strings.isNullOrEmpty(currentSkillContentTitle)) {
            values.putValue("currentSkillContentTitle", currentSkillContentTitle);
        }
        if (!Strings.isNullOrEmpty(userStorage.getLastGoalChosen())) {
            values.putValue("lastGoalChosen", userStorage.getLastGoalChosen());
        }
        // Each dated event here is written as a pair: the name when non-empty and the date as an
        // ISO 8601 string when stored. The two checks are independent, so either can appear alone.
        if (userStorage.getDate("lastGoalChosenDate") != null) {
            values.putValue("lastGoalChosenDate", ISO8601DateParser.format(userStorage.getDate("lastGoalChosenDate")));
        }
        // Progress is written unconditionally, between the goal pair and the habit pairs.
        values.putValue("lastGoalProgress", userStorage.getLastGoalProgress());
        if (!Strings.isNullOrEmpty(userStorage.getLastHabitAdded())) {
            values.putValue("lastHabitAdded", userStorage.getLastHabitAdded());
        }
        if (userStorage.getDate("lastHabitAddedDate") != null) {
            values.putValue("lastHabitAddedDate", ISO8601DateParser.format(userStorage.getDate("lastHabitAddedDate")));
        }
        if (!Strings.isNullOrEmpty(userStorage.getLastHabitCompleted())) {
            values.putValue("lastHabitCompleted", userStorage.getLastHabitCompleted());
        }
        if (userStorage.getDate("lastHabitCompletedDate") != null) {
            values.putValue("lastHabitCompletedDate", ISO8601DateParser.format(userStorage.getDate("lastHabitCompletedDate")));
        }
        if (!Strings.isNullOrEmpty(userStorage.getLastHabitSkipped())) {
            values.putValue("lastHabitSkipped", userStorage.getLastHabitSkipped());
        }
        if (userStorage.getDate("lastHabitSkippedDate") != null) {
            values.putValue("lastHabitSkippedDate", ISO8601DateParser.format(userStorage.getDate("lastHabitSkippedDate")));
        }
        if (!Strings.isNullOrEmpty(userStorage.getLastRitualStarted())) {
            values.putValue("lastRitualStarted", userStorage.getLastRitualStarted());
        }
        if (userStorage.getDate("lastRitualStartedDate") != null) {
            values.putValue("lastRitualStartedDate", ISO8601DateParser.format(userStorage.getDate("lastRitualStartedDate")));
        }
        if (!Strings.isNullOrEmpty(userStorage.getLastRitualSkipped())) {
            values.putValue("lastRitualSkipped", userStorage.getLastRitualSkipped());
        }
        if (userStorage.getDate("lastRitualSkippedDate") != null) {
            values.putValue("lastRitualSkippedDate", ISO8601DateParser.format(userStorage.getDate("lastRitualSkippedDate")));
        }
        if (!Strings.isNullOrEmpty(userStorage.getLastTrainingStarted())) {
            values.putValue("lastTrainingStarted", userStorage.getLastTrainingStarted());
        }
        if (userStorage.getDate("lastTrainingStartedDate") != null) {
            values.putValue("lastTrainingStartedDate", ISO8601DateParser.format(userStorage.getDate("lastTrainingStartedDate")));
        }
        // The training type has no date partner.
        if (!Strings.isNullOrEmpty(userStorage.getLastTrainingStartedType())) {
            values.putValue("lastTrainingStartedType", userStorage.getLastTrainingStartedType());
        }
        if (!Strings.isNullOrEmpty(userStorage.getLastJourneyStarted())) {
            values.putValue("lastJourneyStarted", userStorage.getLastJourneyStarted());
        }
        if (userStorage.getDate("lastJourneyStartedDate") != null) {
            values.putValue("lastJourneyStartedDate", ISO8601DateParser.format(userStorage.getDate("lastJourneyStartedDate")));
        }
        if (!Strings.isNullOrEmpty(userStorage.getFirstSeenDay())) {
            values.putValue("firstSeenDay", userStorage.getFirstSeenDay());
        }
        if (!Strings.isNullOrEmpty(userStorage.getOnboardingCompleteDay())) {
            values.putValue("onboardingCompleteDay", userStorage.getOnboardingCompleteDay());
        }

        // Each onboarding answer key is converted from lower_underscore to lowerCamel, e.g. a
        // returned key question_one would be sent as questionOne; an empty result writes nothing.
        for (Map.Entry<String, String> onboardingAnswerEntry : userStorage.getValuesWithPrefix("onboarding_question").entrySet()) {
            values.putValue(CaseFormat.LOWER_UNDERSCORE.to(
                    CaseFormat.LOWER_CAMEL, onboardingAnswerEntry.getKey()),
                    onboardingAnswerEntry.getValue());
        }


    }

    /**
     * Add traits that will be forwarded to analytics clients for the device the app is running on
     */
    public static void addDeviceTraits(DeviceInfoProvider deviceInfoProvider, ValueMap values) {
        // Device traits are copied in as one batch with putAll; which keys they hold is decided by
        // the provider.
        values.putAll(deviceInfoProvider.getDeviceTraits());
    }

    /**
     * Add traits that will be forwarded to analytics clients for every running experiment
     */
    public static void addExperimentTraits(ExperimentsStorage experimentsStorage, ValueMap values) {
        // The keys returned here keep their "condition_" prefix, as the rename of local keys below
        // relies on.
        Map<String, String> experimentTraits = experimentsStorage.keyValueStorage.getAllWithPrefix("condition_");

        Map<String, String> localExperimentTraits = experimentsStorage.keyValueStorage.getAllWithPrefix("localCondition_");
        for (Map.Entry<String, String> localExperimentEntry : localExperimentTraits.entrySet()) {
            // When sending experiments traits, we do not distinguish local experiments
            String conditionName = localExperimentEntry.getKey().replace("localCondition_",
                    "condition_");
            // Local entries are renamed into the remote namespace and put after the remote ones,
            // so a local condition replaces a remote one of the same name, e.g. localCondition_x
            // overrides condition_x.
            experimentTraits.put(conditionName, localExperimentEntry.getValue());
        }

        // Every merged key becomes lowerCamel, e.g. condition_new_home becomes conditionNewHome.
        for (Map.Entry<String, String> experimentEntry : experimentTraits.entrySet()) {
            values.putValue(CaseFormat.LOWER_UNDERSCORE.to(
                    CaseFormat.LOWER_CAMEL, experimentEntry.getKey()),
                    experimentEntry.getValue());
        }
    }

    /**
     * Add traits that describe the source of the current install.
     */
    public static ValueMap addAttributionTraits(UserStorage userStorage , ValueMap traits) {
        // Eight attribution keys are written in one batch, each defaulting to "" when not stored;
        // the keys are all distinct, which ImmutableMap.Builder requires at build().
        traits.putAll(ImmutableMap.<String, Object>builder()
                .put("trackerToken", userStorage.keyValueStorage.getString("trackerToken", ""))
                .put("trackerName", userStorage.keyValueStorage.getString("trackerName", ""))
                .put("network", userStorage.keyValueStorage.getString("network", ""))
                .put("campaign", userStorage.keyValueStorage.getString("campaign", ""))
                .put("adgroup", userStorage.keyValueStorage.getString("adgroup", ""))
                .put("creative", userStorage.keyValueStorage.getString("creative", ""))
                .put("clickLabel", userStorage.keyValueStorage.getString("clickLabel", ""))
                .put("adid", userStorage.keyValueStorage.getString("adid", ""))
                .build());
        // Returns the same map it was given, so the call can be chained or its result used
        // directly.
        return traits;
    }

}
