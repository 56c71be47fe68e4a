/*
 * Animation callback that, as the animation starts, writes a progress of 0 into the card's
 * progress text, which formats as two spaces and then "0%", and makes the progress row visible.
 */
package co.sylavik.app.ui.views;

import android.view.View;
import android.view.animation.Animation;

import co.sylavik.app.ui.views.animation.AnimationListenerAdapter;

public class DownloadProgressResetListener extends AnimationListenerAdapter {

    final long progress;
    final TrainingStartView view;

    public DownloadProgressResetListener(TrainingStartView view) {
        this.view = view;
        progress = 0;
    }

    @Override public void onAnimationStart(Animation animation) {
        view.downloadProgressValue.setText(String.format("%1$3d%%", progress));
        view.downloadProgressLayout.setVisibility(View.VISIBLE);
    }
}
