/*
 * Drives the frame animation on binding.animationView for an onboarding download step. An entrance
 * animation runs first; when it ends, the main animation plays with a frame listener attached.
 * Once playback reaches frame 420, that listener acts on two flags. loopRequested, which is not
 * set in this file, pins playback to a repeating frame range. endRequested, set by requestEnd(),
 * lets the animation run out. Completion is reported through onAnimationCompleted().
 */
package co.sylavik.app.ui.screen.onboarding;

import android.animation.Animator;
import android.animation.ValueAnimator;

import co.sylavik.app.databinding.FragmentOnboardingLoadingBinding;
import co.sylavik.app.ui.util.ViewAnimationUtils;
import co.sylavik.shared.Ln;

public class OnboardingDownloadRegularAnimationController extends OnBoardingDownloadStepAnimationController {

    OnboardingLoadingFragment fragment;
    Request request;
    FragmentOnboardingLoadingBinding binding;

    boolean endRequested;
    /**
     * Frames before 420 return early, so a flag raised earlier stays pending until playback
     * reaches 420. Each branch clears its own flag, so it applies once per request. If both flags
     * are set on the same frame, the end branch runs second, and its repeat count of 1 replaces
     * the INFINITE one.
     */
    ValueAnimator.AnimatorUpdateListener frameUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (binding.animationView.getFrame() < 420) {
                return;
            }
            // Start looping the 420-480 frame range
            if (loopRequested) {
                Ln.info("OnboardingDownloadRegularAnimationController", "looping animation");
                loopRequested = false;
                binding.animationView.setRepeatCount(ValueAnimator.INFINITE);
                binding.animationView.setMinAndMaxFrame(420, 480);
            }
            // If animation end was requested, play the animation through to its end
            if (endRequested) {
                Ln.info("OnboardingDownloadRegularAnimationController", "ending animation");
                endRequested = false;
                binding.animationView.setMaxProgress(1f);
                binding.animationView.setRepeatCount(1);
            }
        }
    };


    /**
     * The constructor is private, so this factory is the only way to build the controller; callers
     * see only the base type.
     */
    public static OnBoardingDownloadStepAnimationController create(OnboardingLoadingFragment fragment, FragmentOnboardingLoadingBinding binding) {
        return new OnboardingDownloadRegularAnimationController(fragment, binding);
    }

    private OnboardingDownloadRegularAnimationController(OnboardingLoadingFragment fragment, FragmentOnboardingLoadingBinding binding) {
        super(binding);
        this.fragment = fragment;
        this.binding = binding;
        // Storing the fragment as the Request means OnboardingLoadingFragment must be a Request.
        this.request = fragment;
    }

    @Override
    public void detach() {
        // Only the frame listener is removed, so neither flag has any effect after this call.
        binding.animationView.removeUpdateListener(frameUpdateListener);
    }

    @Override
    public void startAnimation() {
        // The main animation does not start until the entrance animation has ended.
        animateEntrance(new ViewAnimationUtils.AnimatorListenerAdapter(){

            @Override
            public void onAnimationEnd(Animator animation) {
                startRepeatingFirstAnimation();
            }
        });

    }

    private void startRepeatingFirstAnimation() {
        // Repeated calls leave the hardware layer as it is.
        binding.animationView.useHardwareAcceleration(true);
        // With an INFINITE repeat count the animator never ends. This callback therefore fires
        // only after the end branch restores a finite repeat count.
        binding.animationView.addAnimatorListener(new ViewAnimationUtils.AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                onAnimationCompleted();
            }
        });
        binding.animationView.addAnimatorUpdateListener(frameUpdateListener);
        binding.animationView.playAnimation();
    }

    @Override
    public void requestEnd() {
        // Only sets the flag. The frame listener applies it on the next update at or after frame
        // 420.
        this.endRequested = true;
    }
    @Override
    public boolean isFinished() {
        return finished;
    }
}
