/*
 * Gives views a rounded card background with a shadow, picking one implementation by API level
 * when the class loads and running its init once. API 21 and up uses a flat RoundRectDrawable and
 * the platform's elevation. Levels 17 to 20 and older levels use RoundRectDrawableWithShadow and
 * differ only in how the card body is drawn. Every view passed in must also implement ShadowView,
 * which supplies the padding flags and receives the padding the shadow needs.
 */
package co.sylavik.app.ui.views.shadow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

public class Shadow {

    /**
     * Set in the static block below. On levels below 21, its init also installs the body painter
     * that RoundRectDrawableWithShadow.draw needs.
     */
    public static ShadowImpl IMPL;

    static {
        if (Build.VERSION.SDK_INT >= 21) {
            IMPL = new ShadowApi21();
        } else if (Build.VERSION.SDK_INT >= 17) {
            IMPL = new ShadowJellybeanMr1();
        } else {
            IMPL = new ShadowEclairMr1();
        }
        IMPL.init();
    }

    public interface ShadowView {
        void setShadowPadding(int left, int top, int right, int bottom);
        boolean getUseCompatPadding();
        boolean getPreventCornerOverlap();
        boolean getDrawVerticalShadow();
    }


    public interface ShadowImpl {
        void init();
        void addShadow(View ShadowView, Context context, int bgColor, float cornerRadius, float elevation, float maxElevation);
        void updatePadding(View ShadowView);
    }

    static class ShadowApi21 implements ShadowImpl {

        @Override
        public final void init() {
        }

        @SuppressLint("NewApi")
        @Override
        public final void addShadow(View shadowView, Context context, int bgColor, float cornerRadius, float elevation, float maxElevation) {
            // The background is read back after it is set. A fresh drawable has shadowSize 0,
            // compat padding off and overlap prevention on, so the update below runs whenever
            // maxElevation is non-zero or the view's flags differ from those defaults.
            shadowView.setBackground(new RoundRectDrawable(bgColor, cornerRadius));
            // Clipping to the outline keeps child content inside the rounded corners that
            // getOutline reports.
            shadowView.setClipToOutline(true);
            shadowView.setElevation(elevation);
            RoundRectDrawable background = (RoundRectDrawable) shadowView.getBackground();
            final ShadowView cardView = (ShadowView) shadowView;
            boolean useCompatPadding = cardView.getUseCompatPadding();
            boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
            if (maxElevation != background.shadowSize || background.useCompatPadding != useCompatPadding
                    || background.preventCornerOverlap != preventCornerOverlap) {
                background.shadowSize = maxElevation;
                background.useCompatPadding = useCompatPadding;
                background.preventCornerOverlap = preventCornerOverlap;
                // Null makes the drawable use its current bounds, so any compat inset takes effect
                // right away.
                background.updateBounds(null);
                background.invalidateSelf();
            }
            updatePadding(shadowView);
        }

        /**
         * Without compat padding the platform shadow needs no room, so the padding is zeroed. With
         * it, the padding comes from the drawable's shadowSize, which equals maxElevation after
         * addShadow, and from the radius. Example: 4 and 8 with overlap prevention give 7 on the
         * left and right and 9 at top and bottom.
         */
        @Override
        public final void updatePadding(View ShadowVew) {
            final ShadowView shadowView = (ShadowView) ShadowVew;
            if (!shadowView.getUseCompatPadding()) {
                shadowView.setShadowPadding(0, 0, 0, 0);
                return;
            }
            float elevation = ((RoundRectDrawable) ShadowVew.getBackground()).shadowSize;
            float radius = ((RoundRectDrawable) ShadowVew.getBackground()).cornerRadius;
            int hPadding = (int) Math.ceil(RoundRectDrawableWithShadow.calculateHorizontalPadding(elevation, radius, shadowView.getPreventCornerOverlap()));
            int vPadding = (int) Math.ceil(RoundRectDrawableWithShadow.calculateVerticalPadding(elevation, radius, shadowView.getPreventCornerOverlap()));
            shadowView.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
        }
    }

    static class ShadowEclairMr1 implements ShadowImpl {

        final RectF cornerRect = new RectF();

