/*
 * Asks for the user's name in a single text field and reports completion to the listener when the
 * keyboard's Done action is pressed on valid input. Each text change reruns validate, which shows
 * or clears an error on the wrapping input layout. getDisplayName later returns the normalized
 * entry.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.util.KeyboardUtil;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.OnboardingQuestionName;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoEditText;

public class OnboardingViewName extends OnboardingView<OnboardingQuestionName>
        implements TextWatcher, TextView.OnEditorActionListener {

    @BindView(R.id.nameEditText)
    RobotoEditText nameEditText;

    @BindView(R.id.nameErrorLayout)
    TextInputLayout nameErrorLayout;

    public OnboardingViewName(Context context, QuestionCompleteListener listener, OnboardingQuestionName question, String userName) {
        super(context, listener, question);
        inflate(getContext(), R.layout.layout_onboarding_name, this);
        // Binding has to follow inflate, because the fields are looked up in the views that
        // inflate adds.
        ButterKnife.bind(this);
        nameEditText.setOnEditorActionListener(this);
        nameEditText.addTextChangedListener(this);
        nameEditText.requestFocus();
        // Both listeners are already attached, so filling in a given name runs afterTextChanged,
        // and so validate, once.
        if (!Strings.isNullOrEmpty((CharSequence) userName)) {
            nameEditText.setText(userName);
        }
        hideChildren();
        // The keyboard is shown about one second later on the main thread. The field is looked up
        // again by id when the delay ends.
        if (question.isShowKeyboard()) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showKeyboard(getContext(), findViewById(R.id.nameEditText));
                }
            }, 1000L);
        }
    }

    @Override
    public final boolean validate() {
        // Passes on any text that Strings.isNullOrEmpty does not treat as empty. Clearing the
        // error makes a corrected field stop showing it.
        if (!Strings.isNullOrEmpty((CharSequence) nameEditText.getText().toString())) {
            nameErrorLayout.setError(null);
            return true;
        } else {
            nameErrorLayout.setError(getContext().getString(R.string.onboarding_name_emtpy_error));
            nameEditText.requestFocus();
            // The message grows the field past the buttons on a short screen: once laid out, its last line is scrolled into view.
            post(() -> nameErrorLayout.requestRectangleOnScreen(new Rect(0, nameErrorLayout.getHeight() - 1, nameErrorLayout.getWidth(), nameErrorLayout.getHeight()), true));
            return false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Validating on every edit makes the error appear as soon as the field is emptied and
        // disappear once text is typed.
        validate();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action from this very field counts. Other actions, and invalid text,
        // return false, so the event is not consumed.
        if (actionId == EditorInfo.IME_ACTION_DONE && v.getId() == nameEditText.getId()) {
            if (validate()) {
                // Removing the listener keeps a second Done press from reporting the question
                // complete twice.
                nameEditText.setOnEditorActionListener(null);
                if (listener != null) {
                    // The listener gets whatever KeyboardUtil.hideKeyboard returns for the field.
                    listener.onQuestionComplete(this, KeyboardUtil.hideKeyboard(nameEditText));
                }
                return true;
            }
        }
        return false;
    }

    public String getDisplayName() {
        Editable text = nameEditText.getText();
        // The result is null only if the field has no Editable; otherwise it is the text after
        // Strings.normalize.
        return text != null ? Strings.normalize(text.toString()) : null;
    }
}
