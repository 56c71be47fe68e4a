/*
 * Reuses the regular web-view step and, once the base class has built the view, replaces the
 * WebView's client so every link the page tries to open goes to OnboardingWebViewDeeplinkHandler
 * first. The handler gets the step's module, the inherited purchase and premium managers, and a
 * callback whose success and already-subscribed cases both finish the step.
 */
package co.sylavik.app.ui.screen.onboarding.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.sylavik.app.billing.EmptySubscribeCallback;
import co.sylavik.app.deeplink.handler.OnboardingWebViewDeeplinkHandler;
import co.sylavik.shared.data.OnboardingStepWebView;

/**
 * The onboarding's subscription offer page. Its "pay/" links buy the named plan through the host's
 * checkout; once bought, the onboarding moves on, while a failed purchase leaves the page open.
 */
public class OnboardingPremiumWebViewFragment extends OnboardingRegularWebViewFragment {
    public static OnboardingPremiumWebViewFragment newInstance(OnboardingStepWebView step) {
        return withStep(new OnboardingPremiumWebViewFragment(), step);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super must run first: it reads step from the arguments and creates binding, and both are
        // used below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // A new handler is made for each URL; the boolean from process decides whether the
                // WebView skips loading the URL itself (true) or loads it (false).
                return new OnboardingWebViewDeeplinkHandler(getActivity(), purchaseManager, premiumManager, step.getModule(), new EmptySubscribeCallback() {
                    @Override
                    public void onSuccess(String sku, boolean sphereConfigChanged) {
                        finishStep();
                    }

                    @Override
                    public void onUserAlreadySubscribed() {
                        finishStep();
                    }
                }).process(url);
            }
        });
        return view;
    }

    @Override
    public String getScreenName() {
        return "OnboardingPremiumWebViewFragment";
    }
}
