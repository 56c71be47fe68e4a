/*
 * Static factories for view animations: slides across the parent's full height, alpha fades with a
 * duration the caller picks, a width animator that rewrites layout params on every frame, and an
 * alpha ObjectAnimator. Each call returns a new animation that has not been started, so the caller
 * attaches and starts it.
 */
package co.sylavik.app.ui.helpers;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

    /**
     * Starts one full parent height above (-1.0) and ends at the resting position (0.0), over 300
     * ms.
     */
    public static Animation slideInFromTop() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(300);
        return animation;
    }

    /**
     * The reverse of slideInFromTop: moves from rest to one parent height above.
     */
    public static Animation slideOutToTop() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
        animation.setDuration(300);
        return animation;
    }


    public static Animation fadeOut(long fadeOutDuration) {
        Animation animation =
            new AlphaAnimation(1, 0);
        animation.setDuration(fadeOutDuration);
        return animation;
    }

    public static Animation fadeIn(long fadeInDuration) {
        Animation animation =
            new AlphaAnimation(0, 1);
        animation.setDuration(fadeInDuration);
        return animation;
    }

    /**
     * On each frame, writes the animated int into the view's layout width and sets the params
     * again, which triggers a relayout. From 100 to 300, the width passes through the integers in
     * between. The view needs layout params before the animator runs.
     */
    public static ValueAnimator animateViewWidth(final View view, int startSize, int endSize) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startSize, endSize);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = val;
                view.setLayoutParams(layoutParams);
            }
        });
        return valueAnimator;
    }

    public static ObjectAnimator createFadeAnimator(View view, boolean in) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, in ? new float[]{0f, 1f} : new float[]{1f, 0f});
    }
}
