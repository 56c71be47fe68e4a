/*
 * Onboarding screen that asks for an alarm time and, when the user isn't logged in and the
 * question asks for it, an email address. Three preset times from the question and one custom slot
 * act as a single-choice group through onCheckedChanged. Each preset choice writes hourOfDay and
 * minute. The custom time comes from a TimePickerBuilder dialog opened in onClick and reported
 * back through onTimeSet. The email is checked by validate, which onEditorAction calls when the
 * user presses Done before it reports completion to the listener. The host reads the result
 * through getHourOfDay, getMinute and getEmail.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.util.KeyboardUtil;
import co.sylavik.app.ui.views.pickers.timepicker.TimePickerBuilder;
import co.sylavik.app.ui.views.pickers.timepicker.TimePickerDialog;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.OnboardingQuestionHour;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.devspark.robototextview.widget.RobotoEditText;

public class OnboardingViewHour extends OnboardingView<OnboardingQuestionHour> implements GreyableToggleButton.OnCheckedChangeListener, TimePickerDialog.OnTimeSetListener, View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {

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

    @BindView(R.id.emailLabelTextView)
    HtmlTextView emailLabelTextView;

    @BindView(R.id.emailEditText)
    RobotoEditText emailEditText;

    @BindView(R.id.emailErrorLayout)
    TextInputLayout emailErrorLayout;

    /**
     * Current selection, starting at the first preset, so the getters return a valid time even if
     * nothing is ever tapped.
     */
    int hourOfDay;
    int minute;
    /**
     * When true, the email field is hidden and getEmail returns empty whatever the field holds.
     */
    private boolean loggedIn;

    public OnboardingViewHour(Context context, QuestionCompleteListener listener, OnboardingQuestionHour question, boolean loggedIn, String userName, String email) {
        super(context, listener, question);
        this.loggedIn = loggedIn;

        // The layout must be inflated into this view before ButterKnife.bind, because binding
        // looks up the ids in the view tree just added.
        inflate(getContext(), R.layout.layout_onboarding_hour, this);
        ButterKnife.bind(this);

        hourOfDay = question.getHourChoice1();
        minute = question.getMinuteChoice1();

        // Each preset gets the same text for its checked and unchecked states, so its label
        // doesn't change when toggled.
        final String formattedText1 = TimeHelper.formatTimeOfDay(getContext(), question.getHourChoice1(), question.getMinuteChoice1(), true);
        alarmFirstChoiceButton.setText(formattedText1);
        alarmFirstChoiceButton.setTextOn(formattedText1);
        alarmFirstChoiceButton.setTextOff(formattedText1);
        alarmFirstChoiceButton.setOnCheckedChangeListener(this);

        final String formattedText2 = TimeHelper.formatTimeOfDay(getContext(), question.getHourChoice2(), question.getMinuteChoice2(), true);
        alarmSecondChoiceButton.setText(formattedText2);
        alarmSecondChoiceButton.setTextOn(formattedText2);
        alarmSecondChoiceButton.setTextOff(formattedText2);
        alarmSecondChoiceButton.setOnCheckedChangeListener(this);

        final String formattedText3 = TimeHelper.formatTimeOfDay(getContext(), question.getHourChoice3(), question.getMinuteChoice3(), true);
        alarmThirdChoiceButton.setText(formattedText3);
        alarmThirdChoiceButton.setTextOn(formattedText3);
        alarmThirdChoiceButton.setTextOff(formattedText3);
        alarmThirdChoiceButton.setOnCheckedChangeListener(this);

        // The custom slot is reached either by tapping its image or its button; both open the time
        // picker through onClick.
        alarmCustomChoiceButton.setOnCheckedChangeListener(this);
        alarmCustomChoiceButton.setOnClickListener(this);
        alarmCustomChoiceImage.setOnClickListener(this);

        // The field is prefilled with the email passed in or, when that is null or empty, with the
        // device account email from AndroidUtils.getAccountEmail.
        if (!loggedIn && question.isShowEmail()) {
            emailEditText.setOnEditorActionListener(this);
            String defaultEmail = Strings.isNullOrEmpty((CharSequence) email) ? AndroidUtils.getAccountEmail(getContext()) : email;
            emailEditText.setText(defaultEmail);
            emailEditText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the field clears any earlier format error shown by validate.
                    emailErrorLayout.setError(null);
                }
            });
        } else {
            emailLabelTextView.setVisibility(GONE);
            emailEditText.setVisibility(GONE);
        }

        // userName must not be null, because String.replace rejects a null replacement.
        alarmTextView.setText(question.getAlarmQuestionText().replace("{{NAME}}", userName));

        // Done last so every inflated child starts transparent, ready for an enter animation.
        hideChildren();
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
                hourOfDay = question.getHourChoice1();
                minute = question.getMinuteChoice1();
                alarmCustomChoiceImage.setVisibility(VISIBLE);
                alarmCustomChoiceButton.setVisibility(INVISIBLE);
                break;
            case R.id.alarmSecondChoiceButton:
                alarmFirstChoiceButton.setChecked(false);
                alarmThirdChoiceButton.setChecked(false);
                alarmCustomChoiceButton.setChecked(false);
                hourOfDay = question.getHourChoice2();
                minute = question.getMinuteChoice2();
                alarmCustomChoiceImage.setVisibility(VISIBLE);
                alarmCustomChoiceButton.setVisibility(INVISIBLE);
                break;
            case R.id.alarmThirdChoiceButton:
                alarmFirstChoiceButton.setChecked(false);
                alarmSecondChoiceButton.setChecked(false);
                alarmCustomChoiceButton.setChecked(false);
                hourOfDay = question.getHourChoice3();
                minute = question.getMinuteChoice3();
                alarmCustomChoiceImage.setVisibility(VISIBLE);
                alarmCustomChoiceButton.setVisibility(INVISIBLE);
                break;
            case R.id.alarmCustomChoiceButton:
                alarmFirstChoiceButton.setChecked(false);
                alarmSecondChoiceButton.setChecked(false);
                alarmThirdChoiceButton.setChecked(false);
                // The custom case leaves hourOfDay and minute alone; those values were already set
                // by onTimeSet.
                alarmCustomChoiceImage.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //IGNORE
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public boolean validate() {
        final String email = emailEditText.getText().toString();
        // An empty email is accepted
        boolean isEmailValid = Strings.isNullOrEmpty((CharSequence) email) || Patterns.EMAIL_ADDRESS.matcher(email).matches();
        if (isEmailValid) {
            emailErrorLayout.setError(null);
            return true;
        } else {
            emailErrorLayout.setError(getContext().getString(R.string.onboarding_email_format_error));
            emailEditText.requestFocus();
            return false;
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
        if (alarmCustomChoiceImage != null && alarmCustomChoiceImage.getVisibility() == VISIBLE) {
            alarmCustomChoiceImage.setVisibility(INVISIBLE);
            alarmCustomChoiceButton.setVisibility(VISIBLE);
            alarmCustomChoiceButton.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        TimePickerBuilder settingsBuilder = new TimePickerBuilder(getContext());
        settingsBuilder.hour = hourOfDay;
        settingsBuilder.minute = minute;
        settingsBuilder.twentyFourHourFormat = TimeHelper.isTwentyFourHourFormat(getContext());
        settingsBuilder.onTimeSetListener = this;
        settingsBuilder.show();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean fieldValid;
        if (actionId == EditorInfo.IME_ACTION_DONE && v.getId() == emailEditText.getId()) {
            fieldValid = validate();
            if (fieldValid) {
                KeyboardUtil.hideKeyboard(getContext(), this);
                emailEditText.setOnEditorActionListener(null);
                if (listener != null) {
                    listener.onQuestionComplete(this, KeyboardUtil.isKeyboardVisible(emailEditText));
                }
            }
            return fieldValid;
        }
        return false;
    }

    /**
     * Hides the email error layout.
     */
    public void setIsLogged(String email) {
        emailErrorLayout.setVisibility(View.GONE);
    }

    public int getHourOfDay() {
        return hourOfDay;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * When not logged in this returns the field's current text, which may be an empty string,
     * since validate accepts empty input.
     */
    public Optional<String> getEmail() {
        return loggedIn ?
                Optional.<String>empty() :
                Optional.of(emailEditText.getText().toString());
    }
}
