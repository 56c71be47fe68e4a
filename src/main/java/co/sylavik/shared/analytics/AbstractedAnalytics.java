/*
 * Instance-level contract for sending named analytics events, with or without properties.
 */
package co.sylavik.shared.analytics;

public interface AbstractedAnalytics {
    void trackEvent(String event);
    void trackEventWithProperties(String event, Analytics.EventProperties properties);
}
