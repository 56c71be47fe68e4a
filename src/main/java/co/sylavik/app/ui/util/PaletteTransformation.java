package co.sylavik.app.ui.util;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.squareup.picasso.Transformation;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A Picasso transformation that leaves the bitmap as it is and works out its palette on the loading
 * thread, so the target can read it with extractPalette.
 */
public final class PaletteTransformation implements Transformation {
    private static final Map<Bitmap, Palette> CACHE = new WeakHashMap<>();

    public static PaletteTransformation create() {
        return new PaletteTransformation();
    }

    public static Palette extractPalette(Bitmap bitmap) {
        synchronized (CACHE) {
            Palette palette = CACHE.get(bitmap);
            if (palette == null) {
                palette = Palette.from(bitmap).generate();
                CACHE.put(bitmap, palette);
            }
            return palette;
        }
    }

    @Override
    public Bitmap transform(Bitmap source) {
        extractPalette(source);
        return source;
    }

    @Override
    public String key() {
        return "palette";
    }
}
