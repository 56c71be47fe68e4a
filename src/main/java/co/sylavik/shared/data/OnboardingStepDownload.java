/*
 * Download step holding an optional content config and an optional minimum wait time, built by
 * createInstance or through the default constructor. validate checks nothing, so both fields may
 * be null, and hasContentConfig reports whether a config is present.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.source.remote.ContentConfig;

public class OnboardingStepDownload extends OnboardingStep {

    public static final String LABEL = "download";

    /**
     * A boxed Integer, so an absent value reads as null rather than 0, and unboxing it would
     * throw.
     */
    private Integer minimumWaitTime;
    private ContentConfig contentConfig;

    public Integer getMinimumWaitTime() {
        return minimumWaitTime;
    }

    public ContentConfig getContentConfig() {
        return contentConfig;
    }

    public boolean hasContentConfig() {
        return contentConfig != null;
    }

    public static OnboardingStepDownload createInstance(ContentConfig contentConfig, Integer minimumWaitTime) {
        OnboardingStepDownload onboardingStepDownload = new OnboardingStepDownload();
        onboardingStepDownload.contentConfig = contentConfig;
        onboardingStepDownload.minimumWaitTime = minimumWaitTime;
        return onboardingStepDownload;
    }

    @Override
    public String getType() {
        return LABEL;
    }

    @Override
    public void validate() throws RuntimeException {

    }


}
