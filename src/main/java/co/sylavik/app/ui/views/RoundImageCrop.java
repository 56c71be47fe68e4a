/*
 * Crop image view that rounds its corners with the card corner radius on releases before Lollipop;
 * on Lollipop and newer it draws exactly like its parent. On older releases, initPaints sets up a
 * white anti-aliased corner paint and the SRC_ATOP and MULTIPLY transfer modes, then switches the
 * view to a hardware layer. onDraw first draws the image, then composites a white rounded rect
 * over it through a MULTIPLY layer that covers the full bounds.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;

import com.cesards.cropimageview.CropImageView;

/**
 * Crop image view with rounded corners.
 */
public class RoundImageCrop extends CropImageView {

    private final Paint srcAtopPaint = new Paint();
    private final Paint multiplyPaint = new Paint();
    private final Paint cornerPaint = new Paint();
    /**
     * Read from the card_corner_radius resource in every constructor path.
     */
    private final float cornerRadius;
    private final RectF layerBounds = new RectF();

    public RoundImageCrop(Context context) {
        super(context);
        cornerRadius = getResources().getDimension(R.dimen.card_corner_radius);
        initPaints();
    }

    public RoundImageCrop(Context context, AttributeSet attributeSet) {
        // Delegates with defStyleRes 0; the radius is read in that constructor.
        this(context, attributeSet, 0);
        initPaints();
    }

    public RoundImageCrop(Context context, AttributeSet attributeSet, int defStyleRes) {
        super(context, attributeSet, defStyleRes);
        cornerRadius = getResources().getDimension(R.dimen.card_corner_radius);
        initPaints();
    }

    private void initPaints() {
        if (!AndroidUtils.isLollipopOrLater()) {
            cornerPaint.setAntiAlias(true);
            cornerPaint.setColor(Color.argb(255, 255, 255, 255));
            srcAtopPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            multiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            // The hardware layer is composited with the SRC_ATOP paint.
            setLayerType(View.LAYER_TYPE_HARDWARE, srcAtopPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(AndroidUtils.isLollipopOrLater()){
            super.onDraw(canvas);
            return;
        }
        // The layer covers the whole view, so the rounded rect follows the view's own corners.
        layerBounds.set(0, 0, getWidth(), getHeight());
        super.onDraw(canvas);
        // Opens an offscreen layer over the whole view; on restore, it is blended onto the drawn
        // image with MULTIPLY.
        canvas.saveLayer(layerBounds, multiplyPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // Clears the new layer to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        // Multiplying by white keeps pixels inside the rect unchanged, while the transparent area
        // outside it turns the corners transparent.
        canvas.drawRoundRect(layerBounds, cornerRadius, cornerRadius, cornerPaint);
        canvas.restore();
    }
}
