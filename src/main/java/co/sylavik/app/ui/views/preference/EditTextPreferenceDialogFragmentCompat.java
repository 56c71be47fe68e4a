/*
 * Edits the text of this package's EditTextPreference in a dialog, reusing the preference's own
 * EditText instead of the one in the dialog layout. On bind, the EditText is filled with the
 * preference text, the cursor goes to the end, and the view moves from any earlier parent into the
 * slot of the layout's android.R.id.edit placeholder. On a positive close, the typed text goes to
 * the change listener and is stored only if the listener accepts it.
 */
package co.sylavik.app.ui.views.preference;

import android.os.Bundle;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;

public class EditTextPreferenceDialogFragmentCompat extends
        PreferenceDialogFragmentCompat {

    private EditText editText;

    public static EditTextPreferenceDialogFragmentCompat newInstance(
            String key) {
        final EditTextPreferenceDialogFragmentCompat fragment = new EditTextPreferenceDialogFragmentCompat();
        final Bundle b = new Bundle(1);
        b.putString("key", key);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected final void onBindDialogView(View view) {

        super.onBindDialogView(view);
        // The preference keeps one EditText instance across dialog openings, so it may still be
        // attached to the view of an earlier dialog.
        editText = ((EditTextPreference) getPreference()).editText;
        editText.setText(((EditTextPreference) getPreference()).getText());

        Editable text = editText.getText();
        if (text != null) {
            // Puts the cursor after the last character; for example, the text "abc" gives a
            // selection of 3 to 3.
            editText.setSelection(text.length(), text.length());
        }

        final ViewParent oldParent = editText.getParent();
        // The view must be detached first, since Android refuses to add a view that still has a
        // parent to another ViewGroup.
        if (oldParent != view) {
            if (oldParent != null) {
                ((ViewGroup) oldParent).removeView(editText);
            }

            // Replace the placeholder edit view of the dialog layout
            // with the preference's own editText
            EditText editTextOriginal = editText;
            View placeholder = view.findViewById(android.R.id.edit);
            // If the layout has no placeholder, or the placeholder has no parent, the EditText
            // stays detached and the dialog shows no input field.
            if (placeholder != null) {
                final ViewGroup holder = (ViewGroup) placeholder
                        .getParent();

                if (holder != null) {
                    holder.removeView(placeholder);
                    holder.addView(editTextOriginal, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    protected final boolean needInputMethod() {
        return true;
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {

        // Negative or cancelled closes discard the typed text. The stored text is replaced only
        // when callChangeListener returns true.
        if (positiveResult) {
            String value = editText.getText().toString();
            if (((EditTextPreference) getPreference()).callChangeListener(value)) {
                ((EditTextPreference) getPreference()).setText(value);
            }
        }
    }

}
