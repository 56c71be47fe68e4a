/*
 * A preference category header that changes only how its title is drawn. On each bind, the title
 * gets the sapphire_two color and new vertical padding.
 */
package co.sylavik.app.ui.views.preference;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.mmf.app.R;

public class CategorySpherePreference extends PreferenceCategory {

    public CategorySpherePreference(Context context) {
        super(context);
    }


    public CategorySpherePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategorySpherePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs after the superclass bind so these settings override the stock ones. Left and right
     * padding are kept, the top comes from UiUtil.dipToPx(18), and the bottom is forced to 0.
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.sapphire_two));
        title.setPadding(title.getPaddingLeft(), UiUtil.dipToPx(18), title.getPaddingRight(), 0);
    }
}
