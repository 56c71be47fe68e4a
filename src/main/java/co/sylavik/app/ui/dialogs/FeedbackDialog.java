/*
 * Collects feedback text, plus an email address when no preset email is given, and enables submit
 * only while the feedback is non-empty. A TextWatcher on the feedback field re-checks on each
 * change. The positive button exists only once the dialog is shown, so the show listener fetches
 * it, colors it and runs the first check. Submit passes the email (preset first) and the text to
 * submitListener, then dismisses.
 */
package co.sylavik.app.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.util.Strings;

public class FeedbackDialog extends AlertDialog implements DialogInterface.OnClickListener, TextWatcher {
    private final EditText feedbackEditText;
    private final EditText emailEditText;
    /**
     * When null or empty, the user must type an address in the email field.
     */
    private       String   presetEmail;

    public interface SubmitListener {
        void onSubmit(String email, String feedback);
    }

    /**
     * Optional; submit still dismisses when it is null.
     */
    public SubmitListener submitListener;

    /**
     * Null until the show listener runs, and updateSubmitEnabled ignores calls until then.
     */
    private Button submitButton;

    public FeedbackDialog(Context context, String presetEmail) {
        super(context);
        this.presetEmail = presetEmail;
        setTitle(R.string.profile_send_feedback);
        View v = View.inflate(context, R.layout.dialog_feedback, null);

        feedbackEditText = (EditText) v.findViewById(R.id.feedbackEditText);
        feedbackEditText.addTextChangedListener(this);
        emailEditText = (EditText) v.findViewById(R.id.emailAddress);
        LinearLayout emailHintContainer = (LinearLayout) v.findViewById(R.id.EmailHintTextContainer);
        // The email field and its hint are made visible only when no preset email exists.
        if (Strings.isNullOrEmpty(presetEmail)) {
            emailEditText.setVisibility(View.VISIBLE);
            emailHintContainer.setVisibility(View.VISIBLE);
        }
        setView(v);
        setButton(BUTTON_POSITIVE, getContext().getString(R.string.submit), this);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                submitButton = getButton(BUTTON_POSITIVE);
                submitButton.setTextColor(context.getResources().getColor(R.color.topaz));
                updateSubmitEnabled();
            }
        });
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == AlertDialog.BUTTON_POSITIVE) {
            if (submitListener != null) {
                String feedback = feedbackEditText.getText().toString();
                // With an empty preset the typed address is sent; with a preset, the typed field
                // is ignored.
                String email = Strings.isNullOrEmpty(presetEmail) ? emailEditText.getText().toString() : presetEmail;
                submitListener.onSubmit(email, feedback);
            }
            dismiss();
        }
    }

    private void updateSubmitEnabled() {
        // Text typed before the dialog is shown is handled by the recheck in onShow.
        if (submitButton == null) {
            return;
        }
        String feedback = feedbackEditText.getText().toString();
        submitButton.setEnabled(!Strings.isNullOrEmpty(feedback));
    }


    /**
     * Every keystroke re-evaluates whether submit is enabled, for example deleting the last
     * character disables it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitEnabled();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
