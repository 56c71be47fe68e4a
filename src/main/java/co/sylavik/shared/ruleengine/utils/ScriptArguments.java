/*
 * Collects the named values handed to a rule script in an insertion-ordered map. Every builder
 * starts with the triggering event under TriggeredEvent.VARIABLE_NAME. Later puts add or replace
 * names, and build takes a copy.
 */
package co.sylavik.shared.ruleengine.utils;

import co.sylavik.shared.ruleengine.TriggeredEvent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named values a rule script gets as its parameters: the triggering event first, then the others in the order put.
 */
public final class ScriptArguments {
    public final Map<String, Object> variables;

    private ScriptArguments(Map<String, Object> variables) {
        this.variables = variables;
    }

    public static Builder withEvent(TriggeredEvent event) {
        return builder(event);
    }

    public static Builder builder(TriggeredEvent event) {
        return new Builder().put(TriggeredEvent.VARIABLE_NAME, event);
    }

    /**
     * A null context adds nothing. A context key equal to VARIABLE_NAME replaces the event's value
     * but keeps its first place, since LinkedHashMap keeps the order of a re-put key.
     */
    public static Builder builder(Map<String, ?> context, TriggeredEvent event) {
        Builder builder = builder(event);
        if (context != null) {
            for (Map.Entry<String, ?> entry : context.entrySet()) {
                builder.put(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    public static final class Builder {
        private final Map<String, Object> variables = new LinkedHashMap<>();

        public Builder put(String name, Object value) {
            variables.put(name, value);
            return this;
        }

        public ScriptArguments build() {
            // Copying means later puts on the builder leave already built arguments unchanged.
            return new ScriptArguments(new LinkedHashMap<>(variables));
        }
    }
}
