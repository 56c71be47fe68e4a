/*
 * Replaces an image view's content with a solid colour through a 300 ms cross-fade. The fade
 * starts from what the view shows now, or from the target colour when a fade is already in place.
 */
package co.sylavik.app.ui.views;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * Cross-fades an image view from what it shows to a plain colour.
 */
public final class FadeColorDrawable extends TransitionDrawable {
    static final int DURATION = 300;

    private FadeColorDrawable(Drawable from, int color) {
        super(new Drawable[]{from, new ColorDrawable(color)});
        setCrossFadeEnabled(true);
    }

    public static void apply(ImageView view, int color) {
        Drawable current = view.getDrawable();
        if (current == null) {
            view.setImageDrawable(new ColorDrawable(color));
            return;
        }
        // Starting from layer 1 instead of wrapping the old transition keeps each fade two layers
        // deep, however often apply is called.
        if (current instanceof FadeColorDrawable) {
            current = ((FadeColorDrawable) current).getDrawable(1);
        }
        FadeColorDrawable fade = new FadeColorDrawable(current, color);
        view.setImageDrawable(fade);
        fade.startTransition(DURATION);
    }
}
