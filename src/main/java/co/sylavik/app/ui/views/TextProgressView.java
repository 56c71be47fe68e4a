/*
 * Shows text with an endlessly spinning, tinted progress indicator on its left. Every constructor
 * sets it up the same way.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

import me.zhanghai.android.materialprogressbar.IndeterminateProgressDrawable;

public class TextProgressView extends RobotoTextView {
    public TextProgressView(Context context) {
        super(context);
        setUpProgressDrawable();
    }

    public TextProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpProgressDrawable();
    }

    public TextProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpProgressDrawable();
    }

    private void setUpProgressDrawable() {
        IndeterminateProgressDrawable indeterminateProgressDrawable = new IndeterminateProgressDrawable(getContext());
        indeterminateProgressDrawable.setTint(ContextCompat.getColor(getContext(), R.color.white_90pc));
        // Keeps any top, right and bottom compound drawables the superclass already set, for
        // example from XML attributes, and replaces only the left one with the spinner.
        Drawable[] compoundDrawables = this.getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(indeterminateProgressDrawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        // Leaves an 8 dp gap, converted to pixels, between the spinner and the text.
        setCompoundDrawablePadding(UiUtil.dipToPx(8));
        // The animation starts once, at construction, and nothing in this class stops it.
        indeterminateProgressDrawable.start();
    }
}
