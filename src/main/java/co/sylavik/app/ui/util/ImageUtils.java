/*
 * Turns image references into Bitmaps and writes them out. loadBitmapFromFile chooses a source by
 * uri scheme and falls back to an app resource through ImageHelper and getBitmap; loadBitmap
 * returns null where it would throw. SVGs from streams or raw resources share one private renderer
 * that fills in missing sizes, and the rest computes sample sizes and scales, saves JPEGs and
 * builds colour filters.
 */
package co.sylavik.app.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.content.res.AppCompatResources;

import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.shared.Ln;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decodes, draws, scales and saves bitmaps.
 */
public final class ImageUtils {
    /**
     * Longest side, in pixels, that a saved screenshot keeps.
     */
    static final int MAX_SIDE = 1024;

    private ImageUtils() {
    }

    /**
     * Loads an image named by a file path, a file/content/android.resource uri, an asset uri or one of
     * the app's resource schemes.
     */
    public static Bitmap loadBitmapFromFile(Context context, String image) throws IOException {
        Uri uri = Uri.parse(image);
        String scheme = uri.getScheme();
        Bitmap bitmap;
        if (scheme == null || "file".equals(scheme)) {
            String path = scheme == null ? image : uri.getPath();
            // Asset uris carry this prefix; the rest of the path is the file's name inside the
            // app's assets.
            if (path.startsWith("/android_asset/")) {
                try (InputStream in = context.getAssets().open(path.substring("/android_asset/".length()))) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                bitmap = BitmapFactory.decodeFile(path);
            }
        } else if ("content".equals(scheme) || "android.resource".equals(scheme)) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } else {
            // Any other scheme is treated as a resource name; a resolved id of 0 makes getBitmap
            // return null, which ends in the IOException below.
            bitmap = getBitmap(context, ImageHelper.resolveResourceId(context, image, false));
        }
        // The decoders return null for missing or undecodable data instead of throwing, so null
        // becomes an exception here.
        if (bitmap == null) {
            throw new IOException("Unable to decode " + image);
        }
        return bitmap;
    }

    /** As loadBitmapFromFile, but null when the image can't be read. */
    public static Bitmap loadBitmap(Context context, String image) {
        try {
            return loadBitmapFromFile(context, image);
        } catch (IOException | RuntimeException e) {
            Ln.e("ImageUtils", e, "Unable to load %s", image);
            return null;
        }
    }

    /**
     * Draws a drawable resource (bitmap, vector or shape) at its intrinsic size; null if there is none.
     */
    public static Bitmap getBitmap(Context context, int drawableRes) {
        if (drawableRes == 0) {
            return null;
        }
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Shape and colour drawables report an intrinsic size of -1 and createBitmap rejects sizes
        // below 1, so each side is at least 1 pixel.
        return drawableToBitmap(drawable, Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
    }

    /**
     * Renders an SVG named by a file path, a file/content uri or an asset uri; 0 for a side means the
     * document's own size.
     */
    public static Bitmap svgToBitmap(Context context, String image, int width, int height) throws IOException {
        Uri uri = Uri.parse(image);
        String path = uri.getScheme() == null ? image : uri.getPath();
        // Only the content scheme goes through the resolver; any other uri is read as an asset or
        // as a plain file path.
        try (InputStream in = "content".equals(uri.getScheme()) ? context.getContentResolver().openInputStream(uri)
                : path.startsWith("/android_asset/") ? context.getAssets().open(path.substring("/android_asset/".length()))
                : new FileInputStream(path)) {
            return svgToBitmap(SVG.getFromInputStream(in), width, height);
        } catch (SVGParseException e) {
            throw new IOException("Unable to parse " + image, e);
        }
    }

    public static Bitmap svgResourceToBitmap(Context context, int rawRes, int width, int height) throws IOException {
        try {
            return svgToBitmap(SVG.getFromResource(context, rawRes), width, height);
        } catch (SVGParseException | android.content.res.Resources.NotFoundException e) {
            throw new IOException("Unable to parse SVG resource " + rawRes, e);
        }
    }

    private static Bitmap svgToBitmap(SVG svg, int width, int height) {
        float docWidth = svg.getDocumentWidth(), docHeight = svg.getDocumentHeight();
        // A side of 0 or less takes the document's size. With no width the fallback is 100 dp, and
        // with no height the width is reused, so a 24×24 document asked for 48×0 renders at 48×24.
        if (width <= 0) width = docWidth > 0 ? Math.round(docWidth) : UiUtil.dipToPx(100);
        if (height <= 0) height = docHeight > 0 ? Math.round(docHeight) : width;
        // A viewBox built from the original size gives the renderer a box to scale from when width
        // and height are set below.
        if (svg.getDocumentViewBox() == null && docWidth > 0 && docHeight > 0) {
            svg.setDocumentViewBox(0, 0, docWidth, docHeight);
        }
        svg.setDocumentWidth(width);
        svg.setDocumentHeight(height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        svg.renderToCanvas(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap gradientToBitmap(Context context, int drawableRes, int width, int height, Bitmap.Config config) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        return drawable == null ? null : drawableToBitmap(drawable, width, height, config);
    }

    static Bitmap drawableToBitmap(Drawable drawable, int width, int height, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Largest power of two that keeps the decoded image at least as big as requested.
     */
    public static int calculateInSampleSize(int reqWidth, int reqHeight, int width, int height) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // Doubles while one more halving still meets both requested sides: a 4000×3000 image asked
        // for 1000×750 goes to 2, then to 4, and stops because 3000/8 is below 750.
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Scale that brings the longest side down to MAX_SIDE; 1 or more when it already fits.
     */
    public static float computeScaleFactor(int width, int height) {
        int longest = Math.max(width, height);
        // A 2048×1536 image gives 1024/2048 = 0.5; any image whose longest side is at most 1024
        // gives exactly 1.
        return longest <= MAX_SIDE ? 1f : (float) MAX_SIDE / longest;
    }

    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // The output is always JPEG at quality 90, whatever the file name, so transparency is
            // lost. A false return from compress becomes an IOException after the stream has been
            // closed.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Unable to write " + file);
            }
        }
    }

    /**
     * Shifts every colour channel by the value (-255..255): negative darkens, positive brightens.
     */
    public static ColorFilter createColorFilter(float brightness) {
        // The fifth column adds the value to each colour channel, and results are clamped to
        // 0..255, so 40 turns a channel of 100 into 140; alpha is unchanged.
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0}));
    }

    /**
     * Grey, for items not yet started.
     */
    public static ColorFilter getInactiveColorFilter() {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each pixel to its luminance, turning hues into greys while keeping
        // alpha.
        matrix.setSaturation(0f);
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * No filter: the image in its own colours.
     */
    public static ColorFilter getDefaultColorFilter() {
        // Passing null to setColorFilter removes any filter set earlier.
        return null;
    }
}
