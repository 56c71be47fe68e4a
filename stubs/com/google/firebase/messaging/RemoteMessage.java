// Stand-in for a Firebase Cloud Messaging message (com.google.firebase:firebase-messaging): a data message.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final String from;
    private final String to;
    private final String messageId;
    private final String messageType;
    private final long sentTime;
    private final Map<String, String> data;

    /**
     * Takes the fields directly, unlike Firebase's Bundle-based constructor, and a null data map
     * throws NullPointerException.
     */
    public RemoteMessage(String from, String to, String messageId, String messageType, long sentTime, Map<String, String> data) {
        this.from = from;
        this.to = to;
        this.messageId = messageId;
        this.messageType = messageType;
        this.sentTime = sentTime;
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public long getSentTime() {
        return sentTime;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Notification payloads are not sent by this stand-in. */
    public Notification getNotification() {
        return null;
    }

    public static class Notification {
    }
}
