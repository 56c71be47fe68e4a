/*
 * Describes a layout that clips one child to a circle, along with the pieces used to animate it.
 * An animator over REVEAL_RADIUS calls setRevealRadius on every frame, and RevealInfo names the
 * child and the circle. RevealFinishedIceCreamSandwich calls onRevealFinished when the animation
 * stops.
 */
package co.sylavik.app.ui.views.circularreveal.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Property;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A layout that clips one child to a growing or shrinking circle.
 */
public interface RevealAnimator {

    void attachRevealInfo(RevealInfo info);

    void setRevealRadius(float radius);

    float getRevealRadius();

    /**
     * Ends the clip of the attached reveal.
     */
    void onRevealFinished();

    /**
     * Lets a platform property animator read and write the radius through this interface rather
     * than looking up a setter by name.
     */
    Property<RevealAnimator, Float> REVEAL_RADIUS = new Property<RevealAnimator, Float>(Float.class, "revealRadius") {
        @Override
        public void set(RevealAnimator object, Float value) {
            object.setRevealRadius(value);
        }

        @Override
        public Float get(RevealAnimator object) {
            return object.getRevealRadius();
        }
    };

    /**
     * Centre coordinates are relative to the target's top-left corner. The target is held weakly,
     * so a pending reveal does not keep the view reachable on its own.
     */
    final class RevealInfo {
        public final int centerX;
        public final int centerY;
        public final float startRadius;
        public final float endRadius;
        public final WeakReference<View> target;

        public RevealInfo(int centerX, int centerY, float startRadius, float endRadius, WeakReference<View> target) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.startRadius = startRadius;
            this.endRadius = endRadius;
            this.target = target;
        }
    }

    /**
     * Ends the clip when the radius animation used before Lollipop stops.
     */
    class RevealFinishedIceCreamSandwich extends AnimatorListenerAdapter {
        /**
         * Held weakly so the listener does not keep the layout alive; once the layout has been
         * collected, the end callback does nothing.
         */
        final WeakReference<RevealAnimator> reference;

        public RevealFinishedIceCreamSandwich(RevealAnimator target) {
            reference = new WeakReference<>(target);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            RevealAnimator target = reference.get();
            if (target != null) {
                target.onRevealFinished();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancelled reveal also ends the clip; otherwise the child would stay cut to the
            // last radius.
            onAnimationEnd(animation);
        }
    }
}
