/*
 * Holds challenge configuration as a list of named Group entries, each a name with a list of id
 * strings, and a map from string keys to Info settings. validate() works from the top down. It
 * checks that both containers are present, then validates each Group and each Info, and each Info
 * also validates its liveConfig when one is set. Info.validate() changes the object by replacing a
 * null daysSelectionEnabled with false. Group's and Info's equals and hashCode dereference the
 * fields that validate() requires, so validate before comparing or hashing.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.util.compat.Preconditions;

import java.util.List;
import java.util.Map;

public class ChallengesConfig implements Validate {

    /**
     * An empty list passes validate(). Groups are validated in list order, and the first failing
     * group stops the check.
     */
    private List<Group> groups;
    /**
     * Only the map's values are validated; validate() never looks at the keys.
     */
    private Map<String, Info> info;

    public List<Group> getGroups() {
        return groups;
    }

    public Map<String, Info> getInfo() {
        return info;
    }

    @Override
    public void validate() throws RuntimeException {
        // Both containers are checked before any element, so a null container fails with its own
        // message instead of a NullPointerException inside a loop.
        Preconditions.checkNotNull(groups, "groups==null");
        Preconditions.checkNotNull(info, "info==null");
        for (Group group : groups) {
            group.validate();
        }
        // The loop variable's scope is only the loop body, so info.values() still reads the field
        // even though the loop variable has the same name.
        for (Info info : info.values()) {
            info.validate();
        }
    }

    /**
     * Both arguments are stored as given, with no null check and no validation; call validate() on
     * the result before use.
     */
    public static ChallengesConfig newInstance(List<Group> groups, Map<String, Info> info) {
        ChallengesConfig challengesConfig = new ChallengesConfig();
        challengesConfig.groups = groups;
        challengesConfig.info = info;
        return challengesConfig;
    }

    public static class Group implements Validate {

        /**
         * validate() requires name and ids to be non-null, and equals and hashCode dereference
         * both of them.
         */
        public String name;
        public List<String> ids;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Group group = (Group) o;

            if (!name.equals(group.name)) return false;
            // List equality is order-sensitive, so two groups with the same ids in a different
            // order are unequal.
            return ids.equals(group.ids);
        }

        @Override
        public int hashCode() {
            // Uses the usual 31-multiplier combination: the result is 31 * name.hashCode() +
            // ids.hashCode(). It matches equals, because both use the same two fields.
            int result = name.hashCode();
            result = 31 * result + ids.hashCode();
            return result;
        }

        @Override
        public void validate() throws RuntimeException {
            Preconditions.checkNotNull(name, "name==null");
            Preconditions.checkNotNull(ids, "ids==null");
        }
    }

    public static class Info implements Validate {

        public static final String SUNDAY = "Sunday";
        public static final String SATURDAY = "Saturday";
        public static final String FRIDAY = "Friday";
        public static final String THURSDAY = "Thursday";
        public static final String WEDNESDAY = "Wednesday";
        public static final String TUESDAY = "Tuesday";
        public static final String MONDAY = "Monday";

        /**
         * validate() requires defaultTimes, timeInfo, whyInfo, ritualResourceName and
         * commitToChallengeScreenEnabled. The remaining fields may stay null unless day selection
         * is enabled.
         */
        public List<String> defaultTimes;
        public List<String> defaultLocations;
        public List<String> recommendedDays;
        public String timeInfo;
        public String locationInfo;
        public String daysInfo;
        public Boolean autoAccept;
        public Boolean autoUnlock;
        public Integer autoUnlockDelay;
        public Boolean disableContentNotification;
        public String whyInfo;
        public String ritualResourceName;
        public String hiddenHabitPlaceHolderBackground;
        public Boolean commitToChallengeScreenEnabled;
        public Boolean daysSelectionEnabled;
        /**
         * Required only when daysSelectionEnabled is true; validate() checks only that it is
         * present.
         */
        public Integer minDaysToSelect;

        /**
         * Optional. When set, validate() validates it too, so an Info is valid only if its live
         * config is.
         */
        public LiveChallengeConfig liveConfig;

        /**
         * Six fields are dereferenced directly: defaultTimes, timeInfo, whyInfo,
         * ritualResourceName, commitToChallengeScreenEnabled and
         * daysSelectionEnabled. The rest count null and null as equal. daysSelectionEnabled is
         * only guaranteed non-null after validate() has run.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Info info = (Info) o;

            if (!defaultTimes.equals(info.defaultTimes)) return false;
            if (defaultLocations != null ? !defaultLocations.equals(info.defaultLocations) : info.defaultLocations != null)
                return false;
            if (recommendedDays != null ? !recommendedDays.equals(info.recommendedDays) : info.recommendedDays != null)
                return false;
            if (!timeInfo.equals(info.timeInfo)) return false;
            if (locationInfo != null ? !locationInfo.equals(info.locationInfo) : info.locationInfo != null)
                return false;
            if (daysInfo != null ? !daysInfo.equals(info.daysInfo) : info.daysInfo != null) return false;
            if (autoUnlock != null ? !autoUnlock.equals(info.autoUnlock) : info.autoUnlock != null) return false;
            if (autoUnlockDelay != null ? !autoUnlockDelay.equals(info.autoUnlockDelay) : info.autoUnlockDelay != null)
                return false;
            if (autoAccept != null ? !autoAccept.equals(info.autoAccept) : info.autoAccept != null) return false;
            if (disableContentNotification != null ? !disableContentNotification.equals(info.disableContentNotification) : info.disableContentNotification != null)
                return false;
            if (!whyInfo.equals(info.whyInfo)) return false;
            if (!ritualResourceName.equals(info.ritualResourceName)) return false;
            if (hiddenHabitPlaceHolderBackground != null ? !hiddenHabitPlaceHolderBackground.equals(info.hiddenHabitPlaceHolderBackground) : info.hiddenHabitPlaceHolderBackground != null)
                return false;
            if (!commitToChallengeScreenEnabled.equals(info.commitToChallengeScreenEnabled)) return false;
            if (!daysSelectionEnabled.equals(info.daysSelectionEnabled)) return false;
            if (liveConfig != null ? !liveConfig.equals(info.liveConfig) : info.liveConfig != null) return false;
            if (minDaysToSelect != null) return minDaysToSelect.equals(info.minDaysToSelect);
            return info.minDaysToSelect == null;
        }

        @Override
        public int hashCode() {
            // Follows equals field for field. Nullable fields add 0, so an Info whose optional
            // fields are all null hashes from its six dereferenced fields alone.
            int result = defaultTimes.hashCode();
            result = 31 * result + (defaultLocations != null ? defaultLocations.hashCode() : 0);
            result = 31 * result + (recommendedDays != null ? recommendedDays.hashCode() : 0);
            result = 31 * result + timeInfo.hashCode();
            result = 31 * result + (locationInfo != null ? locationInfo.hashCode() : 0);
            result = 31 * result + (daysInfo != null ? daysInfo.hashCode() : 0);
            result = 31 * result + (autoAccept != null ? autoAccept.hashCode() : 0);
            result = 31 * result + (autoUnlock != null ? autoUnlock.hashCode() : 0);
            result = 31 * result + (autoUnlockDelay != null ? autoUnlockDelay.hashCode() : 0);
            result = 31 * result + (disableContentNotification != null ? disableContentNotification.hashCode() : 0);
            result = 31 * result + whyInfo.hashCode();
            result = 31 * result + ritualResourceName.hashCode();
            result = 31 * result + (hiddenHabitPlaceHolderBackground != null ? hiddenHabitPlaceHolderBackground.hashCode() : 0);
            result = 31 * result + commitToChallengeScreenEnabled.hashCode();
            result = 31 * result + daysSelectionEnabled.hashCode();
            result = 31 * result + (minDaysToSelect != null ? minDaysToSelect.hashCode() : 0);
            result = 31 * result + (liveConfig != null ? liveConfig.hashCode() : 0);
            return result;
        }

        @Override
        public void validate() throws RuntimeException {
            Preconditions.checkNotNull(defaultTimes, "defaultTimes==null");
            Preconditions.checkNotNull(timeInfo, "timeInfo==null");
            Preconditions.checkNotNull(whyInfo, "whyInfo==null");
            Preconditions.checkNotNull(ritualResourceName, "ritualResourceName==null");
            Preconditions.checkNotNull(commitToChallengeScreenEnabled, "commitToChallengeScreenEnabled==null");

            // Writes false into the public field itself rather than treating null as false
            // locally, so later readers also see the default.
            if (daysSelectionEnabled == null) {
                daysSelectionEnabled = false;
            }
            // With day selection on, the recommended days and the minimum count become mandatory.
            // With it off, both may be null.
            if (daysSelectionEnabled) {
                Preconditions.checkNotNull(recommendedDays, "recommendedDays==null");
                Preconditions.checkNotNull(minDaysToSelect, "minDaysToSelect==null");
            }

            // A null liveConfig is allowed and skips nested validation.
            if (liveConfig != null) {
                liveConfig.validate();
            }
        }
    }
}
