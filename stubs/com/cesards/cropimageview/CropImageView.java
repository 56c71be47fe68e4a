// Stand-in for cesards' CropImageView (com.cesards.android:cropimageview): an image view that crops its image to fill, keeping the edges its crop type names.
package com.cesards.cropimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private int cropType = -1;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    /** The kept edges, as codes 0-7: left top, left center, left bottom, right top, right center, right bottom, center top, center bottom; -1 is center top. */
    public void setCropType(int cropType) {
        this.cropType = cropType;
        requestLayout();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float scale = Math.max((r - l) / (float) drawable.getIntrinsicWidth(), (b - t) / (float) drawable.getIntrinsicHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            float dx = (r - l) - drawable.getIntrinsicWidth() * scale, dy = (b - t) - drawable.getIntrinsicHeight() * scale;
            int h = cropType >= 0 && cropType <= 2 ? 0 : cropType >= 3 && cropType <= 5 ? 2 : 1;
            int v = cropType == 1 || cropType == 4 ? 1 : cropType == 2 || cropType == 5 || cropType == 7 ? 2 : 0;
            matrix.postTranslate(dx * h / 2f, dy * v / 2f);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }
}
