/*
 * Drives a countdown as a chain of one-second fade-outs. At each animation end the count drops by
 * one. At zero, the supplied Animator listener's onAnimationEnd is called. Otherwise the
 * fragment's countdown text is updated and a new fade starts with a fresh listener for the lower
 * count. Starting from 3, the text shows 2, then 1, and then the listener fires.
 */
package co.sylavik.app.ui.screen.skilllevel;

import android.animation.Animator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import co.sylavik.app.ui.views.animation.AnimationListenerAdapter;
import co.sylavik.mmf.app.R;

class CountDownAnimationListener extends AnimationListenerAdapter {
    final GoalFragment fragment;
    final int count;
    final Animator.AnimatorListener listener;
    final TextView view;

    CountDownAnimationListener(GoalFragment fragment, int count, Animator.AnimatorListener listener, TextView view) {
        this.fragment = fragment;
        this.count = count;
        this.listener = listener;
        this.view = view;
    }

    @Override public void onAnimationEnd(Animation animation) {
        final int nextSecond = this.count - 1;
        if (nextSecond == 0) {
            // The listener receives null in place of an Animator, so implementations must not use
            // the argument.
            this.listener.onAnimationEnd(null);
        } else {
            // The text is set on the fragment's countDownTextView while the fade runs on view;
            // GoalFragment passes that same view.
            String second = this.fragment.getResources().getQuantityString(R.plurals.second, nextSecond, nextSecond);
            this.fragment.countDownTextView.setText(this.fragment.getString(R.string.embarking, second));
            AlphaAnimation animation1 = new AlphaAnimation(1f, 0f);
            animation1.setDuration(1000);
            // Fill-before applies alpha 1 before the fade starts, and fill-after keeps the view at
            // alpha 0 until the next fade begins.
            animation1.setFillBefore(true);
            animation1.setFillAfter(true);
            animation1.setAnimationListener(new CountDownAnimationListener(this.fragment, nextSecond, this.listener, this.view));
            this.view.startAnimation(animation1);
        }
    }
}
