/*
 * Implements the support library's Transition.TransitionListener with all five callbacks empty. A
 * subclass can then override just one callback, such as onTransitionEnd, to run code after a
 * transition.
 */
package co.sylavik.app.ui.views.animation;

import android.support.transition.Transition;

/**
 * Empty transition callbacks; override the ones needed.
 */
public abstract class TransitionListenerAdapter implements Transition.TransitionListener {
    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
