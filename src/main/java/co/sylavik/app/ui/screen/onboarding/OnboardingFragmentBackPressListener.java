package co.sylavik.app.ui.screen.onboarding;

public interface OnboardingFragmentBackPressListener {
    /** configDone: the step is left, so the host goes back to the previous one. */
    void onEnd(boolean configDone);
}
