/*
 * Shows the onboarding's first screen and reports its phases to the host through
 * OnboardingListener. A normal instance tells the lifecycle listener it is ready, then after a
 * fixed delay reports that the launch animation ended. The download animation controller, built
 * over the same binding, later calls onDownloadAnimationCompleted, which finishes the step. An
 * error instance skips all of this and only shows its message, and retry hides the error and
 * reports ready again.
 */
package co.sylavik.app.ui.screen.onboarding;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.databinding.FragmentOnboardingLoadingBinding;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.mmf.app.R;

/**
 * The first onboarding screen: the launch animation, then the progress of the content download,
 * or an error with a retry button.
 */
public class OnboardingLoadingFragment extends BaseFragment implements OnboardingFragment, OnBoardingDownloadStepAnimationController.Request {
    private static final String ARG_ERROR = "error";
    /**
     * Delay in milliseconds, here one second, before the host hears that the launch animation
     * ended.
     */
    private static final long INITIAL_ANIMATION_DURATION = 1000L;

    public FragmentOnboardingLoadingBinding binding;
    public OnBoardingDownloadStepAnimationController downloadStepAnimationController;
    /**
     * Set only if the hosting context implements OnboardingListener; otherwise it stays null and
     * every host callback here is skipped.
     */
    private OnboardingListener listener;

    public static OnboardingLoadingFragment newInstance() {
        return new OnboardingLoadingFragment();
    }

    /** Shows only the message, with no way to go on. */
    public static OnboardingLoadingFragment newInstanceWithError(String error) {
        OnboardingLoadingFragment fragment = new OnboardingLoadingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ERROR, error);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        if (context instanceof OnboardingListener) {
            listener = (OnboardingListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_loading, container, false);
        // The controller needs the binding, so it is built right after inflation; setRequest makes
        // this fragment the receiver of its completion call.
        downloadStepAnimationController = OnboardingDownloadRegularAnimationController.create(this, binding);
        downloadStepAnimationController.setRequest(this);
        // Progress, error and retry all start hidden; showError or the controller reveal them
        // later.
        binding.progressLayout.setVisibility(View.GONE);
        binding.errorText.setVisibility(View.GONE);
        binding.retryButton.setVisibility(View.GONE);
        binding.retryButton.setOnClickListener(v -> retry());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An error instance returns here, so it never reports ready and never schedules the
        // initial-animation callback.
        if (getArguments() != null && getArguments().containsKey(ARG_ERROR)) {
            showError(false, getArguments().getString(ARG_ERROR));
            return;
        }
        if (lifecycleListener != null) {
            lifecycleListener.onFragmentReady(this);
        }
        // Posted on the view; the callback checks isAdded again because the fragment may be gone
        // after the wait.
        view.postDelayed(this::onInitialAnimationEnded, INITIAL_ANIMATION_DURATION);
    }

    private void onInitialAnimationEnded() {
        if (listener != null && isAdded()) {
            listener.onInitialAnimationEnded();
        }
    }

    public final void showError(boolean retry, String subtitle) {
        binding.progressLayout.setVisibility(View.GONE);
        binding.errorText.setText(subtitle);
        binding.errorText.setVisibility(View.VISIBLE);
        binding.retryButton.setVisibility(retry ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets the controller's started flag, then reports ready again just as onViewCreated does
     * for a normal instance.
     */
    private void retry() {
        binding.errorText.setVisibility(View.GONE);
        binding.retryButton.setVisibility(View.GONE);
        downloadStepAnimationController.started = false;
        if (lifecycleListener != null) {
            lifecycleListener.onFragmentReady(this);
        }
    }

    @Override
    public void onDownloadAnimationCompleted() {
        if (listener != null) {
            listener.onFragmentFinished(this);
        }
    }

    @Override
    public void onDestroyView() {
        // The controller is detached while the binding still exists, before the base class tears
        // the view down.
        downloadStepAnimationController.detach();
        super.onDestroyView();
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    /**
     * The parameter shadows the listener field, so onEnd(true) goes to the back-press listener,
     * not to the host.
     */
    @Override
    public void handleBackPressed(OnboardingFragmentBackPressListener listener) {
        listener.onEnd(true);
    }

    @Override
    public String getScreenName() {
        return "OnboardingLoadingFragment";
    }
}
