/*
 * Image view that scales its drawable by one uniform factor so that it covers the whole padded
 * area. The matrix only scales and never translates, so the image stays anchored at its top-left
 * corner and whatever overflows to the right or below is cropped. The matrix is rebuilt whenever
 * the frame changes and whenever a new drawable arrives.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopCropImageView extends ImageView {

    public TopCropImageView(Context context) {
        this(context, null);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // MATRIX scale type makes the view draw with the image matrix set below instead of a
        // built-in fit.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Drawable d = getDrawable();

        if (d == null) {
            return super.setFrame(l, t, r, b);
        }

        setImageMatrix(computeTopCropMatrix(d));

        return super.setFrame(l, t, r, b);
    }

    private Matrix computeTopCropMatrix(Drawable drawable) {
        int dwidth = drawable.getIntrinsicWidth();
        int dheight = drawable.getIntrinsicHeight();

        Matrix m = getImageMatrix();

        int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int vheight = getHeight() - getPaddingTop() - getPaddingBottom();

        float scale;

        // Cross-multiplied aspect check: a drawable wider than the view scales to fit the height,
        // any other drawable scales to fit the width. For example, a 200x100 drawable in a 100x100
        // view gives 20000 > 10000, so the scale is 1.0 by height and 100 pixels spill off to the
        // right.
        if (dwidth * vheight > vwidth * dheight) {
            scale = (float) vheight / (float) dheight;
        } else {
            scale = (float) vwidth / (float) dwidth;
        }

        m.setScale(scale, scale);

        return m;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable != null) {
            setImageMatrix(computeTopCropMatrix(drawable));
        }
        super.setImageDrawable(drawable);
    }
}
