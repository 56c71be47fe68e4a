/*
 * A settings row whose icon can spin while a sync runs. Binding caches the row's icon view and
 * lets the title wrap over several lines. startSpinning and stopSpinning act on that cached view
 * and do nothing before the first bind.
 */
package co.sylavik.app.ui.views.preference;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

public class SyncDataPreference extends Preference {

    /**
     * Replaced on every bind and null until the first one, so an animation stays with the icon
     * view it was started on.
     */
    View iconView;

    public SyncDataPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SyncDataPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        iconView = holder.findViewById(android.R.id.icon);
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        if(title !=null) {
            title.setSingleLine(false);
        }
    }

    public final void startSpinning() {
        if (iconView != null) {
            // Pivots at half the icon's own width and height, so the icon turns about its centre.
            // One turn takes 3000 ms and repeats until stopSpinning clears it.
            RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(3000);
            anim.setRepeatCount(Animation.INFINITE);
            iconView.startAnimation(anim);
        }
    }

    public final void stopSpinning() {
        if (iconView != null) {
            iconView.clearAnimation();
        }
    }

}
