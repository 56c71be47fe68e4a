/*
 * A restore row using preference_sphere_backup_restore that exposes its icon, progress bar and
 * text views as public fields so other code can change them during a restore. onBindViewHolder
 * refreshes those fields from the current holder, and onRestoreFinished puts the row back in its
 * idle look.
 */
package co.sylavik.app.ui.views.preference;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class SphereBackupRestorePreference extends Preference {
    /**
     * All three view fields are null until the first bind and are replaced on every bind.
     */
    public ImageView icon;

    public ProgressBar progressBar;
    public RobotoTextView text;

    public SphereBackupRestorePreference(Context context) {
        super(context);
        setLayoutResource(R.layout.preference_sphere_backup_restore);
    }

    public SphereBackupRestorePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_sphere_backup_restore);
    }

    public SphereBackupRestorePreference(Context context, AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.preference_sphere_backup_restore);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        progressBar = (ProgressBar) holder.findViewById(R.id.progressIndicator);
        icon = (ImageView) holder.findViewById(R.id.icon);
        text = (RobotoTextView) holder.findViewById(R.id.text);
    }

    /**
     * setEnabled(true) runs whether or not the row is bound. Each view is null-checked, so before
     * binding only the enabled state changes; after binding, the progress bar hides, the icon
     * shows and the text turns black.
     */
    public final void onRestoreFinished() {
        setEnabled(true);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (icon != null) icon.setVisibility(View.VISIBLE);
        if (text != null) text.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
    }

}
