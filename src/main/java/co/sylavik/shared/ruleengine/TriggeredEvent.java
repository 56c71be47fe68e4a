/*
 * Wraps an event name and its analytics properties as an immutable value. Instances come only from
 * the two factories. The boolean methods test the name, and for ritual reminders also the "Type"
 * property, while equals and hashCode use both the name and the properties.
 */
package co.sylavik.shared.ruleengine;

import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.data.enums.RitualType;

import com.google.common.base.Objects;

/**
 * An event that is triggered to the rule engine
 */
public class TriggeredEvent {
    public static final String VARIABLE_NAME = "triggeredEvent";
    /**
     * BLANK has an empty name, so every name test below is false for it.
     */
    public static final TriggeredEvent BLANK = TriggeredEvent.withName("");
    public static final TriggeredEvent DAILY_CHECK = TriggeredEvent.withName("Daily Check");

    private final String name;
    private final Analytics.EventProperties properties;

    public static TriggeredEvent withName(String name) {
        // Events made this way share the EventProperties.blank instance as their properties.
        return new TriggeredEvent(name, Analytics.EventProperties.blank);
    }

    public static TriggeredEvent withNameAndProperties(String name, Analytics.EventProperties properties) {
        return new TriggeredEvent(name, properties);
    }

    private TriggeredEvent(String name, Analytics.EventProperties properties) {
        this.name = name;
        this.properties = properties;
    }

    public String getName() {
        return name;
    }

    public boolean isIsGoalProgressed() {
        return name.equals("Skill Goal Progressed");
    }

    public boolean isIsGoalComplete() {
        return name.equals("Skill Goal Complete");
    }

    public boolean isIsMorningRitualAlarm() {
        // The name must match and the "Type" property must equal the RitualType's text; calling
        // equals on the constant's text means a null Type simply gives false.
        return name.equals("Ritual Reminder Show")
                && RitualType.MORNING.toString().equals(properties.get("Type"));
    }

    public boolean isIsAfternoonRitualAlarm() {
        return name.equals("Ritual Reminder Show")
                && RitualType.AFTERNOON.toString().equals(properties.get("Type"));
    }

    public boolean isIsEveningRitualAlarm() {
        return name.equals("Ritual Reminder Show")
                && RitualType.EVENING.toString().equals(properties.get("Type"));
    }

    public boolean isIsCustomRitualAlarm() {
        return name.equals("Ritual Reminder Show")
                && RitualType.CUSTOM.toString().equals(properties.get("Type"));
    }

    public Object properties(String name) {
        // Returns whatever the properties hold for that key, with no conversion.
        return properties.get(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TriggeredEvent that = (TriggeredEvent) o;

        // Guava's Objects.equal treats two nulls as equal, so a null name or null properties
        // compare without throwing.
        return Objects.equal(name, that.name)
                && Objects.equal(properties, that.properties);

    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name, properties);
    }


}
