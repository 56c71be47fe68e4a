package co.sylavik.app.ui.screen.onboarding;

import android.support.v4.app.Fragment;

/**
 * The onboarding host, told by each step fragment when it is done.
 */
public interface OnboardingListener {
    /** The step shown by this fragment is over; the next one comes. */
    void onFragmentFinished(Fragment fragment);

    void playProgressiveSound();

    void onContinue();

    void onInitialAnimationEnded();
}
