package co.sylavik.shared.ruleengine.data;

/**
 * Builds a push notification of an id, a title, a text and the deep link its tap opens.
 */
public class PushNotificationConfigBuilder {
    public String id;
    public String title;
    public String text;
    public String deepLink;

    public PushNotificationConfig build() {
        return PushNotificationConfig.newInstance(id, title, text, null, null, null, deepLink, null, null, true);
    }
}
