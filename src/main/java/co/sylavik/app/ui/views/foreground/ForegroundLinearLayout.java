/*
 * A LinearLayout whose foreground drawable is drawn by the platform View over its children, with a
 * helper that tints it from a single colour.
 */
package co.sylavik.app.ui.views.foreground;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose android:foreground (a ripple or pressed state) is drawn over its children.
 */
public class ForegroundLinearLayout extends LinearLayout {
    public ForegroundLinearLayout(Context context) {
        super(context);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setForegroundTint(int color) {
        // ColorStateList.valueOf yields one colour for every state, so the pressed and unpressed
        // foregrounds get the same tint.
        setForegroundTintList(ColorStateList.valueOf(color));
    }
}
