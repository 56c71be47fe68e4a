package co.sylavik.app.ui.screen.onboarding;

/**
 * A step of the onboarding, shown by OnBoardingActivity.
 */
public interface OnboardingFragment {
    /** Whether a back press goes to this step's handleBackPressed rather than being ignored. */
    boolean canGoBack();

    void handleBackPressed(OnboardingFragmentBackPressListener listener);
}
