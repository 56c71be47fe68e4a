package co.sylavik.app.ui.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;

import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

/**
 * Colour arithmetic on ARGB ints.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * Multiplies the colour's alpha by the factor.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(Math.max(0, Math.min(255, alpha)), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Multiplies the colour's brightness (HSV value) by the factor, keeping its alpha.
     */
    public static int adjustColor(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = Math.min(1f, hsv[2] * factor);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    public static int darken(int color) {
        return adjustColor(color, 0.8f);
    }

    /**
     * Moves the colour towards white by the fraction.
     */
    public static int lighten(int color, float fraction) {
        return Color.argb(Color.alpha(color),
                Math.round(Color.red(color) + (255 - Color.red(color)) * fraction),
                Math.round(Color.green(color) + (255 - Color.green(color)) * fraction),
                Math.round(Color.blue(color) + (255 - Color.blue(color)) * fraction));
    }

    /**
     * Paints the overlay, translucent or not, over the opaque base colour.
     */
    public static int blendColors(int base, int overlay) {
        return android.support.v4.graphics.ColorUtils.compositeColors(overlay, base);
    }

    /**
     * Returns whichever of the two text colours reads better on the background.
     */
    public static int pickReadableColor(int background, int darkColor, int lightColor) {
        int opaque = background | 0xFF000000;
        return android.support.v4.graphics.ColorUtils.calculateContrast(darkColor, opaque)
                >= android.support.v4.graphics.ColorUtils.calculateContrast(lightColor, opaque) ? darkColor : lightColor;
    }

    public static String toHex(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }

    public static int getGradientEndColor(int startColor) {
        return adjustColor(startColor, 0.7f);
    }

    public static int getPressedColor(int color) {
        return adjustColor(color, 0.9f);
    }

    public static ColorStateList getRippleColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorControlHighlight});
        int color = a.getColor(0, 0x1F000000);
        a.recycle();
        return ColorStateList.valueOf(color);
    }

    /**
     * An absent, empty or unparsable colour string gives an empty Optional.
     */
    public static Optional<Integer> parseOptionalColor(Optional<String> color) {
        if (!color.isPresent() || Strings.isNullOrEmpty(color.get())) {
            return Optional.empty();
        }
        try {
            return Optional.of(Color.parseColor(color.get()));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }
}
