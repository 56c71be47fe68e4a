/*
 * Interstitial step wrapping one InterstitialScreenConfig; validate only requires the config to be
 * non-null and does not validate its contents, and getType returns interstitial.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.ruleengine.data.InterstitialScreenConfig;

import com.google.common.base.Preconditions;

public class OnboardingStepInterstitial extends OnboardingStep {

    public static final String LABEL = "interstitial";

    private InterstitialScreenConfig config;


    /**
     * Non-null once validate has passed.
     */
    public InterstitialScreenConfig getConfig() {
        return config;
    }

    public OnboardingStepInterstitial() {

    }


    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotNull(config, "expected a non-null reference for %s", new Object[]{"config"});
    }

    @Override
    public String getType() {
        return LABEL;
    }
}
