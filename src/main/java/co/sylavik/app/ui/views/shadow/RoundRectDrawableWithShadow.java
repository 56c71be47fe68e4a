/*
 * A card background that paints its own drop shadow in three parts: four quarter-ring corners with
 * a radial fade, four edge bands with a linear fade, and the card body on top. The shadow shapes
 * and gradients are built in draw and cached until a bounds change sets dirty. The body is painted
 * by the static roundRectHelper, which Shadow's pre-21 implementations install in init, so it must
 * be set before the first draw. The static padding helpers are shared with RoundRectDrawable and
 * Shadow.
 */
package co.sylavik.app.ui.views.shadow;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import co.sylavik.mmf.app.R;

class RoundRectDrawableWithShadow extends Drawable {
    /**
     * About 0.7071. (1 - COS_45) * radius is how far the 45 degree point of a corner arc lies from
     * both straight edges.
     */
    static final double COS_45 = Math.cos(Math.toRadians(45));
    static RoundRectHelper roundRectHelper;
    Paint backgroundPaint;
    final RectF shadowBounds;
    float cornerRadius;
    Paint cornerShadowPaint;
    Paint edgeShadowPaint;
    Path path;
    float shadowSize;
    float maxShadowSize;
    boolean preventCornerOverlap = true;
    boolean drawVerticalShadow = true;
    private boolean dirty = true;
    private final int startColor;
    private final int endColor;
    private boolean sidesSet = false;
    final float insetShadow;
    float shadowExtent;
    float maxShadowExtent;

