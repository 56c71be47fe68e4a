/*
 * Animates a fingerprint icon, two rings and three labels through five phases, each reading its
 * entry from the static tables by phase index. start plays phase 0 briefly, then runPhaseOne and
 * restartPhaseZero call each other, so phases 1 and 0 alternate as a pulse. runPhaseTwo begins a
 * chain through phases 3 and 4, which calls onFinalPhase as phase 4 starts and onFinished when it
 * ends. Each step begins only when the icon's animation ends without being cancelled, and the
 * active flag stops the chain.
 */
package co.sylavik.app.ui.screen.challengeonboarding;

import android.animation.Animator;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import co.sylavik.app.ui.util.UiUtil;

public class FingerprintAnimator {

    private final static int smallOffset = UiUtil.dipToPx(30);
    private final static int largeOffset = UiUtil.dipToPx(60);

    /**
     * One entry per phase, indexed 0 to 4: the icon uses alphas and primaryScales, the outer ring
     * secondaryScales and the inner ring tertiaryScales, so in phase 1 the icon reaches 1.2 and
     * both rings 1.1, while from phase 2 the icon and outer ring grow toward 7 and the inner ring
     * returns to 1.
     */
    public final static float[] alphas          = {0.15f,   0.39f, 0.15f, 0.15f, 0.15f};
    public final static float[] primaryScales   = {1f,      1.2f,  2.0f,  4.0f, 7f};
    public final static float[] secondaryScales = {1f,      1.1f,  2.0f,  4.0f, 7f};
    public final static float[] tertiaryScales  = {1f,      1.1f,  1.0f,  1.0f, 1f};

    /**
     * In phases 2, 3 and 4 exactly one label (first, second, third in turn) has alpha 1 and offset
     * 0; in phases 0 and 1 all three are hidden and pushed down.
     */
    public final static int[] firstTranslations   = {smallOffset, smallOffset, 0,           0,           0};
    public final static float[] firstAlphas        = {0f,          0f,          1,           0f,          0f};

    public final static int[] secondTranslations   = {smallOffset, smallOffset, smallOffset, 0,           0};
    public final static float[] secondAlphas        = {0f,          0f,          0f,          1f,          0f};

    public final static int[] thirdTranslations   = {largeOffset, largeOffset, largeOffset, largeOffset, 0};
    public final static float[] thirdAlphas        = {0f,          0f,          0f,          0f,          1};

    private View fingerprintIcon;
    private View outerRing;
    private View innerRing;

    private View firstLabel;
    private View secondLabel;
    private View thirdLabel;

    /**
     * Set true only by the constructor; once cancelAnimations clears it, animatePhase returns at
     * once, so the instance cannot be restarted.
     */
    private boolean active = false;

    /**
     * Cancelling the icon marks its OnAnimationFinished listener as cancelled, so the pending
     * phase callback never runs.
     */
    public void cancelAnimations() {
        if (active) {
            active = false;
            fingerprintIcon.animate().cancel();

            outerRing.animate().cancel();
            innerRing.animate().cancel();

            firstLabel.animate().cancel();
            secondLabel.animate().cancel();
            thirdLabel.animate().cancel();

            fingerprintIcon = null;

            outerRing = null;
            innerRing = null;

            firstLabel = null;
            secondLabel = null;
            thirdLabel = null;
        }
    }


    public interface OnFinished {
        void onFinished();
    }

    public interface PhaseListener extends OnFinished {
        void onFinalPhase();
    }

    public FingerprintAnimator(View fingerprintIcon,
                               View outerRing,
                               View innerRing,
                               View firstLabel,
                               View secondLabel,
                               View thirdLabel,
                               PhaseListener phaseListener) {
        this.fingerprintIcon = fingerprintIcon;

        this.outerRing = outerRing;
        this.innerRing = innerRing;

        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;

        this.phaseListener = phaseListener;

        active = true;
    }

    private PhaseListener phaseListener;

