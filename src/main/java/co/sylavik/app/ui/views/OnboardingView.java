/*
 * Base screen for one onboarding question: a vertical LinearLayout holding a question of type T
 * and a listener to notify when it is answered. Subclasses inflate their content into it, call
 * hideChildren so every child starts transparent, and the host then runs one of the enter
 * animations. The exit animations move the same children out again. exitBackward forwards the
 * start and end of the sequence to a caller's Animator listener, so the host knows when the screen
 * is fully gone. validate is the hook each subclass uses to accept or reject its input.
 */
package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.animation.AnimationUtils;
import co.sylavik.shared.data.OnboardingQuestion;

public abstract class OnboardingView<T extends OnboardingQuestion> extends LinearLayout {

    /**
     * Question being shown; subclasses read their labels and preset values from it.
     */
    protected T question;
    /**
     * Receives onQuestionComplete; subclasses must check it for null before calling it.
     */
    protected QuestionCompleteListener listener;

    public OnboardingView(Context context, QuestionCompleteListener listener, T question) {
        super(context);
        this.question = question;
        this.listener = listener;

        setOrientation(LinearLayout.VERTICAL);
    }

    public T getQuestion() {
        return question;
    }

    /**
     * Returns whether the current input can be accepted; subclasses may also show errors or move
     * focus as a side effect.
     */
    public abstract boolean validate();

    /**
     * Links each answer button kind to the matching OnboardingQuestion.AnswerType, so a button's
     * type converts straight to an answer.
     */
    public enum ButtonType {
        POSITIVE(OnboardingQuestion.AnswerType.POSITIVE),
        NEGATIVE(OnboardingQuestion.AnswerType.NEGATIVE),
        NEUTRAL(OnboardingQuestion.AnswerType.NEUTRAL);
        public final OnboardingQuestion.AnswerType answerType;

        ButtonType(OnboardingQuestion.AnswerType answerType) {
            this.answerType = answerType;
        }
    }

    /**
     * Staggered fade-in that rises 10dp into place, child i starting 100ms after child i-1; with
     * additionalDelay 200, child 2 starts at 400ms and ends at 700ms.
     */
    public final void enterFirst(final int additionalDelay) {
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            view.setTranslationY(UiUtil.dipToPx(10));
            view.setAlpha(0.0f);
            final ViewPropertyAnimator animator = view.animate();
            animator.setStartDelay(additionalDelay + 100 * i).setDuration(300).alpha(1.0f).translationY(0.0f).setInterpolator(UiUtil.getEaseOutInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Visibility is set only when this child's delayed animation begins, so a
                    // hidden child never shows before its turn.
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // view.animate() returns the same animator on every call, so the listener is
                    // cleared here; otherwise it would fire again on this view's later animations.
                    animator.setListener(null);
                }
            }).start();
        }
    }

    /**
     * Same staggered fade-in as enterFirst, but each child slides in from 20dp to the right
     * instead of rising.
     */
    public final void enterForward(final int additionalDelay) {
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            view.setTranslationX(UiUtil.dipToPx(20));
            view.setAlpha(0.0f);
            final ViewPropertyAnimator animator = view.animate();
            animator.setStartDelay(additionalDelay + 100 * i).setDuration(300).alpha(1.0f).translationX(0.0f).setInterpolator(UiUtil.getEaseOutInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animator.setListener(null);
                }
            }).start();
        }
    }

    /**
     * Staggered fade-out to the right. The caller's listener gets its start event from child 0 and
     * its end event from the last child, which begins last. With three children and
     * additionalDelay 0, that end arrives at 200 + 300 = 500ms. Middle children get a null
     * listener, which also clears any listener left on their animator.
     */
    public final void exitBackward(final int additionalDelay, final Animator.AnimatorListener animatorListener) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = getChildAt(i);
            AnimatorListenerAdapter adapter = null;
            if (i == 0) {
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (animatorListener != null) {
                            animatorListener.onAnimationStart(animation);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // With one child the else-if below is never reached, so child 0 must also
                        // report the end.
                        if (childCount == 1 && animatorListener != null) {
                            animatorListener.onAnimationEnd(animation);
                        }
                    }
                };
            } else if (i == childCount - 1) {
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (animatorListener != null) {
                            animatorListener.onAnimationEnd(animation);
                        }
                    }
                };
            }
            view.animate().setStartDelay(additionalDelay + 100 * i).setDuration(300).alpha(0.0f).translationX(UiUtil.dipToPx(20)).setInterpolator(AnimationUtils.EXIT_INTERPOLATOR).setListener(adapter).start();
        }
    }

    /**
     * Quick 100ms fade that moves every child 20dp left at the same time, with no stagger and no
     * completion callback.
     */
    public final void exitForward() {
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            view.animate().setDuration(100).alpha(0.0f).translationX(-UiUtil.dipToPx(20)).setInterpolator(AnimationUtils.EXIT_INTERPOLATOR).start();
        }
    }

    /**
     * Mirror of exitForward: children are made visible at once and come back from the left in
     * 100ms, with no per-child delay.
     */
    public final void enterBackward() {
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            view.setTranslationX(-UiUtil.dipToPx(20));
            view.setAlpha(0.0f);
            view.setVisibility(View.VISIBLE);
            view.animate().setDuration(100).alpha(1.0f).translationX(0.0f).setInterpolator(UiUtil.getEaseOutInterpolator()).start();
        }
    }

    /**
     * Only alpha is reset and visibility is left alone, so the layout keeps its size; the enter
     * animations later fade the children back to 1.
     */
    protected final void hideChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            view.setAlpha(0.0f);
        }
    }

    public interface QuestionCompleteListener {
        /**
         * moveOn is passed by the caller; OnboardingViewHour sets it from
         * KeyboardUtil.isKeyboardVisible on the email field.
         */
        void onQuestionComplete(OnboardingView view, boolean moveOn);
    }
}
