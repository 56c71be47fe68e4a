/*
 * Progress view that draws a CircularProgressDrawable over its own content and sizes the drawable
 * to the whole view. The drawable runs while this view reports VISIBLE and is stopped otherwise,
 * both at construction and on later visibility changes.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import co.sylavik.app.ui.util.UiUtil;

public class MaterialProgressBar extends View {

    private CircularProgressDrawable progressDrawable;

    public MaterialProgressBar(@NonNull Context context) {
        this(context, null);
    }

    public MaterialProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        progressDrawable = new CircularProgressDrawable(UiUtil.dipToPx(2));
        // With this view as the callback, and with verifyDrawable accepting the drawable, the
        // drawable's invalidation requests redraw this view.
        progressDrawable.setCallback(this);

        if (getVisibility() == View.VISIBLE) {
            progressDrawable.start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        progressDrawable.draw(canvas);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // progressDrawable is null until the constructor body assigns it, so this guard covers any
        // call made before that.
        if (progressDrawable != null) {
            // visibility belongs to changedView, which can be this view or one of its ancestors.
            if (visibility == View.VISIBLE) {
                progressDrawable.start();
            }
            else {
                progressDrawable.stop();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        progressDrawable.setBounds(0, 0, w, h);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == progressDrawable || super.verifyDrawable(who);
    }
}
