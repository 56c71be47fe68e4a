/*
 * Weekend question with two integer offsets and an alarm question text; validate runs the shared
 * question checks and then requires the alarm text, while the offsets are never range-checked.
 */
package co.sylavik.shared.data;

import com.google.common.base.Preconditions;

public class OnboardingQuestionHourWeekend extends OnboardingQuestion {

    public static final String LABEL = "weekend";

    private int offset1;

    private int offset2;

    private String alarmQuestionText;

    public int getOffset1() {
        return offset1;
    }

    public int getOffset2() {
        return offset2;
    }

    public String getAlarmQuestionText() {
        return alarmQuestionText;
    }

    public OnboardingQuestionHourWeekend() {

    }


    @Override
    public void validate() throws RuntimeException {
        super.validate();
        Preconditions.checkNotNull(alarmQuestionText, "expected a non-null reference for %s", new Object[]{"alarmQuestionText"});
    }
}
