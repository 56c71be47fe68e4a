package co.sylavik.shared.data;

import co.sylavik.shared.util.compat.Optional;

/**
 * A push notification waiting to be shown, with the rule-engine condition that may exclude it.
 */
public class PendingNotification {
    public final String id;
    public final Optional<String> exclusionCondition;

    public PendingNotification(String id, String exclusionCondition) {
        this.id = id;
        this.exclusionCondition = exclusionCondition == null ? Optional.<String>empty() : Optional.of(exclusionCondition);
    }
}
