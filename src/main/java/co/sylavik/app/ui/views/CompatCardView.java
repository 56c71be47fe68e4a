/*
 * A CardView that clips each child to the card's rounded rectangle inside its padding when the
 * platform does not do so itself. The corner radius is read once from the CardView style
 * attributes in the constructor, and drawChild builds a rounded path from it and the current size
 * on every child draw. On devices without hardware clipping support the view switches to a
 * software layer so the path clip takes effect.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.cardview.R;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;

import co.sylavik.app.util.AndroidUtils;

public class CompatCardView extends CardView {
    private Path path;
    private RectF rect;
    private float radius;

    public CompatCardView(Context context) {
        this(context, null);
    }

    public CompatCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompatCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        path = new Path();
        rect = new RectF();

        // Reads the CardView corner radius, with 0 if absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CardView, defStyleAttr,
                co.sylavik.mmf.app.R.style.CardView_Light);
        radius = a.getDimension(R.styleable.CardView_cardCornerRadius, 0);
        a.recycle();

        if (!AndroidUtils.supportsHardwareClipping()) {
            // A software layer lets clipPath apply where hardware clipping is not supported.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Manual clipping is skipped when CardView clips content natively, or when the canvas is
        // hardware-accelerated on a device without hardware clipping support.
        if (AndroidUtils.clipsCardContentNatively() || (!AndroidUtils.supportsHardwareClipping() && canvas.isHardwareAccelerated())) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // clip the child to the rounded card corners
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        path.reset();
        // The same radius is used on both axes, giving circular corners that match the card's own.
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);

        canvas.clipPath(path);

        int count = canvas.save();
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(count);
        return result;
    }

}
