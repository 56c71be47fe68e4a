/*
 * Declares how configuration fetched from a remote service is read. It has tasks that start a
 * fetch, typed getters for one key with or without a default, a lookup of keys by prefix, and
 * listeners told when a fetch completes. Nested classes and enums name the choices that config
 * entries select for navigation tabs, habit add modes, onboarding steps and scripts.
 */
package co.sylavik.shared.config;

import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Lazy;

import java.util.Set;

/**
 * Key-value configuration fetched from a remote service; reads fall back to null or the given default.
 */
public interface RemoteConfig {
    Task<Void> fetch();

    Task<Void> fetchWithDefaultExpiration();

    Task<Void> fetchNow();

    String getString(String key);

    String getString(String key, String defaultValue);

    String getString(String key, Lazy<String> defaultValue);

    Integer getInteger(String key);

    Integer getInteger(String key, Integer defaultValue);

    Boolean getBoolean(String key, Boolean defaultValue);

    /**
     * In the fetch listeners, this returns whole keys including the prefix, and it may return
     * null. ConditionFetchListener stores the keys as returned, while FeatureFetchListener strips
     * the prefix to get feature names.
     */
    Set<String> getKeys(String prefix);

    boolean isEmpty(String key);

    void addFetchListener(FetchListener listener);

    void removeFetchListener(FetchListener listener);

    /**
     * The flag tells whether the fetch succeeded. The condition and feature listeners return at
     * once on false, so a failed fetch keeps what was stored before.
     */
    interface FetchListener {
        void onFetchCompleted(boolean isSuccessful);
    }

    final class NavigationTabs {
        public enum Tab {
            /**
             * Each key is the string that config uses for the tab, for example "today" for
             * TAB_TODAY.
             */
            TAB_TODAY("today"), TAB_SKILLS("skills"), TAB_TRAINING("training"), TAB_EDITORIAL("editorial"), TAB_STAT("stat");

            public final String key;

            Tab(String key) {
                this.key = key;
            }
        }
    }

    final class HabitAddMode {
        public enum Mode {
            RITUAL_DEFINED, RITUAL_UNDEFINED
        }
    }

    final class Onboarding {
        public enum EnergyStep {
            STEP_COMPLETE_HABIT("complete_habit"), STEP_READ_LETTER("read_letter"), STEP_COMMIT_TO_GOAL("commit_to_goal"),
            STEP_COMMIT_TO_GOAL_SIMPLE("commit_to_goal_simple"), STEP_COMMIT_TO_GOAL_INTERSTITIAL("commit_to_goal_interstitial"),
            STEP_COMMIT_TO_GOAL_SIMPLE_INTERSTITIAL("commit_to_goal_simple_interstitial");

            public final String key;

            EnergyStep(String key) {
                this.key = key;
            }
        }

        /**
         * Unlike the sibling enums, this one stores its string in a field named value. Some
         * strings, such as "complete_habit", are shared with EnergyStep.
         */
        public enum MedStep {
            STEP_ADD_HABIT("add_habit"), STEP_COMPLETE_HABIT("complete_habit"), STEP_READ_LETTER("read_letter"), STEP_COMMIT_TO_GOAL("commit_to_goal");

            public final String value;

            MedStep(String value) {
                this.value = value;
            }
        }

        public enum MmfStep {
            STEP_START_TRAINING("start_training");

            public final String key;

            MmfStep(String key) {
                this.key = key;
            }
        }
    }

    enum Script {
        RITUAL_REMINDER("script_ritual_reminder"), CONGRAT_REINFORCE("script_congrat_reinforce");

        public final String key;
        public final String scriptName;

        /**
         * scriptName always equals key, so either field gives the config key of the script.
         */
        Script(String key) {
            this.key = key;
            this.scriptName = key;
        }
    }
}
