/*
 * An overlay that shows a ritual title with snooze and close buttons and forwards their clicks to
 * an optional listener. revealRitual runs a 900 ms circular reveal while fading the content in.
 * When the reveal ends and the content is still shown, startCycleAnimation loops a scale animation
 * on backgroundButton, restarting it from its own end listener. hideRitual and
 * cancelCycleAnimation stop that loop by removing the listener before cancelling. After the first
 * detach the bound views are null, so each public method returns early.
 */
package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.ui.util.ViewAnimationUtils;
import co.sylavik.app.ui.views.circularreveal.animation.SupportAnimator;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class QuitRitualView extends FrameLayout {

    @BindView(R.id.quitRitualText)
    RobotoTextView quitRitualText;
    @BindView(R.id.ritualCloseButton)
    RobotoButton ritualCloseButton;
    @BindView(R.id.backgroundButton)
    View backgroundButton;
    @BindView(R.id.ritualMinsSnoozeButton)
    RobotoButton ritualMinsSnoozeButton;
    @BindView(R.id.ritualHourSnoozeButton)
    RobotoButton ritualHourSnoozeButton;
    @BindView(R.id.groupButtonLayout)
    LinearLayout groupButtonLayout;
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;

    /**
     * Rebuilt on each startCycleAnimation; kept so cancels can reach the running set.
     */
    private AnimatorSet cycleAnimator;
    private SupportAnimator revealAnimator;

    /**
     * Non-null only from the constructor until the first detach.
     */
    private Unbinder unbinder;

    /**
     * May be null; the click handlers then do nothing.
     */
    public QuitRitualListener listener;

    public QuitRitualView(Context context) {
        this(context, null);
    }

    public QuitRitualView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuitRitualView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.layout_quit_ritual, this);
        // Binding must follow inflate, because it looks up views inside the layout just inflated.
        unbinder = ButterKnife.bind(this);
        ritualMinsSnoozeButton.setOnClickListener(this::onMinsSnoozeClick);
        ritualHourSnoozeButton.setOnClickListener(this::onHourSnoozeClick);
        ritualCloseButton.setOnClickListener(this::onCloseClick);
    }

    private void onMinsSnoozeClick(View v) {
        if (listener != null) {
            listener.onMinsSnoozeRequested();
        }
    }

    private void onHourSnoozeClick(View v) {
        if (listener != null) {
            listener.onHourSnoozeRequested();
        }
    }

    private void onCloseClick(View v) {
        if (listener != null) {
            listener.onCloseRequested();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unbind sets every bound field to null, which is why the public methods null-check them.
        // Binding happens only in the constructor, so only the first detach unbinds.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (cycleAnimator != null) {
            cycleAnimator.cancel();
        }
        if (revealAnimator != null) {
            revealAnimator.cancel();
        }
    }

    public void setListener(QuitRitualListener listener) {
        this.listener = listener;
    }

    public void setRitualName(String ritualName) {
        if (quitRitualText == null) {
            return;
        }
        // The name is inserted into the string resource, and the result is parsed as HTML so its
        // markup shows as styling.
        quitRitualText.setText(Html.fromHtml(getResources().getString(R.string.quit_ritual_title, ritualName)));
    }

    public final void startCycleAnimation() {
        if (ritualMinsSnoozeButton == null || backgroundButton == null) {
            return;
        }

        // Posted so the snooze button has been laid out and reports its real size.
        ritualMinsSnoozeButton.post(this::updateBackgroundSize);

        backgroundButton.setVisibility(VISIBLE);

        cycleAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.cycle_button_scale);
        cycleAnimator.setTarget(backgroundButton);
        // Clears listeners carried by the loaded set, so only the restart listener below is
        // attached.
        cycleAnimator.removeAllListeners();
        cycleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (ViewCompat.isAttachedToWindow(QuitRitualView.this)
                        && relativeLayout != null
                        && relativeLayout.getVisibility() == VISIBLE) {
                    // Restarting from the end callback makes the loop. After unbind,
                    // relativeLayout is null and the check fails, so a cancel at detach does not
                    // restart it.
                    animation.start();
                }
            }
        });
        cycleAnimator.start();
    }

    private void updateBackgroundSize() {
        if (!ViewCompat.isAttachedToWindow(QuitRitualView.this) || backgroundButton == null) {
            return;
        }
        // This gives the animated background the same size as the snooze button it sits behind.
        backgroundButton.getLayoutParams().width = ritualMinsSnoozeButton.getWidth();
        backgroundButton.getLayoutParams().height = ritualMinsSnoozeButton.getHeight();
        backgroundButton.requestLayout();
    }

    public final void hideRitual() {
        if (relativeLayout == null || backgroundButton == null) {
            return;
        }

        if (revealAnimator != null) {
            revealAnimator.cancel();
        }

        // Only a shown ritual is hidden; a hidden one is left as it is.
        if (relativeLayout.getVisibility() == VISIBLE) {

            cancelCycleAnimation();

            relativeLayout.setVisibility(INVISIBLE);
            backgroundButton.setVisibility(INVISIBLE);
        }
    }

    public final void cancelCycleAnimation() {
        if (cycleAnimator != null) {
            // Listeners go first because cancel also reports the end, which would otherwise
            // restart the loop.
            cycleAnimator.removeAllListeners();
            cycleAnimator.cancel();
        }
    }

    public final void revealRitual(final int x, final int y) {
        if (relativeLayout == null) {
            return;
        }

        // The reveal radius is the larger side: a 300 x 500 layout gives 500.
        final int radius = Math.max(relativeLayout.getWidth(), relativeLayout.getHeight());
        // Alpha starts at 0 so the fade in onAnimationStart runs from invisible.
        relativeLayout.setAlpha(0);

        // A loop still running from an earlier reveal is stopped before the new one starts.
        cancelCycleAnimation();

        revealAnimator = ViewAnimationUtils.createCircularReveal(relativeLayout, x, y, 0, radius);
        revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        revealAnimator.setDuration(900);

        revealAnimator.addListener(new SupportAnimator.AnimatorListener() {

            @Override
            public final void onAnimationEnd() {
                if (ViewCompat.isAttachedToWindow(QuitRitualView.this)
                        && relativeLayout != null
                        && relativeLayout.getVisibility() == VISIBLE) {

                    // The loop starts only if the view is still attached and was not hidden during
                    // the reveal.
                    startCycleAnimation();
                }
            }

            @Override
            public final void onAnimationStart() {
                if (relativeLayout != null) {
                    // The content becomes visible only once the reveal starts, and fades in over
                    // the same 900 ms.
                    relativeLayout.setVisibility(VISIBLE);
                    relativeLayout.animate().alpha(1).setDuration(900).start();
                }
            }

            @Override
            public final void onAnimationCancel() {

            }
        });
        revealAnimator.start();
    }

    public interface QuitRitualListener {
        void onMinsSnoozeRequested();

        void onHourSnoozeRequested();

        void onCloseRequested();
    }
}
