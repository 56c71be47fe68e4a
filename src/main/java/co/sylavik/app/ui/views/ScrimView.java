/*
 * A coloured view whose visibility follows its alpha: setting or animating to 0 leaves it
 * INVISIBLE, and any other value shows it. Both setters cancel a running fade first, so the last
 * call decides the final alpha.
 */
package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * A plain layer of colour laid over content; invisible while its alpha is 0.
 */
public class ScrimView extends View {
    public ScrimView(Context context) {
        super(context);
    }

    public ScrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrimColor(int color) {
        setBackgroundColor(color);
    }

    public void setViewAlpha(float alpha) {
        animate().cancel();
        setAlpha(alpha);
        setVisibility(alpha == 0f ? INVISIBLE : VISIBLE);
    }

    public void animateViewAlpha(final float alpha, long duration, Interpolator interpolator) {
        animate().cancel();
        // The view is made visible before the fade so a fade-in from INVISIBLE can be seen. It is
        // switched back to INVISIBLE only when a fade to 0 ends.
        setVisibility(VISIBLE);
        animate().alpha(alpha).setDuration(duration).setInterpolator(interpolator).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (alpha == 0f) {
                    setVisibility(INVISIBLE);
                }
            }
        }).start();
    }
}
