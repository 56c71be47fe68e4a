/*
 * Turns the completion of a goal habit into a pending in-app progress message. updateProgress
 * checks the enabled flag, reads the goal's current streak and stops if that streak was already
 * recorded for the goal. Otherwise it loads the remote JSON, or the default JSON when the remote
 * value is empty, and lets updateProgressJson choose and annotate the message. displayProgress
 * then fills in the placeholders and stores the text in the app storage. The last announced streak
 * of each goal is kept in that same app storage, under a key built from the goal's uid.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Supplier;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * After a goal habit is done, picks the progress message that the "skillGoals" config gives for
 * the goal's type and new streak, personalises it and keeps it as the pending in-app message.
 * Each streak value of a goal is announced once.
 */
public class SkillGoalProgressManager {
    static final String CONFIG_KEY = "skillgoal_progress";
    static final String KEY_PENDING_MESSAGE = "skillGoalProgressMessage";
    /**
     * Prefix of the per-goal key; the goal uid is appended, so each goal remembers its own last
     * announced streak.
     */
    private static final String KEY_LAST_STREAK = "skillGoalProgressStreak_";
    private static final String TAG = "SkillGoalProgressManager";

    private final RemoteConfig remoteConfig;
    private final UserStorage userStorage;
    private final KeyValueStorage appKeyValueStorage;
    private final SkillManager skillManager;
    private final SkillLevelRepository skillLevelRepository;
    private final SkillGoalHabitStatRepository skillGoalHabitStatRepository;
    private final JSONMapper jsonMapper;
    /**
     * Read on every call, so turning the flag off stops new messages at once.
     */
    private final StorableBoolean enabled;
    /**
     * Asked for JSON only when the remote config value is null or empty.
     */
    private final Supplier<String> defaultJson;

    public SkillGoalProgressManager(RemoteConfig remoteConfig, UserStorage userStorage, KeyValueStorage appKeyValueStorage,
                                    SkillManager skillManager, SkillLevelRepository skillLevelRepository,
                                    SkillGoalHabitStatRepository skillGoalHabitStatRepository, JSONMapper jsonMapper,
                                    StorableBoolean enabled, Supplier<String> defaultJson) {
        this.remoteConfig = remoteConfig;
        this.userStorage = userStorage;
        this.appKeyValueStorage = appKeyValueStorage;
        this.skillManager = skillManager;
        this.skillLevelRepository = skillLevelRepository;
        this.skillGoalHabitStatRepository = skillGoalHabitStatRepository;
        this.jsonMapper = jsonMapper;
        this.enabled = enabled;
        this.defaultJson = defaultJson;
    }

    public void updateProgress(SkillGoal goal) {
        if (!Boolean.TRUE.equals(enabled.get())) {
            return;
        }
        int streak = skillGoalHabitStatRepository.getStreak(goal);
        String streakKey = KEY_LAST_STREAK + goal.getUid();
        // The default of -1 means a goal with no stored streak always passes on its first call,
        // even with a streak of 0.
        if (appKeyValueStorage.getInt(streakKey, -1) == streak) {
            return;
        }
        // The streak is recorded before the config is read or parsed, so a missing message or a
        // JSON error still counts this streak as announced.
        appKeyValueStorage.putInt(streakKey, streak);
        String json = remoteConfig.getString(CONFIG_KEY, "");
        if (Strings.isNullOrEmpty(json)) {
            json = defaultJson.get();
        }
        try {
            // An empty default is parsed as "{}", which updateProgressJson answers with null, so
            // nothing is stored.
            JSONObject message = updateProgressJson(new JSONObject(Strings.isNullOrEmpty(json) ? "{}" : json), goal, streak);
            if (message != null) {
                Map<String, String> attributes = new HashMap<>();
                // The keys are the literal placeholders that displayProgress searches for in the
                // message text.
                attributes.put("{{NAME}}", userStorage.getName("Fabulous Traveler"));
                attributes.put("{{GOAL_NAME}}", goal.getName());
                attributes.put("{{GOAL_STREAK}}", String.valueOf(streak));
                attributes.put("{{GOAL_VALUE}}", String.valueOf(goal.getValue()));
                displayProgress(message, attributes);
            }
        } catch (JSONException e) {
            Ln.e(TAG, e, "Invalid %s", CONFIG_KEY);
        }
    }

    /**
     * Returns the message of "skillGoals"[goal type][streak], or of [goal type]["default"], with
     * "progress" set to the streak in percent of the goal value (at most 100); null when none.
     */
    public JSONObject updateProgressJson(JSONObject json, SkillGoal goal, int streak) {
        JSONObject goals = json.optJSONObject("skillGoals");
        // A null type, a missing "skillGoals" object or no entry for the type's enum name all end
        // with no message.
        JSONObject byType = goals == null || goal.getType() == null ? null : goals.optJSONObject(goal.getType().name());
        if (byType == null) {
            return null;
        }
        // Streak-specific entries, keyed by the streak's decimal string such as "3", take priority
        // over "default".
        JSONObject message = byType.optJSONObject(String.valueOf(streak));
        if (message == null) {
            message = byType.optJSONObject("default");
        }
        if (message == null) {
            return null;
        }
        // A null, zero or negative goal value is treated as 1, so any streak of 1 or more reads as
        // 100 percent and the division cannot fail.
        int value = goal.getValue() == null || goal.getValue() <= 0 ? 1 : goal.getValue();
        try {
            // Integer percent, capped at 100: a streak of 3 with a value of 7 gives 300 / 7 = 42.
            // This writes into the object inside the passed JSON.
            message.put("progress", Math.min(100, streak * 100 / value));
        } catch (JSONException e) {
            return null;
        }
        return message;
    }

    public void displayProgress(JSONObject message, Map<String, String> attributes) {
        String text = message.toString();
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            // Each value is JSON-escaped and its surrounding quotes are stripped, so quotes or
            // backslashes in a goal name leave the stored text valid JSON. For example, a name of
            // Say "hi" is inserted as Say \"hi\".
            text = text.replace(attribute.getKey(), JSONObject.quote(attribute.getValue()).replaceAll("^\"|\"$", ""));
        }
        // Only one pending message is kept; a newer one overwrites it.
        appKeyValueStorage.putString(KEY_PENDING_MESSAGE, text);
    }
}
