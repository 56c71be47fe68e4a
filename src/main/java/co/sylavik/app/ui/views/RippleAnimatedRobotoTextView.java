package co.sylavik.app.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

/**
 * Text view that pulses a press ripple on Lollipop and newer; older releases use colorAnimator
 * instead.
 */
public class RippleAnimatedRobotoTextView extends RobotoTextView {

    public ValueAnimator colorAnimator = new ValueAnimator();

    /**
     * The start and end runnables repost each other every 850 ms, looping until stopRipple removes
     * both.
     */
    public Runnable rippleRunnable = new Runnable() {
        @Override
        public void run() {
            if (AndroidUtils.isLollipopOrLater()) {
                setPressed(true);
                postOnAnimationDelayed(pressEndRunnable, 850);
            }
        }
    };

    private Runnable pressEndRunnable = new Runnable() {
        @Override
        public void run() {
            //we set unpressed state again, to create a press effect
            setPressed(false);
            if (AndroidUtils.isLollipopOrLater()) {
                postOnAnimationDelayed(rippleRunnable, 850);
            }
        }
    };

    public RippleAnimatedRobotoTextView(Context context) {
        super(context);
        setupBackground();
    }

    public RippleAnimatedRobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBackground();
    }

    public RippleAnimatedRobotoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupBackground();
    }

    private void setupBackground() {
        //In Lollipop we use Ripple ink effect on background to give animated effect on text button
        if (AndroidUtils.isLollipopOrLater()) {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_ripple_white));
        }
    }

    /**
     * Both callbacks are removed because either one may be the pending one.
     */
    public final void stopRipple() {
        if (AndroidUtils.isLollipopOrLater()) {
            removeCallbacks(rippleRunnable);
            removeCallbacks(pressEndRunnable);
            setPressed(false);
        } else {
            if (colorAnimator.isRunning()) {
                colorAnimator.end();
            }
        }
    }
}
