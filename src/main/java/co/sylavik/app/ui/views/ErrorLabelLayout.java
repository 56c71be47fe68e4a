/*
 * Stacks its children vertically and adds an error line under them when asked. setError builds the
 * label the first time it gets text, and after that only updates and shows it. clearError hides
 * the label but keeps it for reuse.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.sylavik.mmf.app.R;

/**
 * A vertical layout around an input that shows an error line under it.
 */
public class ErrorLabelLayout extends LinearLayout {
    private TextView errorLabel;

    public ErrorLabelLayout(Context context) {
        this(context, null);
    }

    public ErrorLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * A null or empty error hides the line.
     */
    public void setError(CharSequence error) {
        if (TextUtils.isEmpty(error)) {
            clearError();
            return;
        }
        // The label is built only on first use and appended last, so it sits below the children
        // the layout already had.
        if (errorLabel == null) {
            errorLabel = new TextView(getContext());
            errorLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            errorLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.lipstick));
            addView(errorLabel);
        }
        errorLabel.setText(error);
        errorLabel.setVisibility(VISIBLE);
    }

    public void clearError() {
        if (errorLabel != null) {
            errorLabel.setText(null);
            // GONE rather than INVISIBLE, so a cleared error takes no height.
            errorLabel.setVisibility(GONE);
        }
    }
}
