/*
 * Instance wrapper that forwards both tracking calls to the static Analytics methods, so callers
 * can depend on the AbstractedAnalytics interface rather than on static calls.
 */
package co.sylavik.shared.analytics;

public class AbstractedAnalyticsImpl implements AbstractedAnalytics {
    private static AbstractedAnalytics instance;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AbstractedAnalytics getInstance() {
        if (instance == null) {
            instance = new AbstractedAnalyticsImpl();
        }
        return instance;
    }

    @Override
    final public void trackEvent(String event) {
        Analytics.trackEvent(event);
    }

    @Override
    final public void trackEventWithProperties(String event, Analytics.EventProperties properties) {
        Analytics.trackEventWithProperties(event, properties);
    }
}
