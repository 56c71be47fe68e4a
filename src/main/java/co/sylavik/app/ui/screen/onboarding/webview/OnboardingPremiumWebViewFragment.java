package co.sylavik.app.ui.screen.onboarding.webview;

import co.sylavik.shared.data.OnboardingStepWebView;

/**
 * The onboarding's subscription offer page; the purchase itself goes through the host's checkout.
 */
public class OnboardingPremiumWebViewFragment extends OnboardingRegularWebViewFragment {
    public static OnboardingPremiumWebViewFragment newInstance(OnboardingStepWebView step) {
        return withStep(new OnboardingPremiumWebViewFragment(), step);
    }

    @Override
    public String getScreenName() {
        return "OnboardingPremiumWebViewFragment";
    }
}
