/*
 * Builds a small raised card with one line of text that labels a FloatingActionButton and passes
 * its touches and clicks on to that button. The constructor styles the text and card, then
 * installs a click listener that calls the button's own click listener with the button as
 * argument. onTouchEvent feeds the gesture detector, which reports press and release to the
 * button. animateVisibility hides the label, and resetForegroundState clears the pressed look of
 * its foreground drawable.
 */
package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.animation.AnimationUtils;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.RobotoTypefaces;
import com.devspark.robototextview.widget.RobotoTextView;

public class FloatingLabel extends CardView {
    private final RobotoTextView label;
    private int paddingTop = UiUtil.dipToPx(4);
    private int paddingRight = UiUtil.dipToPx(8);
    private int paddingBottom = UiUtil.dipToPx(4);
    private int paddingLeft = UiUtil.dipToPx(8);

    private boolean animatingIn;
    private FloatingActionButton actionButton;

    private Animation showAnimation, hideAnimation;

    /**
     * Fed from onTouchEvent: the down callback tells the button a press began and a single tap up
     * tells it the press ended, so the button can show its pressed state while only the label is
     * touched.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            if (actionButton != null) {
                actionButton.onActionDown();
            }
            return super.onDown(motionEvent);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            if (actionButton != null) {
                actionButton.onActionUp();
            }
            return super.onSingleTapUp(motionEvent);
        }
    });

    /**
     * The button must have a click listener by the time the label is clicked, because the listener
     * is called with no null check. The text stays on one line, and long labels end in an
     * ellipsis.
     */
    public FloatingLabel(Context context, final FloatingActionButton button, String labelText, int backgroundColor, int textColor) {
        super(context);
        actionButton = button;
        //-- Build view
        label = new RobotoTextView(context);
        label.setText(labelText);
        label.setTextColor(textColor);
        label.setTypeface(RobotoTypefaces.obtainTypeface(context, RobotoTypefaces.TYPEFACE_ROBOTO_REGULAR));
        label.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        addView(label);
        setCardElevation(UiUtil.dipToPx(6));
        setMaxCardElevation(UiUtil.dipToPx(6));
        setCardBackgroundColor(backgroundColor);
        setUseCompatPadding(false);

        if (AndroidUtils.isLollipopOrLater()) {
            setForeground(ContextCompat.getDrawable(context, R.drawable.clickable_item_foreground));
        } else {
            // Before Lollipop the same foreground is inset by 5dp on the left and right and by 7dp
            // on the top and bottom.
            setForeground(new InsetDrawable(ContextCompat.getDrawable(context, R.drawable.clickable_item_foreground), UiUtil.dipToPx(5), UiUtil.dipToPx(7), UiUtil.dipToPx(5), UiUtil.dipToPx(7)));
        }

        /**
         * Intercept the click event and dispatch to the @{FloatingActionButton}
         */
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                button.getOnClickListener()
                .onClick(button);
            }
        });
    }


    final void animateVisibility(boolean animated) {
        // A label that is already GONE is left alone, so repeated hide calls do nothing.
        if (getVisibility() == View.GONE) {
            return;
        }
        // Hides the label, fading it out first when animated
        if (animated) {
            // Cancelling first fires the cancel callback of any fade still running. The new fade
            // takes alpha to 0 over 200 ms, and the view becomes GONE only when that fade ends.
            animate().cancel();
            animate().alpha(0f).setDuration(200).setInterpolator(AnimationUtils.FADE_OUT_INTERPOLATOR).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animatingIn = true;
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animatingIn = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animatingIn = false;
                    setVisibility(View.GONE);
                }
            });
        } else {
            // Without animation the view becomes GONE at once and its alpha is not changed.
            this.setVisibility(View.GONE);
        }
    }


    void setShowAnimation(Animation showAnimation) {
        this.showAnimation = showAnimation;
    }

    void setHideAnimation(Animation hideAnimation) {
        this.hideAnimation = hideAnimation;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    final void resetForegroundState() {
        if (AndroidUtils.isLollipopOrLater()) {
            if (getForeground() instanceof RippleDrawable) {
                RippleDrawable foreground = (RippleDrawable) getForeground();
                foreground.setState(new int[]{});
                // Moves the hotspot to the center of the view.
                foreground.setHotspot(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2);
                foreground.setVisible(true, true);
            } else if (getForeground() != null && getForeground().isStateful()) {
                getForeground().setState(new int[]{});
            }
        } else if (getForeground() != null && getForeground().isStateful()) {
            getForeground().setState(new int[]{});
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no button, or a button with no click listener, the touch is not consumed.
        if (actionButton == null || actionButton.getOnClickListener() == null) {
            return false;
        }
        // Every up event tells the button the press ended, not only taps; for a single tap the
        // detector then reports it a second time.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            actionButton.onActionUp();
        }
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
