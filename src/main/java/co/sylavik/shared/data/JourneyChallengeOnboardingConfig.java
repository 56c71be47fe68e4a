/*
 * Holds onboarding settings for journey challenges as a map of Info entries under string keys.
 * validate() requires the map, then validates each Info. That check requires seven fields, sets a
 * null daysSelectionEnabled to false and, when day selection is on, also requires recommendedDays
 * and minDaysToSelect. Info's equals and hashCode dereference the required fields directly, so
 * validate instances before comparing or hashing them.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.util.compat.Preconditions;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class JourneyChallengeOnboardingConfig implements Validate {

    private Map<String, Info> info;

    public Map<String, Info> getInfo() {
        return info;
    }

    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotNull(info, "info==null");
        // The loop variable's scope is only the body, so info.values() still reads the field
        // despite the shared name.
        for (Info info : info.values()) {
            info.validate();
        }
    }

    /**
     * Serializable, unlike the outer config class. Its validate() has no nested object to check.
     */
    public static class Info implements Validate, Serializable {

        public List<String> defaultTimes;
        public List<String> recommendedDays;
        public Boolean commitToChallengeScreenEnabled;
        public Boolean daysSelectionEnabled;
        public Integer minDaysToSelect;
        public String journeyBackground;
        public String journeyOnboardingColor;
        public String timeInfo;
        public String daysInfo;
        public String whyInfo;
        public String ritualImage;


        /**
         * Compares every field, as hashCode hashes them.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Info info = (Info) o;

            // The fields validate() requires are dereferenced directly, which relies on validate()
            // having passed.
            if (!defaultTimes.equals(info.defaultTimes)) return false;
            if (recommendedDays != null ? !recommendedDays.equals(info.recommendedDays) : info.recommendedDays != null)
                return false;
            // Compared null-safely even though validate() replaces null with false, so this check
            // cannot fail with a NullPointerException on an unvalidated instance.
            if (daysSelectionEnabled != null ? !daysSelectionEnabled.equals(info.daysSelectionEnabled) : info.daysSelectionEnabled != null)
                return false;
            if (!ritualImage.equals(info.ritualImage)) return false;
            if (!whyInfo.equals(info.whyInfo)) return false;
            if (!commitToChallengeScreenEnabled.equals(info.commitToChallengeScreenEnabled)) return false;
            if (!journeyBackground.equals(info.journeyBackground)) return false;
            if (!journeyOnboardingColor.equals(info.journeyOnboardingColor)) return false;
            if (!timeInfo.equals(info.timeInfo)) return false;
            if (daysInfo != null ? !daysInfo.equals(info.daysInfo) : info.daysInfo != null)
                return false;
            // minDaysToSelect is compared last, and both values being null counts as equal.
            if (minDaysToSelect != null) return minDaysToSelect.equals(info.minDaysToSelect);
            return info.minDaysToSelect == null;
        }

        @Override
        public int hashCode() {
            // Nullable fields add 0, while required fields are dereferenced and must be non-null.
            int result = defaultTimes.hashCode();
            result = 31 * result + (recommendedDays != null ? recommendedDays.hashCode() : 0);
            result = 31 * result + commitToChallengeScreenEnabled.hashCode();
            result = 31 * result + (daysSelectionEnabled != null ? daysSelectionEnabled.hashCode() : 0);
            result = 31 * result + (minDaysToSelect != null ? minDaysToSelect.hashCode() : 0);
            result = 31 * result + journeyOnboardingColor.hashCode();
            result = 31 * result + journeyBackground.hashCode();
            result = 31 * result + commitToChallengeScreenEnabled.hashCode();
            result = 31 * result + whyInfo.hashCode();
            result = 31 * result + (daysInfo != null ? daysInfo.hashCode() : 0);
            result = 31 * result + timeInfo.hashCode();
            result = 31 * result + ritualImage.hashCode();
            return result;
        }

        @Override
        public void validate() throws RuntimeException {
            Preconditions.checkNotNull(defaultTimes, "defaultTimes==null");
            Preconditions.checkNotNull(ritualImage, "ritualImage==null");
            Preconditions.checkNotNull(commitToChallengeScreenEnabled, "commitToChallengeScreenEnabled==null");
            Preconditions.checkNotNull(journeyBackground, "journeyBackground==null");
            Preconditions.checkNotNull(journeyOnboardingColor, "journeyOnboardingColor==null");
            Preconditions.checkNotNull(timeInfo, "timeInfo==null");
            Preconditions.checkNotNull(whyInfo, "whyInfo==null");

            // Writes false into the field itself, so the default stays visible to later readers
            // and to equals and hashCode.
            if(daysSelectionEnabled == null){
                daysSelectionEnabled = false;
            }
            // With day selection on, the recommended days and the minimum count become mandatory.
            // With it off, both may remain null.
            if(daysSelectionEnabled){
                Preconditions.checkNotNull(recommendedDays, "recommendedDays==null");
                Preconditions.checkNotNull(minDaysToSelect, "minDaysToSelect==null");
            }
        }
    }
}
