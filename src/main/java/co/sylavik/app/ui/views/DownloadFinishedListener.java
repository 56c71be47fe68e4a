/*
 * Animation callback that, once the animation ends, hides the training card's download progress
 * row and shows its downloaded button in the same place.
 */
package co.sylavik.app.ui.views;

import android.view.View;
import android.view.animation.Animation;

import co.sylavik.app.ui.views.animation.AnimationListenerAdapter;

public class DownloadFinishedListener extends AnimationListenerAdapter {

    final TrainingStartView view;

    public DownloadFinishedListener(TrainingStartView view) {
        this.view = view;
    }

    @Override public void onAnimationEnd(Animation animation) {
        view.downloadProgressLayout.setVisibility(View.GONE);
        view.downloadedButton.setVisibility(View.VISIBLE);
    }
}
