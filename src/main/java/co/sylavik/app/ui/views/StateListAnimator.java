package co.sylavik.app.ui.views;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Associates view state specs with animations added via
 * {@link #addStateAnimation(int[], Animation)}.
 * <p/>
 * <p>Using the {@code state_*} attributes, different Animations can be defined to be run when the state of
 * the target view changes.</p>
 */
@SuppressWarnings("UnusedDeclaration")
final class StateListAnimator {

    /**
     * State animations in the order they were added.
     */
    final ArrayList<Tuple> tuples = new ArrayList<>();

    Tuple currentTuple = null;

    Animation currentAnimation = null;

    /**
     * Held weakly so the view is not kept alive. getTargetView returns null before a view is set
     * or after it is collected.
     */
    WeakReference<View> viewRef;

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Clears only if the ending animation is still the current one, so an older animation
            // finishing cannot clear a newer one.
            if (currentAnimation == animation) {
                currentAnimation = null;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Associates the given Animation with the provided {@code state_*} specification.
     *
     * @param specs     State specs that should match the View states
     * @param animation The animation to start for the provided View state
     */
    public final void addStateAnimation(int[] specs, Animation animation) {
        final Tuple tuple = new Tuple(specs, animation);
        // Replaces any listener already set on this animation.
        animation.setAnimationListener(animationListener);
        tuples.add(tuple);
    }

    final View getTargetView() {
        if (viewRef == null) {
            return null;
        } else {
            return viewRef.get();
        }
    }

    static class Tuple {
        final int[] stateSet;
        final Animation animation;

        private Tuple(int[] specs, Animation animation) {
            this.stateSet = specs;
            this.animation = animation;
        }

    }

}
