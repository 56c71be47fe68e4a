/*
 * Builds circular reveal animations for any API level, wrapped in a SupportAnimator. The target
 * view's parent must implement RevealAnimator, and it receives the reveal geometry first. Then the
 * code wraps either the platform reveal (Lollipop and later) or an ObjectAnimator on the parent's
 * REVEAL_RADIUS property, together with that parent. Two no-op listener adapters let callers
 * override only the callbacks they need.
 */
package co.sylavik.app.ui.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import co.sylavik.app.ui.views.circularreveal.animation.RevealAnimator;
import co.sylavik.app.ui.views.circularreveal.animation.SupportAnimator;
import co.sylavik.app.ui.views.circularreveal.animation.SupportAnimatorImpl;

import java.lang.ref.WeakReference;

public class ViewAnimationUtils {

    /**
     * Computed once at class load from the running SDK level.
     */
    private static final boolean isLollipopOrLater =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    @TargetApi(21)
    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius){
        // Fails fast with IllegalArgumentException when the direct parent is not a RevealAnimator,
        // since the reveal state is kept on that parent.
        if (!(view.getParent() instanceof RevealAnimator)) {
            throw new IllegalArgumentException("View must be inside RevealFrameLayout or RevealLinearLayout.");
        }
        RevealAnimator parent = (RevealAnimator) view.getParent();
        // The view is held through a WeakReference, so the reveal info does not keep the view
        // alive.
        RevealAnimator.RevealInfo otherInfo = new RevealAnimator.RevealInfo(centerX, centerY, startRadius, endRadius, new WeakReference<>(view));
        parent.attachRevealInfo(otherInfo);
        if(isLollipopOrLater){
            return
                    new SupportAnimatorImpl(android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius), parent);
        }else{
            // Below Lollipop the parent's REVEAL_RADIUS property is animated from startRadius to
            // endRadius. A finish listener built around the parent is attached.
            ObjectAnimator animator = ObjectAnimator.ofFloat(parent, RevealAnimator.REVEAL_RADIUS, startRadius, endRadius);
            animator.addListener(new RevealAnimator.RevealFinishedIceCreamSandwich(parent));
            return new SupportAnimatorImpl(animator, parent);
        }
    }

    public static class SupportAnimatorListenerAdapter implements SupportAnimator.AnimatorListener {

        @Override
        public void onAnimationStart() {

        }

        @Override
        public void onAnimationEnd() {

        }

        /**
         * Declared final, so subclasses cannot override the cancel callback.
         */
        @Override
        public final void onAnimationCancel() {

        }

    }

    public static class AnimatorListenerAdapter implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