        @Override
        public void init() {
            // Builds the body from four pie-slice quarter circles at the corners, the top and
            // bottom strips between them, and a full-width middle band. The shared cornerRect
            // moves from top-left to top-right, bottom-right and bottom-left in turn.
            RoundRectDrawableWithShadow.roundRectHelper = new RoundRectDrawableWithShadow.RoundRectHelper() {
                @Override
                public void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
                    float twoRadius = cornerRadius * 2;
                    final float innerWidth = bounds.width() - twoRadius;
                    final float innerHeight = bounds.height() - twoRadius;
                    cornerRect.set(bounds.left, bounds.top, bounds.left + twoRadius, bounds.top + twoRadius);
                    canvas.drawArc(cornerRect, 180f, 90f, true, paint);
                    cornerRect.offset(innerWidth, 0);
                    canvas.drawArc(cornerRect, 270f, 90f, true, paint);
                    cornerRect.offset(0, innerHeight);
                    canvas.drawArc(cornerRect, 0f, 90f, true, paint);
                    cornerRect.offset(-innerWidth, 0);
                    canvas.drawArc(cornerRect, 90f, 90f, true, paint);
                    canvas.drawRect(bounds.left + cornerRadius, bounds.top, bounds.right - cornerRadius,
                            bounds.top + cornerRadius, paint);
                    canvas.drawRect(bounds.left + cornerRadius, bounds.bottom - cornerRadius,
                            bounds.right - cornerRadius, bounds.bottom, paint);

                    canvas.drawRect(bounds.left, bounds.top + cornerRadius, bounds.right, bounds.bottom - cornerRadius, paint);
                }
            };
        }

        @Override
        public final void addShadow(View shadowView, Context context, int bgColor, float cornerRadius, float elevation, float maxElevation) {
            // The drawable's constructor clamps elevation to maxElevation. preventCornerOverlap
            // then feeds its getPadding, and drawVerticalShadow its side insets in draw; both are
            // set before it becomes the background.
            RoundRectDrawableWithShadow background = new RoundRectDrawableWithShadow(context.getResources(),
                    bgColor, cornerRadius, elevation, maxElevation);
            final ShadowView cardView = (ShadowView) shadowView;
            background.preventCornerOverlap = cardView.getPreventCornerOverlap();
            background.invalidateSelf();
            background.drawVerticalShadow = cardView.getDrawVerticalShadow();
            background.invalidateSelf();
            shadowView.setBackgroundDrawable(background);
            updatePadding(shadowView);
        }

        @Override
        public final void updatePadding(View ShadowView) {
            // With no background, the padding stays zero and both minimum sizes become 0.
            Rect shadowPadding = new Rect();
            RoundRectDrawableWithShadow background = (RoundRectDrawableWithShadow) (ShadowView).getBackground();
            if (background != null) {
                background.getPadding(shadowPadding);
            }
            RoundRectDrawableWithShadow drawableWithShadow = (RoundRectDrawableWithShadow) (ShadowView).getBackground();
            // The minimum height fits two corner pieces plus the vertical shadow room. Example:
            // maxShadowSize 4, cornerRadius 8 and insetShadow 1 give max(4, 12) * 2 + 7 * 2 = 38.
            // The width formula, without the 1.5 factors, gives max(4, 11) * 2 + 5 * 2 = 32.
            int minHeight = (int) Math.ceil(drawableWithShadow != null ?
                    Math.max(drawableWithShadow.maxShadowSize, drawableWithShadow.cornerRadius + drawableWithShadow.insetShadow
                            + drawableWithShadow.maxShadowSize * 1.5f / 2) * 2 + ((drawableWithShadow.maxShadowSize * 1.5f) + drawableWithShadow.insetShadow) * 2
                    : 0);
            (ShadowView).setMinimumHeight(minHeight);

            drawableWithShadow = (RoundRectDrawableWithShadow) (ShadowView).getBackground();
            int minWidth = (int) Math.ceil(drawableWithShadow != null ?
                    Math.max(drawableWithShadow.maxShadowSize, drawableWithShadow.cornerRadius + drawableWithShadow.insetShadow
                            + drawableWithShadow.maxShadowSize / 2) * 2 + ((drawableWithShadow.maxShadowSize) + drawableWithShadow.insetShadow) * 2
                    : 0);
            (ShadowView).setMinimumWidth(minWidth);

            ShadowView cardView = (ShadowView) (ShadowView);
            // The padding goes to the view through ShadowView rather than setPadding, so the view
            // decides how to apply it.
            cardView.setShadowPadding(shadowPadding.left, shadowPadding.top, shadowPadding.right, shadowPadding.bottom);
        }
    }

    /**
     * Shares addShadow and updatePadding with the older implementation and only swaps the body
     * painter for a single rounded-rect call.
     */
    static class ShadowJellybeanMr1 extends ShadowEclairMr1 {
        @Override
        public final void init() {
            RoundRectDrawableWithShadow.roundRectHelper = new RoundRectDrawableWithShadow.RoundRectHelper() {
                @Override
                public void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
                }
            };
        }
    }
}
