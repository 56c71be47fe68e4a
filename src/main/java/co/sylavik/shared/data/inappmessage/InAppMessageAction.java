/*
 * Carries what a footer button triggers: a nested message, a deep link, an edit-text id, an event
 * name or any mix of these. There is no validate(), so every field may be null and nothing
 * requires any of them to be set.
 */
package co.sylavik.shared.data.inappmessage;

import co.sylavik.shared.data.DeepLinkMessage;

/**
 * IAM action
 */
public class InAppMessageAction {
    private InAppMessage inAppMessage; // optional
    private DeepLinkMessage deepLink; // optional
    private String sendEditTextWithId; // optional
    private String event; // optional

    public InAppMessage getInAppMessage() {
        return inAppMessage;
    }

    public DeepLinkMessage getDeepLink() {
        return deepLink;
    }

    public String getEvent() {
        return event;
    }

    public String getSendEditTextWithId() {
        return sendEditTextWithId;
    }
}
