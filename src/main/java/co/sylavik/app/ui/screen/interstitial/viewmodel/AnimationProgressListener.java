/*
 * Ties an animator to the interstitial screen: the progress bar disappears when the animation
 * starts, and the view model is told when it ends.
 */
package co.sylavik.app.ui.screen.interstitial.viewmodel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ProgressBar;

public final class AnimationProgressListener extends AnimatorListenerAdapter {
    private final InterstitialViewModel viewModel;
    private final ProgressBar progressBar;

    public AnimationProgressListener(InterstitialViewModel viewModel, ProgressBar progressBar) {
        this.viewModel = viewModel;
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs when the animator is cancelled, because Animator delivers onAnimationEnd after
        // a cancel.
        viewModel.onAnimationCompleted();
    }
}
