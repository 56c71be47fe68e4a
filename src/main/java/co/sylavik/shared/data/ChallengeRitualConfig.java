/*
 * Holds one challenge's ritual alarm settings as an immutable value with equals and hashCode based
 * on all its fields. The static factory create turns a list of weekday names into the packed day
 * mask stored in ritualDays, then calls the constructor, which rejects null string fields. After
 * construction the fields are only readable through accessor methods.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.util.compat.Preconditions;

import java.util.List;

public class ChallengeRitualConfig {

    private final String challengeId;
    private final int ritualAlarmHourOfDay;
    private final int ritualAlarmMinute;
    /**
     * Packed day mask from convertToMask with one hex digit per weekday; it is not a count of
     * days.
     */
    private final int ritualDays;
    private final String ritualName;
    private final String ritualImage;
    private final String alarmFileName;

    /**
     * Package-private, so outside code goes through create; hour and minute are stored as given,
     * with no range check.
     */
    ChallengeRitualConfig(String challengeId, int ritualAlarmHourOfDay, int ritualAlarmMinute, int ritualDays, String ritualName, String ritualImage, String alarmFileName) {
        // Each check rejects a null string field, and its message names that field; the int fields
        // need no check.
        Preconditions.checkNotNull(challengeId, "challengeId==null");
        Preconditions.checkNotNull(ritualName, "ritualName==null");
        Preconditions.checkNotNull(ritualImage, "ritualImage==null");
        Preconditions.checkNotNull(alarmFileName, "alarmFileName==null");

        this.challengeId = challengeId;
        this.ritualAlarmHourOfDay = ritualAlarmHourOfDay;
        this.ritualAlarmMinute = ritualAlarmMinute;
        this.ritualDays = ritualDays;
        this.ritualName = ritualName;
        this.ritualImage = ritualImage;
        this.alarmFileName = alarmFileName;
    }

    public String challengeId() {
        return challengeId;
    }

    public int ritualAlarmHourOfDay() {
        return ritualAlarmHourOfDay;
    }

    public int ritualAlarmMinute() {
        return ritualAlarmMinute;
    }

    public int ritualDays() {
        return ritualDays;
    }

    public String ritualName() {
        return ritualName;
    }

    public String ritualImage() {
        return ritualImage;
    }

    public String alarmFileName() {
        return alarmFileName;
    }

    @Override
    public String toString() {
        return "ChallengeRitualConfig{" +
                "challengeId=" + challengeId +
                ", ritualAlarmHourOfDay=" + ritualAlarmHourOfDay +
                ", ritualAlarmMinute=" + ritualAlarmMinute +
                ", ritualDays=" + ritualDays +
                ", ritualName=" + ritualName +
                ", ritualImage=" + ritualImage +
                ", alarmFileName=" + alarmFileName +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChallengeRitualConfig that = (ChallengeRitualConfig) o;

        if (ritualAlarmHourOfDay != that.ritualAlarmHourOfDay) return false;
        if (ritualAlarmMinute != that.ritualAlarmMinute) return false;
        if (ritualDays != that.ritualDays) return false;
        if (challengeId != null ? !challengeId.equals(that.challengeId) : that.challengeId != null)
            return false;
        if (ritualName != null ? !ritualName.equals(that.ritualName) : that.ritualName != null)
            return false;
        if (ritualImage != null ? !ritualImage.equals(that.ritualImage) : that.ritualImage != null)
            return false;
        return alarmFileName != null ? alarmFileName.equals(that.alarmFileName) : that.alarmFileName == null;
    }

    @Override
    public int hashCode() {
        // Combines the same seven fields that equals compares, using the usual multiplier of 31,
        // so equal configs hash alike.
        int result = challengeId != null ? challengeId.hashCode() : 0;
        result = 31 * result + ritualAlarmHourOfDay;
        result = 31 * result + ritualAlarmMinute;
        result = 31 * result + ritualDays;
        result = 31 * result + (ritualName != null ? ritualName.hashCode() : 0);
        result = 31 * result + (ritualImage != null ? ritualImage.hashCode() : 0);
        result = 31 * result + (alarmFileName != null ? alarmFileName.hashCode() : 0);
        return result;
    }

    /**
     * Converts the day names before constructing; for example ["Monday", "Friday"] stores 0x10001.
     */
    public static ChallengeRitualConfig create(String challengeId, int ritualAlarmHourOfDay, int ritualAlarmMinute, List<String> alarmDays, String ritualName, String ritualImage, String alarmFileName) {
        return new ChallengeRitualConfig(challengeId, ritualAlarmHourOfDay, ritualAlarmMinute, convertToMask(alarmDays), ritualName, ritualImage, alarmFileName);
    }

    // One hex digit per day, Monday in the lowest.
    static int convertToMask(List<String> alarmDays) {
        // An empty list means every day, not none; a null list throws NullPointerException from
        // isEmpty.
        if (alarmDays.isEmpty()) {
            return 0x1111111; // No days given: all seven days.
        }

        // List.contains matches each name exactly, so a differently cased name such as "monday"
        // adds nothing, and a list of only unknown names gives 0, unlike an empty list. Duplicates
        // have no extra effect. Example: ["Monday", "Wednesday"] gives 0x1 | 0x100 = 0x101.
        int mask = 0;
        if (alarmDays.contains("Monday")) {
            // Plain assignment works here because mask is still 0.
            mask = 0x1;
        }
        if (alarmDays.contains("Tuesday")) {
            mask |= 0x10;
        }
        if (alarmDays.contains("Wednesday")) {
            mask |= 0x100;
        }
        if (alarmDays.contains("Thursday")) {
            mask |= 0x1000;
        }
        if (alarmDays.contains("Friday")) {
            mask |= 0x10000;
        }
        if (alarmDays.contains("Saturday")) {
            mask |= 0x100000;
        }
        if (alarmDays.contains("Sunday")) {
            mask |= 0x1000000;
        }

        return mask;
    }

}
