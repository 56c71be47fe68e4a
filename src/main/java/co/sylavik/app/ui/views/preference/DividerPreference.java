/*
 * A preference row that only swaps in the preference_divider layout; both constructors set it, and
 * there is no constructor that takes only a Context.
 */
package co.sylavik.app.ui.views.preference;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;

import co.sylavik.mmf.app.R;

public class DividerPreference extends Preference {

    public DividerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_divider);
    }

    public DividerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.preference_divider);
    }
}
