/*
 * Shows a dice dialog whose positive button plays an animation; once the animation is mostly done,
 * the dialog closes and calls the caller's positive listener. The negative button only logs the
 * tap and closes. A circular reveal from the center of the positive button runs alongside the
 * animation view. A frame listener makes the action fire once per show. show refuses to open
 * without onPositiveClickListener, and detaching from the window removes the frame listener.
 */
package co.sylavik.app.ui.dialogs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import co.sylavik.app.databinding.DialogRollTheDiceBinding;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.util.ViewAnimationUtils;
import co.sylavik.app.ui.views.circularreveal.animation.SupportAnimator;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.analytics.Analytics;

import com.google.auto.value.AutoValue;

public class RollTheDiceDialog extends AlertDialog implements View.OnClickListener {
    private final DialogRollTheDiceBinding binding;
    /**
     * Starts as the EMPTY animator, so cancel can be called before any reveal has been created.
     */
    private SupportAnimator circularAnimator = SupportAnimator.EMPTY;
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener;
    public DialogInterface.OnClickListener onPositiveClickListener;
    /**
     * Guards the positive action so it fires at most once per show; show resets it.
     */
    boolean actionTriggered;

    public RollTheDiceDialog(Context context) {
        super(context);
        binding = (DialogRollTheDiceBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_roll_the_dice,
                null, false);
        binding.negativeButton.setOnClickListener(this);
        binding.positiveButton.setOnClickListener(this);
        setView(binding.dialogRoot);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.negativeButton) {
            trackButtonTap("Negative");
            dismiss();
        } else if (view.getId() == R.id.positiveButton) {
            // Taps may repeat, so the running reveal is canceled and the old frame listener
            // removed before new ones are added; listeners do not pile up.
            final CircularAnimationInfo information = CircularAnimationInfo.fromBinding(binding);
            circularAnimator.cancel();
            // The reveal grows from radius 0 to the larger side of the reveal container over 300
            // ms with an ease-out curve.
            circularAnimator = ViewAnimationUtils.createCircularReveal(binding.animationView, information.centerX(), information.centerY(), 0f, information.radius());
            circularAnimator.setInterpolator(UiUtil.getEaseOutInterpolator());
            circularAnimator.setDuration(300);
            binding.animationView.setVisibility(View.VISIBLE);
            circularAnimator.start();
            // The dialog closes once the animation passes 80% of its frames
            final float thresholdFrame = 80f * binding.animationView.getMaxFrame() / 100f;
            binding.animationView.removeUpdateListener(animatorUpdateListener);
            animatorUpdateListener = animation -> onAnimationProgress(thresholdFrame, animation);
            binding.animationView.addAnimatorUpdateListener(animatorUpdateListener);
            binding.animationView.playAnimation();
        }
    }

    private static void trackButtonTap(String value) {
        // Every tap event carries the same three fixed properties; only Value changes, between
        // Positive and Negative.
        Analytics.trackEventWithProperties("Dialog Button Tap",
                new Analytics.EventProperties(
                        "Category", "Challenges Feature",
                        "Screen", "ChallengeListFragment",
                        "ParentName", "Random Challenge",
                        "Value", value
                ));
    }

    @Override
    public void show() {
        if (onPositiveClickListener == null) {
            // Fails at once, since the positive action would otherwise call a null listener.
            throw new IllegalStateException("Positive button OnClickListener not set.");
        }
        actionTriggered = false;
        super.show();
    }

    private void onAnimationProgress(float thresholdFrame, ValueAnimator animation) {
        // Every frame update arrives here. After the threshold, actionTriggered stops later frames
        // from repeating the work.
        if (!actionTriggered && binding.animationView.getFrame() > thresholdFrame) {
            actionTriggered = true;
            trackButtonTap("Positive");
            // The dialog closes before the listener runs, and the listener gets the positive
            // button id as its which argument.
            dismiss();
            onPositiveClickListener.onClick(this, R.id.positiveButton);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (binding != null) {
            // Drops the frame listener so updates after detaching no longer reach this dialog.
            binding.animationView.removeUpdateListener(animatorUpdateListener);
            animatorUpdateListener = null;
        }
    }

    @AutoValue
    abstract static class CircularAnimationInfo {
        public static CircularAnimationInfo fromBinding(DialogRollTheDiceBinding binding) {
            // The centers are midpoints of the button's edges in its parent's coordinates: left
            // 100 and right 300 give x 200.
            int centerX = (binding.positiveButton.getLeft() + binding.positiveButton.getRight()) / 2;
            int centerY = (binding.positiveButton.getTop() + binding.positiveButton.getBottom()) / 2;
            // Takes the larger of width and height: a container 600 wide and 400 high gives 600.
            int radius = Math.max(binding.revealContainer.getWidth(), binding.revealContainer.getHeight());
            return new AutoValue_RollTheDiceDialog_CircularAnimationInfo(centerX, centerY, radius);
        }

        abstract int centerX();

        abstract int centerY();

        abstract int radius();
    }
}
