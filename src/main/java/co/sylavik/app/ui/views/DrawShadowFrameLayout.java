package co.sylavik.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import co.sylavik.app.ui.util.UiUtil;

/**
 * A FrameLayout that can draw a soft shadow under its bottom edge, over what lies below it (its
 * parent must not clip children for the shadow to show).
 */
public class DrawShadowFrameLayout extends FrameLayout {
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x33000000, 0x00000000});
    private final int shadowHeight = UiUtil.dipToPx(4);
    private boolean shadowVisible = true;

    public DrawShadowFrameLayout(Context context) {
        this(context, null);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setShadowVisible(boolean shadowVisible) {
        if (this.shadowVisible != shadowVisible) {
            this.shadowVisible = shadowVisible;
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (shadowVisible) {
            shadow.setBounds(0, getHeight(), getWidth(), getHeight() + shadowHeight);
            shadow.draw(canvas);
        }
    }
}
