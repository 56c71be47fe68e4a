/*
 * An ImageView that recolours its image to match its drawable state, such as pressed or selected.
 * The colour state list comes from its XML attributes or from setColorFilter(ColorStateList). The
 * framework calls drawableStateChanged on each state change, and each call reapplies the colour
 * for the current state as the color filter.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import co.sylavik.app.R;

public class TintableImageView extends ImageView {

    private ColorStateList tintColors;

    public TintableImageView(Context context) {
        this(context, null);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyleAttr, 0);
        // The tint list is null when unset, and the filter is then left alone.
        tintColors = ta.getColorStateList(R.styleable.TintableImageView_tintableImageView_tintColors);
        ta.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Skipped in the layout editor's preview, so previews show the image untinted.
        if (isInEditMode()) {
            return;
        }
        if (tintColors != null) {
            // A list without states yields its default colour. For a stateful list, 0 is returned
            // when no entry matches the current state.
            super.setColorFilter(tintColors.isStateful() ? tintColors.getColorForState(getDrawableState(), 0) : tintColors.getDefaultColor());
        }
    }

    /**
     * Replaces the tint list and applies it immediately, without waiting for the next state
     * change. Here the state lookup is used even when the list is not stateful.
     */
    public void setColorFilter(ColorStateList colorFilter) {
        tintColors = colorFilter;
        super.setColorFilter(tintColors.getColorForState(getDrawableState(), 0));
    }
}
