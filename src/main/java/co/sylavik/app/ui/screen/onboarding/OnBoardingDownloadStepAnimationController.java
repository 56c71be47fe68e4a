package co.sylavik.app.ui.screen.onboarding;

import android.animation.Animator;
import android.view.View;

import co.sylavik.app.databinding.FragmentOnboardingLoadingBinding;

/**
 * The animation shown on the loading screen while the onboarding content downloads: it loops
 * until the download completes, then plays to its end and reports it.
 */
public abstract class OnBoardingDownloadStepAnimationController {

    /** Told once the animation has played to its end. */
    public interface Request {
        void onDownloadAnimationCompleted();
    }

    public final FragmentOnboardingLoadingBinding binding;
    public boolean started;
    public boolean running;
    protected boolean finished;
    protected boolean loopRequested = true;
    private Request completionRequest;

    protected OnBoardingDownloadStepAnimationController(FragmentOnboardingLoadingBinding binding) {
        this.binding = binding;
    }

    public abstract void detach();

    public abstract void startAnimation();

    public abstract void requestEnd();

    public abstract boolean isFinished();

    public void setRequest(Request request) {
        this.completionRequest = request;
    }

    /** The download is done: the animation may end. */
    public final void complete() {
        if (running) {
            requestEnd();
        } else {
            onAnimationCompleted();
        }
    }

    protected final void animateEntrance(Animator.AnimatorListener listener) {
        View layout = binding.progressLayout;
        layout.setAlpha(0f);
        layout.setVisibility(View.VISIBLE);
        layout.animate().alpha(1f).setDuration(300L).setListener(listener).start();
    }

    protected final void onAnimationCompleted() {
        if (finished) {
            return;
        }
        finished = true;
        running = false;
        if (completionRequest != null) {
            completionRequest.onDownloadAnimationCompleted();
        }
    }
}
