/*
 * Extends the support EditTextPreference so the preference owns an AppCompatEditText built from
 * the same attributes. EditTextPreferenceDialogFragmentCompat takes that view and puts it into the
 * dialog in place of the layout's placeholder.
 */
package co.sylavik.app.ui.views.preference;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.widget.EditText;

import co.sylavik.mmf.app.R;

public class EditTextPreference extends android.support.v7.preference.EditTextPreference {
    EditText editText;

    public EditTextPreference(Context context) {
        this(context, null);
    }

    /**
     * The shorter constructors chain to the four-argument one, with the editTextPreferenceStyle
     * attribute and style resource 0 as defaults.
     */
    public EditTextPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextPreferenceStyle);
    }

    public EditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public EditTextPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        editText = new AppCompatEditText(context, attrs);

        // Giving it android.R.id.edit matches the id of the placeholder the dialog fragment looks
        // up, so the swapped-in view keeps that id.
        editText.setId(android.R.id.edit);
    }

}
