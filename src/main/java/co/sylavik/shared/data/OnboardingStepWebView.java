/*
 * Onboarding step tagged "webview" describing a page to load by url and url script, an engine
 * choice, and an optional floating call-to-action button with a deep link and a subprint line. The
 * two factories build partly filled steps, copyWithUrl derives a new step pointing at another url,
 * and validate demands only a non-null url.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.util.Strings;

import com.google.common.base.Preconditions;

public class OnboardingStepWebView extends OnboardingStep {

    public static final String LABEL = "webview";
    private static final String PREMIUM_ENGINE_VALUE = "premium";
    private String ctaText;
    private String deepLink;
    private String subprintText;
    private String subprintColor;
    private String engine;
    private String module;

    private String url;
    private String urlScript;

    private boolean isOffer;
    private boolean hideCloseButton;

    /**
     * The floating button counts as enabled exactly when the button text is non-empty, as judged
     * by Strings.isNotEmpty.
     */
    public boolean isFloatingButtonEnabled() {
        return Strings.isNotEmpty(ctaText);
    }

    public String getUrl() {
        return url;
    }

    public String getUrlScript() {
        return urlScript;
    }

    public boolean isWebViewPremiumEngine() {
        // Calling equals on the constant keeps a null engine from throwing; null or any other
        // value gives false.
        return PREMIUM_ENGINE_VALUE.equals(engine);
    }

    public String getEngine() {
        return engine;
    }

    public String getFloatingButtonDeepLink() {
        return deepLink;
    }

    public String getFloatingButtonText() {
        return ctaText;
    }

    public String getModule() {
        return module;
    }

    public boolean shouldHideCloseButton() {
        return hideCloseButton;
    }

    public boolean isOffer() {
        return isOffer;
    }

    public String getSubprintText() {
        return subprintText;
    }

    public String getSubprintColor() {
        return subprintColor;
    }

    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotNull(url, "expected a non-null reference for %s", new Object[]{"url"});
    }

    /**
     * Builds a new step and copies the engine, close-button, module, offer, button and subprint
     * settings onto it, with the given url in place of this one's.
     */
    public OnboardingStepWebView copyWithUrl(String url) {
        OnboardingStepWebView onboardingStepWebView = new OnboardingStepWebView();
        onboardingStepWebView.engine = engine;
        onboardingStepWebView.hideCloseButton = hideCloseButton;
        onboardingStepWebView.module = module;
        onboardingStepWebView.isOffer = isOffer;
        onboardingStepWebView.deepLink = deepLink;
        onboardingStepWebView.ctaText = ctaText;
        onboardingStepWebView.url = url;
        onboardingStepWebView.subprintText = subprintText;
        onboardingStepWebView.subprintColor = subprintColor;
        return onboardingStepWebView;
    }

    /**
     * Only the offer flag is set, so url stays null and validate throws on this step.
     */
    public static OnboardingStepWebView createInstance(boolean isOffer) {
        OnboardingStepWebView step =  new OnboardingStepWebView();
        step.isOffer = isOffer;
        return step;
    }

    public static OnboardingStepWebView createInstance(String url, String urlScript) {
        OnboardingStepWebView step =  new OnboardingStepWebView();
        step.url = url;
        step.urlScript = urlScript;
        return step;
    }

    @Override
    public String getType() {
        return LABEL;
    }
}
