/*
 * A frame layout, inflated from actionbar_glow, that wraps a clickable icon and a circle
 * background view and can pulse the icon in a loop. startAnimation inflates the cycle_scale
 * animator set, which restarts itself from its own end callback. stopAnimation breaks that loop;
 * it runs when an optional countdown finishes or when the view leaves the window. View fields are
 * bound with ButterKnife, unbound on detach and bound again on the next attach.
 */
package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.ColorFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.util.CountDownTimer;
import co.sylavik.mmf.app.R;

public class ActionBarIconGlow extends FrameLayout {

    /**
     * Length of the pulse in milliseconds; 0 means it loops until stopAnimation. It is read only
     * when startAnimation runs.
     */
    public int countDownMillis;
    public AnimatorSet cycleAnimator;
    @BindView(R.id.circleBackground)
    public View circleBackground;
    @BindView(R.id.icon)
    ImageView icon;
    private ActionBarIconGlowListener listener;
    private Unbinder unbinder;

    public ActionBarIconGlow(Context context) {
        super(context, null, 0);

        // The layout is inflated into this view itself, so the binding below finds the icon and
        // circle background among its children.
        inflate(context, R.layout.actionbar_glow, this);
        unbinder = ButterKnife.bind(this);

        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIconClicked();
                }
            }
        });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the unbinder is null and the fields are cleared, so reattaching binds
        // again.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
        // Unbinding clears icon and circleBackground. Setting the unbinder to null marks that
        // state for the next attach.
        unbinder.unbind();
        unbinder = null;
    }

    public void setCallBack(ActionBarIconGlowListener listener) {
        this.listener = listener;
    }

    public void setImageResource(int resId) {
        icon.setImageResource(resId);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
    }

    public final void startAnimation() {
        cycleAnimator = ((AnimatorSet) AnimatorInflater.loadAnimator(getContext(),
                R.animator.cycle_scale));
        cycleAnimator.setTarget(icon);
        // The one-second delay applies only to the first run, because onAnimationEnd resets it to
        // 0 before each restart.
        cycleAnimator.setStartDelay(1000);
        cycleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // icon can be null here once the view has been unbound.
                if (icon != null) {
                    icon.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting from the end callback makes the set loop back to back.
                animation.setStartDelay(0);
                animation.start();
            }

        });
        cycleAnimator.start();

        if (countDownMillis != 0) {
            new CountDownTimer(countDownMillis, countDownMillis) {
                @Override
                public final void onFinish() {
                    stopAnimation();
                }
            }.start();
        }
    }

    public final void stopAnimation() {
        if (cycleAnimator != null) {
            // Listeners are removed before cancel because cancel also triggers onAnimationEnd,
            // which would otherwise start the set again.
            cycleAnimator.removeAllListeners();
            cycleAnimator.cancel();
        }
    }

    public interface ActionBarIconGlowListener {

        void onIconClicked();

    }
}