    Interpolator defaultInterpolator = PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f);
    Interpolator curveInterpolator = PathInterpolatorCompat.create(0f, 0.46f, 0.46f, 1f);

    /**
     * Phase 0 lasts 300 ms here, against 1500 ms when restartPhaseZero returns to it.
     */
    public final void start() {
        OnFinished onFinished = this::runPhaseOne;
        animatePhase(0, 300, 0, defaultInterpolator, onFinished);
    }

    /**
     * Loops with restartPhaseZero until cancelAnimations runs or runPhaseTwo's animatePhase
     * cancels the icon, which suppresses the loop's pending callback.
     */
    void runPhaseOne() {
        OnFinished onFinished = this::restartPhaseZero;
        animatePhase(1, 1500, 0, defaultInterpolator, onFinished);
    }

    private void restartPhaseZero() {
        FingerprintAnimator.OnFinished onFinished = this::runPhaseOne;
        animatePhase(0, 1500, 0, defaultInterpolator, onFinished);
    }

    final void runPhaseTwo() {
        OnFinished onFinished = this::runPhaseThree;
        animatePhase(2, 1500, 0, curveInterpolator, onFinished);
    }

    private void runPhaseThree() {
        OnFinished onFinished = this::runPhaseFour;
        animatePhase(3, 1500, 300, curveInterpolator, onFinished);
    }

    /**
     * The listener itself is the completion callback, so its onFinished runs after the 300 ms
     * delay plus 1000 ms.
     */
    private void runPhaseFour() {
        phaseListener.onFinalPhase();
        OnFinished onFinished = phaseListener;
        animatePhase(4, 1000, 300, curveInterpolator, onFinished);
    }

    /**
     * Cancelling the icon first marks the previous phase's listener as cancelled, so two chains
     * cannot advance at once.
     */
    private void animatePhase(int phase, int duration, int startDelay, Interpolator interpolator, OnFinished onFinished) {
        if (!active) {
            return;
        }
        fingerprintIcon.animate().cancel();
        outerRing.animate().cancel();
        innerRing.animate().cancel();

        // Only the icon carries a listener, so its timing alone decides when the next phase
        // starts.
        fingerprintIcon.animate()
                .alpha(alphas[phase])
                .scaleX(primaryScales[phase])
                .scaleY(primaryScales[phase])
                .setDuration(duration)
                .setStartDelay(startDelay)
                .setInterpolator(interpolator)
                .setListener(new OnAnimationFinished() {
                    @Override
                    final void onSettled() {
                        onFinished.onFinished();
                    }
                })
                .start();

        outerRing.animate()
                .scaleX(secondaryScales[phase])
                .scaleY(secondaryScales[phase])
                .setDuration(duration)
                .setStartDelay(startDelay)
                .setInterpolator(interpolator)
                .start();

        innerRing.animate()
                .scaleX(tertiaryScales[phase])
                .scaleY(tertiaryScales[phase])
                .setDuration(duration)
                .setStartDelay(startDelay)
                .setInterpolator(interpolator)
                .start();

        // Labels take their timing from TextAnimationInfo: in phase 3 (startDelay 300) the second
        // label fades in over 1000 ms after 300 ms, while the first fades out over 500 ms at once.
        TextAnimationInfo firstTextInfo = TextAnimationInfo.of(firstTranslations[phase], firstAlphas[phase]);
        firstLabel.animate()
                .translationY(firstTextInfo.translation)
                .alpha(firstTextInfo.alpha)
                .setDuration(firstTextInfo.getDuration())
                .setStartDelay(firstTextInfo.getStartDelay(startDelay))
                .setInterpolator(defaultInterpolator)
                .start();

        TextAnimationInfo secondTextInfo = TextAnimationInfo.of(secondTranslations[phase], secondAlphas[phase]);
        secondLabel.animate()
                .translationY(secondTextInfo.translation)
                .alpha(secondTextInfo.alpha)
                .setDuration(secondTextInfo.getDuration())
                .setStartDelay(secondTextInfo.getStartDelay(startDelay))
                .setInterpolator(defaultInterpolator)
                .start();

        TextAnimationInfo thirdTextInfo = TextAnimationInfo.of(thirdTranslations[phase], thirdAlphas[phase]);
        thirdLabel.animate()
                .translationY(thirdTextInfo.translation)
                .alpha(thirdTextInfo.alpha)
                .setDuration(thirdTextInfo.getDuration())
                .setStartDelay(thirdTextInfo.getStartDelay(startDelay))
                .setInterpolator(defaultInterpolator)
                .start();
    }

    static class TextAnimationInfo {
        private TextAnimationInfo(int translation, float alpha) {
            this.translation = translation;
            this.alpha = alpha;
        }


        static TextAnimationInfo of(int translation, float alpha) {
            return new TextAnimationInfo(translation, alpha);
        }

        final int translation;
        final float alpha;

        /**
         * A zero alpha means the label is hiding; hides run 500 ms with no delay, while shows run
         * 1000 ms and keep the phase's delay.
         */
        private boolean hasAlpha() {
            return alpha != 0;
        }

        final int getDuration() {
            if (hasAlpha()) {
                return 1000;
            }
            return 500;
        }

        final int getStartDelay(int baseDelay) {
            if (hasAlpha()) {
                return baseDelay;
            }
            return 0;
        }
    }

    /**
     * Collapses the four callbacks into onSettled, which runs only when an animation ends without
     * a cancel.
     */
    abstract static class OnAnimationFinished implements Animator.AnimatorListener {

        private boolean cancelled = false;

        @Override
        public void onAnimationStart(Animator animation) {
            // Cleared on start so a cancel flag from an earlier run cannot suppress this run's
            // end.
            cancelled = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            cancelled = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The framework reports an end after a cancel too, so this check keeps a cancelled
            // phase from advancing the chain.
            if (!cancelled) {
                onSettled();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        abstract void onSettled();
    }
}
