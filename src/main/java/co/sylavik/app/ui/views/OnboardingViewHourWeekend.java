/*
 * Onboarding screen that asks for a weekend alarm time, starting from a time passed in by the
 * caller. The second and third preset times come from that first time plus the question's two hour
 * offsets. They are computed once and kept in final fields. As in OnboardingViewHour, the three
 * presets and a custom slot act as a single-choice group, and hourOfDay and minute hold the
 * current choice. A custom time is picked through onClick and onTimeSet. There is no email field,
 * so validate always succeeds.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.views.pickers.timepicker.TimePickerBuilder;
import co.sylavik.app.ui.views.pickers.timepicker.TimePickerDialog;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.OnboardingQuestionHourWeekend;

import org.joda.time.LocalTime;

public class OnboardingViewHourWeekend extends OnboardingView<OnboardingQuestionHourWeekend>
        implements GreyableToggleButton.OnCheckedChangeListener, TimePickerDialog.OnTimeSetListener, View.OnClickListener {

    @BindView(R.id.alarmTextView)
    HtmlTextView alarmTextView;

    @BindView(R.id.alarmFirstChoiceButton)
    GreyableToggleButton alarmFirstChoiceButton;

    @BindView(R.id.alarmSecondChoiceButton)
    GreyableToggleButton alarmSecondChoiceButton;

    @BindView(R.id.alarmThirdChoiceButton)
    GreyableToggleButton alarmThirdChoiceButton;

    @BindView(R.id.alarmCustomChoiceImage)
    ImageView alarmCustomChoiceImage;

    @BindView(R.id.alarmCustomChoiceButton)
    GreyableToggleButton alarmCustomChoiceButton;

    /**
     * Preset times fixed at construction; onCheckedChanged copies one pair into hourOfDay and
     * minute.
     */
    private final int choice1Hour;
    private final int choice1Minute;
    private final int choice2Hour;
    private final int choice2Minute;
    private final int choice3Hour;
    private final int choice3Minute;

    int hourOfDay;
    int minute;

    public OnboardingViewHourWeekend(Context context, QuestionCompleteListener listener, OnboardingQuestionHourWeekend question, int xHour, int xMinute, String userName) {
        super(context, listener, question);

        inflate(getContext(), R.layout.layout_onboarding_hour_weekend, this);
        ButterKnife.bind(this);

        choice1Hour = xHour;
        choice1Minute = xMinute;

        // The second and third choices are the first one shifted by the question's offsets
        LocalTime firstChoice = new LocalTime(xHour, xMinute);
        // LocalTime wraps around midnight, so a first choice of 23:30 with an offset of 2 gives
        // 01:30, and the minute always equals the first choice's minute.
        choice2Hour = firstChoice.plusHours(question.getOffset1()).getHourOfDay();
        choice2Minute = firstChoice.plusHours(question.getOffset1()).getMinuteOfHour();
        choice3Hour = firstChoice.plusHours(question.getOffset2()).getHourOfDay();
        choice3Minute = firstChoice.plusHours(question.getOffset2()).getMinuteOfHour();

        // Defaults to the first preset, so the getters are valid before any tap.
        hourOfDay = xHour;
        minute = xMinute;

        final String formattedText1 = TimeHelper.formatTimeOfDay(getContext(), choice1Hour, choice1Minute, true);
        alarmFirstChoiceButton.setText(formattedText1);
        alarmFirstChoiceButton.setTextOn(formattedText1);
        alarmFirstChoiceButton.setTextOff(formattedText1);
        alarmFirstChoiceButton.setOnCheckedChangeListener(this);

        final String formattedText2 = TimeHelper.formatTimeOfDay(getContext(), choice2Hour, choice2Minute, true);
        alarmSecondChoiceButton.setText(formattedText2);
        alarmSecondChoiceButton.setTextOn(formattedText2);
        alarmSecondChoiceButton.setTextOff(formattedText2);
        alarmSecondChoiceButton.setOnCheckedChangeListener(this);

        final String formattedText3 = TimeHelper.formatTimeOfDay(getContext(), choice3Hour, choice3Minute, true);
        alarmThirdChoiceButton.setText(formattedText3);
        alarmThirdChoiceButton.setTextOn(formattedText3);
        alarmThirdChoiceButton.setTextOff(formattedText3);
        alarmThirdChoiceButton.setOnCheckedChangeListener(this);

        alarmCustomChoiceButton.setOnCheckedChangeListener(this);
        alarmCustomChoiceButton.setOnClickListener(this);
        alarmCustomChoiceImage.setOnClickListener(this);

        alarmTextView.setText(question.getAlarmQuestionText().replace("{{NAME}}", userName));
        hideChildren();
    }

    /**
     * There is no free-text input here, so any selection is accepted.
     */
    @Override
    public final boolean validate() {
        return true;
    }

    @Override
    public final void onCheckedChanged(GreyableToggleButton button, boolean isChecked) {
        if (!isChecked) {
            return;
        }

        switch (button.getId()) {
            case R.id.alarmFirstChoiceButton:
                alarmSecondChoiceButton.setChecked(false);
                alarmThirdChoiceButton.setChecked(false);
                alarmCustomChoiceButton.setChecked(false);
                hourOfDay = choice1Hour;
                minute = choice1Minute;
                break;
            case R.id.alarmSecondChoiceButton:
                alarmFirstChoiceButton.setChecked(false);
                alarmThirdChoiceButton.setChecked(false);
                alarmCustomChoiceButton.setChecked(false);
                hourOfDay = choice2Hour;
                minute = choice2Minute;
                break;
            case R.id.alarmThirdChoiceButton:
                alarmFirstChoiceButton.setChecked(false);
                alarmSecondChoiceButton.setChecked(false);
                alarmCustomChoiceButton.setChecked(false);
                hourOfDay = choice3Hour;
                minute = choice3Minute;
                break;
            // The custom case keeps whatever time is already in hourOfDay and minute.
            case R.id.alarmCustomChoiceButton:
                alarmFirstChoiceButton.setChecked(false);
                alarmSecondChoiceButton.setChecked(false);
                alarmThirdChoiceButton.setChecked(false);
                break;
        }
    }

    @Override
    public void onTimeSet(Object dialog, int hourOfDay, int minute) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        if (alarmCustomChoiceButton != null) {
            String formattedText = TimeHelper.formatTimeOfDay(getContext(), hourOfDay, minute, true);
            alarmCustomChoiceButton.setText(formattedText);
            alarmCustomChoiceButton.setTextOn(formattedText);
        }
    }

    public int getHourOfDay() {
        return hourOfDay;
    }

    public int getMinute() {
        return minute;
    }

    @Override
    public void onClick(View v) {

        TimePickerBuilder settingsBuilder = new TimePickerBuilder(getContext());
        settingsBuilder.hour = hourOfDay;
        settingsBuilder.minute = minute;
        settingsBuilder.twentyFourHourFormat = TimeHelper.isTwentyFourHourFormat(getContext());
        settingsBuilder.onTimeSetListener = this;
        settingsBuilder.show();

        if (alarmCustomChoiceImage != null && alarmCustomChoiceImage.getVisibility() == VISIBLE) {
            alarmCustomChoiceImage.setVisibility(GONE);
            alarmCustomChoiceButton.setVisibility(VISIBLE);
            alarmCustomChoiceButton.setChecked(true);
        }
        if (alarmCustomChoiceButton != null) {
            String formattedText = TimeHelper.formatTimeOfDay(getContext(), hourOfDay, minute, true);
            alarmCustomChoiceButton.setText(formattedText);
            alarmCustomChoiceButton.setTextOn(formattedText);
        }
    }
}
