/*
 * Holds shared interpolator instances so the app's animations reuse them instead of creating new
 * ones each time. The class cannot be instantiated.
 */
package co.sylavik.app.ui.views.animation;

import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * The interpolators of the material motion curves, shared by the app's animations.
 */
public final class AnimationUtils {
    public static final Interpolator STANDARD_INTERPOLATOR = new FastOutSlowInInterpolator();
    /**
     * Refers to the same instance as STANDARD_INTERPOLATOR, so it follows any change to that
     * assignment.
     */
    public static final Interpolator DEFAULT_INTERPOLATOR = STANDARD_INTERPOLATOR;
    public static final Interpolator FADE_IN_INTERPOLATOR = new LinearOutSlowInInterpolator();
    public static final Interpolator FADE_OUT_INTERPOLATOR = new FastOutLinearInInterpolator();
    /**
     * Refers to the same instance as FADE_OUT_INTERPOLATOR, so it follows any change to that
     * assignment.
     */
    public static final Interpolator EXIT_INTERPOLATOR = FADE_OUT_INTERPOLATOR;
    public static final Interpolator EASE_IN_INTERPOLATOR = new AccelerateInterpolator();
    public static final Interpolator EASE_OUT_INTERPOLATOR = new DecelerateInterpolator();
    public static final Interpolator EASE_IN_OUT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /**
     * The private constructor blocks instantiation; only the static fields are meant for use.
     */
    private AnimationUtils() {
    }
}
