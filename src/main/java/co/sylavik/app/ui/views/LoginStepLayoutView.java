/*
 * Builds one login step screen from an immutable Step value. setStep shows or hides the title,
 * description, error text and two buttons according to which strings are non-empty, sets up the
 * entry field and routes its editor action to the positive button. While work runs, showLoading
 * disables input in one of two visual styles chosen by Type, and enableInput undoes the style
 * recorded by the last showLoading call, so showLoading must come first. Errors appear on the
 * entry's input layout and are cleared when the entry text changes.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.sylavik.app.databinding.LayoutLoginStepBinding;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.google.auto.value.AutoValue;

public class LoginStepLayoutView extends LinearLayout {

    /**
     * Selects the loading style: FULL shows the full loading view over a disabled field, while
     * PARTIAL swaps the positive button for loading text and dims the rest.
     */
    public enum Type {
        FULL, PARTIAL
    }

    private LayoutLoginStepBinding binding;
    /**
     * Set only by showLoading and read by enableInput; it is null until showLoading has run.
     */
    private Type stepType;
    /**
     * True between a showLoading call and the next enableInput call.
     */
    public boolean loading;

    public LoginStepLayoutView(Context context) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_login_step, this, true);
    }

    public final LoginStepLayoutView setStep(Step step) {
        bindText(binding.titleTextView, step.title());
        bindText(binding.descriptionTextView, step.description());
        // The error text view is filled from inputHint, so it is shown exactly when the step has
        // an input hint.
        bindText(binding.errorTextView, step.inputHint());

        // bindButton throws IllegalStateException when a step gives button or link text but no
        // listener for it.
        bindButton(binding.positiveButton, step.buttonText(), step.onButtonClick());
        bindButton(binding.negativeButton, step.linkText(), step.onLinkClick());

        // An empty inputText leaves whatever the field already holds.
        if (Strings.isNotEmpty(step.inputText())) {
            binding.entryEditText.setText(step.inputText());
        }
        if (step.inputType() != null) {
            // Extra input type flags are ORed onto the text class; for example, passing
            // TYPE_TEXT_VARIATION_PASSWORD produces a text password field.
            binding.entryEditText.setInputType(InputType.TYPE_CLASS_TEXT | step.inputType());
        }
        else {
            binding.entryEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // Without inputHint the entry layout is gone. The editor action and error-clearing watcher
        // are added only for steps that have inputHint.
        if (Strings.isNullOrEmpty(step.inputHint())) {
            binding.entryInputLayout.setVisibility(GONE);
        }
        else {
            binding.entryEditText.setOnEditorActionListener(this::onEditorAction);
            binding.entryEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Any edit clears the shown error, so a message from setError lasts only until
                    // the user types.
                    clearError();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    clearError();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        return this;
    }

    /**
     * Any editor action, such as the keyboard's done key, presses the positive button; returning
     * false leaves the action unconsumed, so the default handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        binding.positiveButton.performClick();
        return false;
    }

    /**
     * Empty or null text hides the view with GONE, so it takes no space in the layout.
     */
    private static void bindText(RobotoTextView textView, String text) {
        if (Strings.isNotEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
        else {
            textView.setVisibility(View.GONE);
        }
    }

    private static void bindButton(RobotoButton button, String text, View.OnClickListener listener) {
        if (Strings.isNotEmpty(text)) {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            if (listener == null) {
                throw new IllegalStateException("Missing listener for button " + text);
            }
            button.setOnClickListener(listener);
        }
        else {
            button.setVisibility(View.GONE);
        }

    }

    /**
     * Immutable description of a step, implemented by AutoValue from the abstract accessors. Every
     * property is nullable, so build() succeeds with any subset of them set; null strings hide the
     * matching views in setStep.
     */
    @AutoValue
    public static abstract class Step {
        @Nullable abstract String title();
        @Nullable abstract String description();
        @Nullable abstract String inputHint();
        @Nullable abstract String inputText();
        @Nullable abstract Integer inputType();
        @Nullable abstract String buttonText();
        @Nullable abstract OnClickListener onButtonClick();
        @Nullable abstract String linkText();
        @Nullable abstract OnClickListener onLinkClick();

        public static Builder builder() {
            return new AutoValue_LoginStepLayoutView_Step.Builder();
        }

        @AutoValue.Builder
        public static abstract class Builder {
            public abstract Builder title(@Nullable String title);
            public abstract Builder description(@Nullable String description);
            public abstract Builder inputText(@Nullable String inputText);
            public abstract Builder inputType(@Nullable Integer inputType);
            public abstract Builder inputHint(@Nullable String inputHint);
            public abstract Builder buttonText(@Nullable String buttonText);
            public abstract Builder onButtonClick(@Nullable View.OnClickListener listener);
            public abstract Builder linkText(@Nullable String linkText);
            public abstract Builder onLinkClick(@Nullable View.OnClickListener listener);
            public abstract Step build();
        }
    }

    public void setError(String errorMessage) {
        binding.entryInputLayout.setError(errorMessage);
    }

    /**
     * Replacing the text counts as an edit, so for steps with an input hint it also clears any
     * shown error.
     */
    public void setEntry(String text) {
        binding.entryEditText.setText(text);
    }

    public final void clearError() {
        binding.entryInputLayout.clearError();
    }

    public final void enableInput() {
        loading = false;
        // stepType comes from the last showLoading call; switching on a null stepType throws
        // NullPointerException, so this call must follow showLoading.
        switch (stepType) {
            case FULL:
                binding.entryEditText.setEnabled(true);
                binding.fullLoadingView.setVisibility(View.GONE);
                binding.fullLoadingTextView.setVisibility(View.GONE);
                break;
            case PARTIAL:
                // The loading text and the positive button trade places through INVISIBLE rather
                // than GONE, which keeps the space of each view reserved.
                binding.partialLoadingTextView.setVisibility(View.INVISIBLE);
                binding.positiveButton.setVisibility(View.VISIBLE);
                binding.entryEditText.setEnabled(true);
                // Restores full opacity on the views that showLoading dimmed; views that were not
                // visible at the time are left untouched.
                setAlphaIfVisible(binding.errorTextView, 1f);
                setAlphaIfVisible(binding.negativeButton, 1f);
                setAlphaIfVisible(binding.entryInputLayout, 1f);
                break;
        }
    }

    public final void showLoading(String loadingText, Type stepType) {
        this.stepType = stepType;
        loading = true;
        switch (stepType) {
            case FULL:
                binding.entryEditText.setEnabled(false);
                binding.fullLoadingTextView.setText(loadingText);
                binding.fullLoadingView.setVisibility(View.VISIBLE);
                binding.fullLoadingTextView.setVisibility(View.VISIBLE);
                break;
            case PARTIAL:
                binding.partialLoadingTextView.setVisibility(View.VISIBLE);
                binding.partialLoadingTextView.setText(loadingText);
                binding.positiveButton.setVisibility(View.INVISIBLE);
                binding.entryEditText.setEnabled(false);
                // Dims only visible views, to 40% opacity; a GONE view keeps its alpha, so it is
                // not dimmed if it is shown later.
                setAlphaIfVisible(binding.errorTextView, 0.4f);
                setAlphaIfVisible(binding.negativeButton, 0.4f);
                setAlphaIfVisible(binding.entryInputLayout, 0.4f);
                break;
        }
    }

    private static void setAlphaIfVisible(View view, float alpha) {
        if (view.getVisibility() == VISIBLE) {
            view.setAlpha(alpha);
        }

    }

    public String getInputText() {
        return binding.entryEditText.getText().toString();
    }
}
