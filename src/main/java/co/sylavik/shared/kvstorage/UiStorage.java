package co.sylavik.shared.kvstorage;

import co.sylavik.shared.ruleengine.data.FlatCardConfig;
import co.sylavik.shared.ruleengine.data.HintBarConfig;
import co.sylavik.shared.ruleengine.data.InterstitialScreenConfig;
import co.sylavik.shared.ruleengine.data.WithExclusionCondition;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.Strings;

import org.joda.time.DateTime;

/**
 * The state of the screens: the flat card, hint bar and interstitial the rule engine posted (kept
 * as their JSON with the date posted and whether they were shown), and the one-time prompts.
 */
public class UiStorage {
    private static final String FLAT_CARD = "flatCard";
    private static final String HINT_BAR = "hintBar";
    private static final String INTERSTITIAL = "interstitial_screen_config";

    public final KeyValueStorage keyValueStorage;
    private final JSONMapper jsonMapper;

    public UiStorage(KeyValueStorage keyValueStorage, JSONMapper jsonMapper) {
        this.keyValueStorage = keyValueStorage;
        this.jsonMapper = jsonMapper;
    }

    private boolean has(String key) {
        return !Strings.isNullOrEmpty(keyValueStorage.getString(key, null));
    }

    private boolean isShown(String key) {
        return keyValueStorage.getBoolean(key + "_shown", false);
    }

    private void post(String key, String showDateKey, String json, DateTime showDate) {
        keyValueStorage.putString(key, json);
        keyValueStorage.putDateTime(showDateKey, showDate);
        keyValueStorage.putBoolean(key + "_shown", false);
    }

    // flat card

    public void setFlatCard(String json, DateTime showDate) {
        post(FLAT_CARD, "flatCard_ShowDate", json, showDate);
    }

    public boolean hasFlatCard() {
        return has(FLAT_CARD);
    }

    public FlatCardConfig getFlatCardConfig() {
        return jsonMapper.readValue(keyValueStorage.getString(FLAT_CARD, null), FlatCardConfig.class);
    }

    public boolean isFlatCardShown() {
        return isShown(FLAT_CARD);
    }

    public boolean isFlatCardHintActive() {
        return hasFlatCard() && !isFlatCardShown();
    }

    public WithExclusionCondition getFlatCardHintExclusion() {
        return getFlatCardConfig();
    }

    public void markFlatCardHintShown() {
        keyValueStorage.putBoolean(FLAT_CARD + "_shown", true);
    }

    // hint bar

    public void setHintBar(String json, DateTime showDate) {
        post(HINT_BAR, "hintBar_showDate", json, showDate);
    }

    public boolean hasHintBar() {
        return has(HINT_BAR);
    }

    public HintBarConfig getHintBarConfig() {
        return jsonMapper.readValue(keyValueStorage.getString(HINT_BAR, null), HintBarConfig.class);
    }

    public boolean isHintBarShown() {
        return isShown(HINT_BAR);
    }

    public boolean isHintBarActive() {
        return hasHintBar() && !isHintBarShown();
    }

    public WithExclusionCondition getHintBarExclusion() {
        return getHintBarConfig();
    }

    public void markHintBarShown() {
        keyValueStorage.putBoolean(HINT_BAR + "_shown", true);
    }

    // interstitial screen, posted by the rule engine straight into the storage

    public boolean hasInterstitialScreenConfig() {
        return has(INTERSTITIAL);
    }

    /** The JSON of the interstitial posted last, or null. */
    public String getInterstitialScreenConfig() {
        return keyValueStorage.getString(INTERSTITIAL, null);
    }

    public void clearInterstitialScreenConfig() {
        keyValueStorage.remove(INTERSTITIAL);
    }

    public boolean isInterstitialScreenActive() {
        return hasInterstitialScreenConfig() && !isShown(INTERSTITIAL);
    }

    public WithExclusionCondition getInterstitialScreenExclusion() {
        return jsonMapper.readValue(getInterstitialScreenConfig(), InterstitialScreenConfig.class);
    }

    public void markInterstitialScreenShown() {
        keyValueStorage.putBoolean(INTERSTITIAL + "_shown", true);
    }

    /** Not opened this time because settings turned it off; it is not offered again. */
    public void markInterstitialScreenSkipped() {
        markInterstitialScreenShown();
    }

    // ritual detail prompts

    public void setHabitUnCheckAttemptCount(int count) {
        keyValueStorage.putInt("habitUnCheckAttemptCount", count);
    }

    /** The go-to-previous-day button is the ritual detail's alarm tutorial. */
    public void setShowRitualDetailsAlarmTutorial(boolean show) {
        keyValueStorage.putBoolean("ritualAlarmTutorial", show);
    }

    public void setShowGoPreviousDayButton(boolean show) {
        setShowRitualDetailsAlarmTutorial(show);
    }

    public boolean shouldShowGoPreviousDayAnimation() {
        return keyValueStorage.getBoolean("show_go_previous_day_button_animation", true);
    }

    public void setAlarmSavingModeDismissed() {
        keyValueStorage.putBoolean("alarm_saving_mode", true);
    }

    // journey

    public void setSelectedSkillTrack(String skillTrackId) {
        keyValueStorage.putString("selectedSkillTrack", skillTrackId);
    }

    public boolean isSkillTrackCompletionPending(String skillTrackId) {
        return keyValueStorage.getBoolean("skillTrackCompletionPending_" + skillTrackId, false);
    }

    public void setSkillTrackCompletionPending(String skillTrackId) {
        keyValueStorage.putBoolean("skillTrackCompletionPending_" + skillTrackId, true);
    }

    /**
     * The journey's end shows in place of the last goal's completion, so that goal is shown too.
     */
    public void markSkillTrackCompletionShown(String skillTrackId) {
        keyValueStorage.remove("skillTrackCompletionPending_" + skillTrackId);
        markSkillGoalCompletionShown();
    }

    public boolean isSkillGoalCompletionPending() {
        return getPendingSkillGoalId() != null;
    }

    public String getPendingSkillGoalId() {
        return keyValueStorage.getString("pendingSkillGoalId", null);
    }

    public void setPendingSkillGoalId(String skillGoalId) {
        keyValueStorage.putString("pendingSkillGoalId", skillGoalId);
    }

    public void markSkillGoalCompletionShown() {
        keyValueStorage.remove("pendingSkillGoalId");
    }
}
