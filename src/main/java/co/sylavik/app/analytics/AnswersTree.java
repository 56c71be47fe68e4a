/*
 * Adapts the shared analytics tree interface to Answers: events are forwarded as custom events and
 * user identity is not sent.
 */
package co.sylavik.app.analytics;

import co.sylavik.shared.analytics.Analytics;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.Map;

/**
 * Sends the events to Answers as custom events, with their text and number properties.
 */
public class AnswersTree implements Analytics.Tree {

    /**
     * Answers gets no user identity from this tree, so this does nothing.
     */
    @Override
    public void identify() {
    }

    @Override
    public void trackEventWithProperties(String event, Analytics.EventProperties properties) {
        CustomEvent customEvent = new CustomEvent(event);
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            Object value = e.getValue();
            // Numbers keep their numeric type, any other non-null value is sent as its toString
            // text, and null values are dropped; for example {count=3, name=null, flag=true} sends
            // count as 3 and flag as "true".
            if (value instanceof Number) customEvent.putCustomAttribute(e.getKey(), (Number) value);
            else if (value != null) customEvent.putCustomAttribute(e.getKey(), value.toString());
        }
        Answers.getInstance().logCustom(customEvent);
    }
}
