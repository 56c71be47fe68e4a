/*
 * An image view for a tab icon whose tint is read and written through ImageViewCompat. Selecting
 * it sets the view's selected state, which a state-based tint list can react to, and also changes
 * its scale.
 */
package co.sylavik.app.ui.views.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The icon of a bottom navigation tab: tinted by state, grows a little while selected.
 */
public class TabIconView extends AppCompatImageView {
    private static final float SELECTED_SCALE = 1.15f;

    public TabIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorStateList getTintList() {
        return ImageViewCompat.getImageTintList(this);
    }

    public void setTintList(ColorStateList tintList) {
        ImageViewCompat.setImageTintList(this, tintList);
    }

    /**
     * With animate, the scale runs through the view's property animator from the current scale;
     * without it, the scale is set at once.
     */
    public void setSelected(boolean selected, boolean animate) {
        setSelected(selected);
        float scale = selected ? SELECTED_SCALE : 1f;
        if (animate) {
            animate().scaleX(scale).scaleY(scale).start();
        } else {
            setScaleX(scale);
            setScaleY(scale);
        }
    }
}
