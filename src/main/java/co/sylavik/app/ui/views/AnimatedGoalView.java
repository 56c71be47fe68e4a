/*
 * Builds in code a centred vertical column of count, title and description text views, and runs
 * two separate animators on the count view: a one-shot count-up that rewrites its text and an
 * endless pulse that scales it. animateGoal counts up to the value stored by setGoal, so setGoal
 * must come first. resetAnimation and startAnimation both go through stopAnimation, so at most one
 * pulse runs and the count's scale returns to 1 whenever it stops.
 */
package co.sylavik.app.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.animation.AnimationUtils;

/**
 * Shows a goal: its count in large type over its title and description. animateGoal counts up to
 * the count; startAnimation pulses the count until stopAnimation.
 */
public class AnimatedGoalView extends LinearLayout {
    private final TextView countView;
    private final TextView titleView;
    private final TextView descriptionView;
    private int count;
    private ValueAnimator countAnimator;
    private ValueAnimator pulseAnimator;

    public AnimatedGoalView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp on every side, converted to pixels.
        int padding = UiUtil.dipToPx(16);
        setPadding(padding, padding, padding, padding);
        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        countView.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setGravity(Gravity.CENTER);
        descriptionView = new TextView(context);
        descriptionView.setGravity(Gravity.CENTER);
        addView(countView);
        addView(titleView);
        addView(descriptionView);
    }

    public void setGoal(String title, String description, int count) {
        // The final number shows at once; animateGoal later restarts the display from 0.
        this.count = count;
        titleView.setText(title);
        descriptionView.setText(description);
        countView.setText(String.valueOf(count));
    }

    /**
     * Counts from 0 up to the goal's count.
     */
    public void animateGoal() {
        // Cancels any count-up and pulse first so two animators never write the count view at
        // once.
        resetAnimation();
        countAnimator = ValueAnimator.ofInt(0, count);
        // 300 ms per step with at least one step, capped at 2 s: count 3 gives 900 ms, count 0
        // gives 300 ms, count 10 gives 2000 ms.
        countAnimator.setDuration(Math.min(2000, 300L * Math.max(1, count)));
        countAnimator.setInterpolator(AnimationUtils.EASE_OUT_INTERPOLATOR);
        // The animator comes from ofInt, so each frame shows a whole number.
        countAnimator.addUpdateListener(animation -> countView.setText(String.valueOf(animation.getAnimatedValue())));
        countAnimator.start();
    }

    /**
     * Stops any animation and shows the count at 0, ready for animateGoal.
     */
    public void resetAnimation() {
        if (countAnimator != null) {
            countAnimator.cancel();
        }
        stopAnimation();
        countView.setText("0");
    }

    public void startAnimation() {
        stopAnimation();
        pulseAnimator = ValueAnimator.ofFloat(1f, 1.1f);
        pulseAnimator.setDuration(600);
        // REVERSE with INFINITE repeats swings 1 to 1.1 and back every 1.2 s until cancelled.
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            countView.setScaleX(scale);
            countView.setScaleY(scale);
        });
        pulseAnimator.start();
    }

    public void stopAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        // Scale is reset even when no pulse was running, so the count is drawn at normal size
        // after any stop.
        countView.setScaleX(1f);
        countView.setScaleY(1f);
    }
}
