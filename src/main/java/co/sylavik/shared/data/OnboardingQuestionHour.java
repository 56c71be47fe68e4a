/*
 * Hour question offering three preset times, each an hour field paired with a minute field, plus a
 * weekend offset, alarm question text, full-screen and email flags and a ritual type. validate
 * runs the shared question checks first and then requires the alarm question text.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.RitualType;

import com.google.common.base.Preconditions;

public class OnboardingQuestionHour extends OnboardingQuestion {

    public static final String LABEL = "hour";

    /**
     * Hour and minute fields pair by suffix, hourChoice1 with minuteChoice1 and so on; neither is
     * range-checked.
     */
    private int hourChoice1;

    private int minuteChoice1;

    private int hourChoice2;

    private int minuteChoice2;

    private int hourChoice3;

    private int minuteChoice3;

    /**
     * Defaults to -1 rather than 0 when never assigned.
     */
    private int weekendOffset = -1;

    private String alarmQuestionText;

    private boolean isFullScreen;

    private boolean showEmail;

    /**
     * Defaults to MORNING when never assigned.
     */
    private RitualType ritualType = RitualType.MORNING;


    public int getHourChoice1() {
        return hourChoice1;
    }

    public int getMinuteChoice1() {
        return minuteChoice1;
    }

    public int getHourChoice2() {
        return hourChoice2;
    }

    public int getMinuteChoice2() {
        return minuteChoice2;
    }

    public int getHourChoice3() {
        return hourChoice3;
    }

    public int getMinuteChoice3() {
        return minuteChoice3;
    }

    public int getWeekendOffset() {
        return weekendOffset;
    }

    public String getAlarmQuestionText() {
        return alarmQuestionText;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean isShowEmail() {
        return showEmail;
    }

    public RitualType getRitualType() {
        return ritualType;
    }

    public OnboardingQuestionHour() {

    }

    @Override
    public void validate() throws RuntimeException {
        super.validate();
        Preconditions.checkNotNull(alarmQuestionText, "expected a non-null reference for %s", new Object[]{"alarmQuestionText"});
    }
}
