package co.sylavik.app.ui.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.widget.ProgressBar;

/**
 * Fills a progress bar in uneven steps, as if work were being done, then runs an action.
 */
public final class ProgressBarFakeAnimatorFactory {
    static final long DURATION = 3000;

    private ProgressBarFakeAnimatorFactory() {
    }

    /**
     * Three quick climbs with pauses between them: to 30% by a fifth of the time, 70% by three fifths,
     * full at the end.
     */
    static final TimeInterpolator STEPS = t -> {
        if (t < 0.2f) return t / 0.2f * 0.3f;
        if (t < 0.35f) return 0.3f;
        if (t < 0.6f) return 0.3f + (t - 0.35f) / 0.25f * 0.4f;
        if (t < 0.8f) return 0.7f;
        return 0.7f + (t - 0.8f) / 0.2f * 0.3f;
    };

    public static Animator create(ProgressBar progressBar, final Runnable onEnd) {
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", 0, progressBar.getMax());
        animator.setDuration(DURATION);
        animator.setInterpolator(STEPS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.run();
            }
        });
        return animator;
    }
}