    RoundRectDrawableWithShadow(Resources resources, int backgroundColor, float radius, float shadowSize, float maxShadowSize) {
        startColor = resources.getColor(R.color.cardview_shadow_start_color);
        endColor = resources.getColor(R.color.cardview_shadow_end_color);
        insetShadow = resources.getDimension(R.dimen.cardview_compat_inset_shadow);
        // Negative sizes are rejected, and a shadowSize above maxShadowSize is clamped to it.
        if (shadowSize < 0 || maxShadowSize < 0) {
            throw new IllegalArgumentException("invalid shadow size");
        }
        if (shadowSize > maxShadowSize) {
            if (!sidesSet) {
                sidesSet = true;
            }
            shadowSize = maxShadowSize;
        }
        // The fields start at 0, so this branch runs unless both sizes are 0; in that case
        // shadowExtent and maxShadowExtent stay 0 rather than insetShadow. Example: shadowSize 4,
        // maxShadowSize 6 and insetShadow 1 give a shadowExtent of 7 and a maxShadowExtent of 7.
        if (this.shadowSize != shadowSize || this.maxShadowSize != maxShadowSize) {
            this.shadowSize = shadowSize;
            this.maxShadowSize = maxShadowSize;
            shadowExtent = (shadowSize * 1.5f) + insetShadow;
            maxShadowExtent = maxShadowSize + insetShadow;
            dirty = true;
            invalidateSelf();
        }
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        backgroundPaint.setColor(backgroundColor);
        cornerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        cornerShadowPaint.setStyle(Paint.Style.FILL);
        cornerShadowPaint.setDither(true);
        cornerRadius = radius;
        shadowBounds = new RectF();
        edgeShadowPaint = new Paint(cornerShadowPaint);
    }

    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        cornerShadowPaint.setAlpha(alpha);
        edgeShadowPaint.setAlpha(alpha);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        dirty = true;
    }

    /**
     * Rounded up to whole pixels and based on maxShadowSize. Example: maxShadowSize 4 and
     * cornerRadius 8 with overlap prevention give 7 on the left and right and 9 at top and bottom.
     */
    @Override
    public boolean getPadding(Rect padding) {
        int vOffset = (int) Math.ceil(calculateVerticalPadding(maxShadowSize, cornerRadius, preventCornerOverlap));
        int hOffset = (int) Math.ceil(calculateHorizontalPadding(maxShadowSize, cornerRadius, preventCornerOverlap));
        padding.set(hOffset, vOffset, hOffset, vOffset);
        return true;
    }

    /**
     * Vertical room is 1.5 times the shadow size, against once for horizontal. With
     * addPaddingForCorners the (1 - COS_45) * cornerRadius term is added, so content inset by it
     * has its corners on the arcs rather than past them.
     */
    static float calculateVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize * 1.5f + (1 - COS_45) * cornerRadius);
        } else {
            return 1.5f * maxShadowSize;
        }
    }

    static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        } else {
            return maxShadowSize;
        }
    }

    public void setColorFilter(ColorFilter cf) {
        backgroundPaint.setColorFilter(cf);
        cornerShadowPaint.setColorFilter(cf);
        edgeShadowPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        if (dirty) {
            Rect bounds = getBounds();
            // The sides are inset only when drawVerticalShadow is set. The top is inset by
            // insetShadow only, the bottom by 1.5 * maxShadowExtent.
            float left = drawVerticalShadow ? bounds.left + 1.5f * maxShadowExtent : bounds.left;
            float right = drawVerticalShadow ? bounds.right - 1.5f * maxShadowExtent : bounds.right;
            shadowBounds.set(left, bounds.top + insetShadow, right, bounds.bottom - 1.5f * maxShadowExtent);
            // The path is a quarter ring in the top-left quadrant around the origin, from radius
            // cornerRadius out to cornerRadius + shadowExtent and closed back along the inner arc.
            // Even-odd fill leaves the inner quarter disc empty.
            RectF innerBounds = new RectF(-cornerRadius, -cornerRadius, cornerRadius, cornerRadius);
            RectF outerBounds = new RectF(innerBounds);
            outerBounds.inset(-shadowExtent, -shadowExtent);
            if (path == null) {
                path = new Path();
            } else {
                path.reset();
            }
            path.setFillType(Path.FillType.EVEN_ODD);
            path.moveTo(-cornerRadius, 0);
            path.rLineTo(-shadowExtent, 0);
            path.arcTo(outerBounds, 180f, 90f, false);
            path.arcTo(innerBounds, 270f, -90f, false);
            path.close();
            // startColor stays solid up to the inner radius and fades to endColor at the outer
            // one. Example: cornerRadius 8 and shadowExtent 7 give a startRatio of 8/15, about
            // 0.53.
            float startRatio = cornerRadius / (cornerRadius + shadowExtent);
            cornerShadowPaint.setShader(new RadialGradient(0, 0, cornerRadius + shadowExtent,
                    new int[]{startColor, startColor, endColor},
                    new float[]{0f, startRatio, 1f}
                    , Shader.TileMode.CLAMP));
            // The fade runs from y = -cornerRadius + shadowExtent to -cornerRadius - shadowExtent,
            // with its midpoint at -cornerRadius, the card edge. The band is solid inside the edge
            // and fades outward over shadowExtent.
            edgeShadowPaint.setShader(new LinearGradient(0, -cornerRadius + shadowExtent, 0, -cornerRadius - shadowExtent,
                    new int[]{startColor, startColor, endColor},
                    new float[]{0f, .5f, 1f}, Shader.TileMode.CLAMP));
            dirty = false;
        }
        // Shifts every shadow piece down by half the shadow size. The matching translate back
        // before the body is drawn keeps the body in place.
        canvas.translate(0, shadowSize / 2);

        float edgeShadowTop = -cornerRadius - shadowExtent;
        // Corner pieces are centred inset from each shadowBounds corner, and the edge bands fill
        // the rest. Example: a 100-wide shadowBounds with inset 12 gives a band 76 long. A side no
        // longer than 2 * inset gets corners but no band.
        float inset = cornerRadius + insetShadow + (shadowSize / 2);
        float yOffset = inset * 2;
        float width = shadowBounds.width();
        float dX = width - yOffset;
        float dY = shadowBounds.height() - yOffset;
        boolean drawHorizontalEdges = dX > 0;
        boolean drawVerticalEdges = dY > 0;
        int saved = canvas.save();
        // The one top-left path serves all four corners: each block translates to a corner and
        // rotates by 0, 180, 270 or 90 degrees. save and restoreToCount undo this before the next
        // block.
        canvas.translate(shadowBounds.left + inset, shadowBounds.top + inset);
        canvas.drawPath(path, cornerShadowPaint);
        if (drawHorizontalEdges) {
            canvas.drawRect(0, edgeShadowTop, shadowBounds.width() - yOffset,
                    -cornerRadius, edgeShadowPaint);
        }
        canvas.restoreToCount(saved);
        saved = canvas.save();
        canvas.translate(shadowBounds.right - inset, shadowBounds.bottom - inset);
        canvas.rotate(180f);
        canvas.drawPath(path, cornerShadowPaint);
        if (drawHorizontalEdges) {
            // The bottom band reaches to -cornerRadius + shadowExtent, so unlike the other three
            // it also covers the strip just inside the card's edge.
            canvas.drawRect(0, edgeShadowTop, shadowBounds.width() - yOffset,
                    -cornerRadius + shadowExtent, edgeShadowPaint);
        }
        canvas.restoreToCount(saved);

        saved = canvas.save();
        canvas.translate(shadowBounds.left + inset, shadowBounds.bottom - inset);
        canvas.rotate(270f);
        canvas.drawPath(path, cornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.drawRect(0, edgeShadowTop, shadowBounds.height() - yOffset,
                    -cornerRadius, edgeShadowPaint);
        }
        canvas.restoreToCount(saved);
        saved = canvas.save();
        canvas.translate(shadowBounds.right - inset, shadowBounds.top + inset);
        canvas.rotate(90f);
        canvas.drawPath(path, cornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.drawRect(0, edgeShadowTop, shadowBounds.height() - yOffset,
                    -cornerRadius, edgeShadowPaint);
        }
        canvas.restoreToCount(saved);
        canvas.translate(0, -shadowSize / 2);
        // The body is drawn last, in the unshifted shadowBounds, so it covers the inner parts of
        // the shadow pieces.
        roundRectHelper.drawRoundRect(canvas, shadowBounds, cornerRadius, backgroundPaint);
    }

    interface RoundRectHelper {
        void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint);
    }
}
