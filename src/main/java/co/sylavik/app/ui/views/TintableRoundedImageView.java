/*
 * Applies the same state-driven tinting as TintableImageView to a RoundedImageView. It reads the
 * same styleable attributes, so both views accept the same XML tint setting. Each drawable state
 * change reapplies the colour for the current state.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import co.sylavik.app.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class TintableRoundedImageView extends RoundedImageView {

    private ColorStateList tintColors;

    public TintableRoundedImageView(Context context) {
        this(context, null);
    }

    public TintableRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintableRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyleAttr, 0);
        // Uses the TintableImageView attributes. The tint list is null when unset.
        tintColors = ta.getColorStateList(R.styleable.TintableImageView_tintableImageView_tintColors);
        ta.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isInEditMode()) {
            // Skipped in the layout editor's preview, so previews show the image untinted.
            return;
        }
        if (tintColors != null) {
            // Example: a list with one pressed colour and a plain default entry gives the pressed
            // colour while pressed, and otherwise the default entry, because an empty state set
            // matches any state.
            super.setColorFilter(tintColors.isStateful() ? tintColors.getColorForState(getDrawableState(), 0) : tintColors.getDefaultColor());
        }
    }

    /**
     * Replaces the tint list and applies it immediately for the current drawable state. Later
     * state changes keep using this new list.
     */
    public void setColorFilter(ColorStateList colorFilter) {
        tintColors = colorFilter;
        super.setColorFilter(tintColors.getColorForState(getDrawableState(), 0));
    }
}
