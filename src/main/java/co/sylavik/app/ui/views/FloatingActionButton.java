package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The design library's floating action button, with the extras the app's buttons and labels use:
 * the button size in pixels, its shadow padding, the tint it was given, its click listener, touch
 * forwarding from a label, and an image that fills the whole button.
 */
public class FloatingActionButton extends android.support.design.widget.FloatingActionButton {
    protected ColorStateList mBackgroundTint;
    private OnClickListener onClickListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence secondaryText;
    private float textSize;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.design.R.attr.floatingActionButtonStyle);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTint = getBackgroundTintList();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // A line given in the layout (android:text), at its android:textSize if any.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.text});
        textSize = a.getDimension(0, 0);
        secondaryText = a.getText(1);
        a.recycle();
    }

    @Override
    public void setBackgroundTintList(ColorStateList tint) {
        super.setBackgroundTintList(tint);
        mBackgroundTint = tint;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        onClickListener = listener;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * The diameter of the button for its size, mini or normal.
     */
    public int getSizeDimension() {
        return getResources().getDimensionPixelSize(getSize() == SIZE_MINI
                ? android.support.design.R.dimen.design_fab_size_mini
                : android.support.design.R.dimen.design_fab_size_normal);
    }

    /**
     * The room the shadow takes around the button, on each side.
     */
    public Rect getShadowPadding() {
        Rect content = new Rect();
        getMeasuredContentRect(content);
        return new Rect(content.left, content.top, getMeasuredWidth() - content.right, getMeasuredHeight() - content.bottom);
    }

    /**
     * A short line drawn inside the button, under its icon; null removes it.
     */
    public void setSecondaryText(CharSequence text) {
        secondaryText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (secondaryText != null) {
            Rect content = new Rect();
            getMeasuredContentRect(content);
            textPaint.setTextSize(textSize > 0 ? textSize : content.height() / 8f);
            canvas.drawText(secondaryText, 0, secondaryText.length(), content.exactCenterX(),
                    content.top + content.height() * 0.8f, textPaint);
        }
    }

    public void onActionDown() {
        setPressed(true);
    }

    public void onActionUp() {
        setPressed(false);
    }

    /**
     * Shows the drawable over the whole button rather than as a centred icon: the icon area is
     * inset from the button by half their difference, so the drawable is grown by as much.
     */
    public void setFullImageDrawable(Drawable drawable) {
        int inset = (getSizeDimension() - getResources().getDimensionPixelSize(android.support.design.R.dimen.design_fab_image_size)) / 2;
        setScaleType(ImageView.ScaleType.FIT_XY);
        setImageDrawable(new InsetDrawable(drawable, -inset));
    }

    /**
     * Binds a button's loading state: while loading it can't be clicked and its icon is dimmed.
     */
    public static class Behavior {
        @android.databinding.BindingAdapter("loading")
        public static void setLoading(FloatingActionButton button, boolean loading) {
            button.setEnabled(!loading);
            button.setImageAlpha(loading ? 0x61 : 0xFF);
        }
    }
}
