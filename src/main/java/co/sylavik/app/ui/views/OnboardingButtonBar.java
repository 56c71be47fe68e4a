/*
 * Hosts one of three onboarding button layouts, chosen by which optional labels are non-empty, and
 * relays clicks to a single ButtonListener. showButtons fades out and removes the current child,
 * then calls itself again to inflate the new layout, bind the buttons and fade in. hideButtons
 * fades the child out and then hides the bar. The button fields are rebound on every inflation, so
 * the negative and neutral fields are null whenever the current layout lacks those buttons.
 */
package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoButton;

/**
 * This view manages layout to show onboarding buttons. View hierarchy is animated when one button
 * configuration is replaced by an other.
 */
public class OnboardingButtonBar extends FrameLayout implements View.OnClickListener {

    public interface ButtonListener {
        void onPositiveClick();

        void onNegativeClick();

        void onNeutralClick();
    }

    /**
     * While this is null, clicks are ignored.
     */
    @Nullable
    ButtonListener buttonListener;

    public OnboardingButtonBar(final Context context) {
        this(context, null);
    }

    public OnboardingButtonBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnboardingButtonBar(final Context context, final AttributeSet attrs,
                               final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children may draw beyond this view's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * These bindings are optional, so the fields are null whenever the inflated layout has no such
     * view.
     */
    @BindView(R.id.negativeButton)
    @Nullable
    RobotoButton negativeButton;
    @BindView(R.id.neutralButton)
    @Nullable
    RobotoButton neutralButton;
    /**
     * This binding is required: every layout used here must contain positiveButton, or
     * ButterKnife.bind throws.
     */
    @BindView(R.id.positiveButton)
    RobotoButton positiveButton;

    /**
     * Show buttons. If buttons are already presented an animation is run before showing new buttons.
     *
     * @param positiveText positive or primary action label
     * @param negativeText negative or secondary action label
     * @param neutralText  neutral or additional action label
     */
    public final void showButtons(@NonNull final String positiveText,
                                  @Nullable final String negativeText,
                                  @Nullable final String neutralText) {
        // Remove current buttons if any.
        final View child = getChildAt(0);
        if (child != null) {
            // A visible bar fades the old buttons out first; an invisible bar removes them at once
            // without animation.
            if (getVisibility() == View.VISIBLE) {
                child.animate()
                        .alpha(0f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                removeView(child);
                                // On re-entry the old child is gone, so the call falls through to
                                // inflation. Example: a bar showing two buttons that is called
                                // with neutral text fades that child to alpha 0, removes it, then
                                // inflates the three-button layout.
                                showButtons(positiveText, negativeText, neutralText);
                            }
                        })
                        .start();
                // The new buttons appear only in the call made from onAnimationEnd.
                return;
            } else {
                removeView(child);
            }
        }

        final View buttons;
        // Inflate layouts with buttons depending of neutral and negative to show.
        if (!Strings.isNullOrEmpty(neutralText)) {
            // Neutral text alone selects three buttons even when negativeText is empty;
            // TextView.setText treats a null label as empty text.
            buttons = inflate(getContext(), R.layout.layout_onboarding_buttonbar_three, this);
            ButterKnife.bind(this);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(this);
            if (negativeButton != null) {
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(this);
            }
            if (neutralButton != null) {
                neutralButton.setText(neutralText);
                neutralButton.setOnClickListener(this);
            }
        } else if (!Strings.isNullOrEmpty(negativeText)) {
            buttons = inflate(getContext(), R.layout.layout_onboarding_buttonbar_two, this);
            ButterKnife.bind(this);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(this);
            if (negativeButton != null) {
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(this);
            }
        } else {
            buttons = inflate(getContext(), R.layout.layout_onboarding_buttonbar_one, this);
            ButterKnife.bind(this);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(this);
        }

        // Run show animation.
        buttons.setAlpha(0f);
        buttons.animate()
                .alpha(1f)
                .setListener(new AnimatorListenerAdapter() {
                                 @Override
                                 public void onAnimationStart(Animator animation) {
                                     // Make view visible on animation start.
                                     setVisibility(View.VISIBLE);
                                 }
                             }
                )
                .start();
    }

    /**
     * Hide buttons and run fade out animation
     */
    public final void hideButtons() {
        final View childAt = getChildAt(0);
        // Without a visible child nothing happens, and the bar's own visibility stays as it was.
        if (childAt != null && childAt.getVisibility() == View.VISIBLE) {
            // The child stays attached at alpha 0; the next showButtons call on the now invisible
            // bar removes it without animation.
            childAt.animate()
                    .alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Make view invisible on animation end.
                            setVisibility(View.INVISIBLE);
                        }
                    })
                    .start();
        }
    }

    public void setButtonListener(@Nullable ButtonListener listener) {
        this.buttonListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (buttonListener == null) {
            return;
        }
        // Views are matched by id in the order positive, negative, neutral; the null checks cover
        // layouts that lack the optional buttons.
        if (v.getId() == positiveButton.getId()) {
            buttonListener.onPositiveClick();
        } else if (negativeButton != null && v.getId() == negativeButton.getId()) {
            buttonListener.onNegativeClick();
        } else if (neutralButton != null && v.getId() == neutralButton.getId()) {
            buttonListener.onNeutralClick();
        }
    }
}
