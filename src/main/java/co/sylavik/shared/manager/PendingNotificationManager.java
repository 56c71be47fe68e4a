/*
 * Decides whether a pending notification is excluded by evaluating its optional exclusion
 * condition with the RuleEngine against a triggered event. An evaluation failure is wrapped in
 * PendingNotificationManagerException with the condition text, logged, and treated as not
 * excluded.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.Ln;
import co.sylavik.shared.data.PendingNotification;
import co.sylavik.shared.data.source.PendingNotificationRepository;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.TriggeredEvent;
import co.sylavik.shared.util.compat.Optional;

import me.priyesh.jtry.Try;
import me.priyesh.jtry.functions.UFunction1;

public class PendingNotificationManager {

    public PendingNotificationRepository pendingNotificationRepository;
    RuleEngine ruleEngine;

    public PendingNotificationManager(RuleEngine ruleEngine, PendingNotificationRepository pendingNotificationRepository) {
        this.ruleEngine = ruleEngine;
        this.pendingNotificationRepository = pendingNotificationRepository;
    }

    /**
     * True when the manager takes the push over: its exclusion condition holds, so it is dropped;
     * otherwise the caller schedules it.
     */
    public final boolean addPendingNotification(PendingNotification pendingNotification, TriggeredEvent triggeredEvent) {
        return isNotificationExcluded(pendingNotification, triggeredEvent);
    }

    public final boolean isNotificationExcluded(PendingNotification pendingNotification, TriggeredEvent triggeredEvent) {
        final Optional<String> optionalExclusionCondition =
                pendingNotification.exclusionCondition;

        // Without a condition the notification is never excluded.
        if (optionalExclusionCondition.isEmpty()) {
            return false;
        }

        try {
            final String exclusionCondition = optionalExclusionCondition.get();
            // A rule-engine failure is rewrapped by rethrowEvaluationError; the resulting
            // exception reaches the catch below, which logs it and falls through to false.
            return Try.of(() -> evaluateExclusionCondition(exclusionCondition, triggeredEvent))
                    .recover((UFunction1<Throwable, Boolean>) cause -> rethrowEvaluationError(exclusionCondition, cause))
                    .get();
        } catch (Exception e) {
            Ln.wtf("PendingNotificationManager", e, e.getMessage());
        }
        return false;
    }

    private Boolean evaluateExclusionCondition(String exclusionCondition, TriggeredEvent triggeredEvent) throws Throwable {
        return ruleEngine.evaluateCondition(exclusionCondition, triggeredEvent);
    }

    /**
     * Never returns normally; the Boolean return type only lets it serve as the recover function.
     * The message carries the condition and the cause's message.
     */
    private static Boolean rethrowEvaluationError(String exclusionCondition, Throwable throwable) throws Throwable {
        throw new PendingNotificationManagerException(String.format("Failed to evaluate exclusionCondition=[%1s], error=[%2s]",
                exclusionCondition, throwable.getMessage()), throwable);
    }

    /**
     * Unchecked wrapper holding the failed condition in its message and the original error as its
     * cause.
     */
    public static class PendingNotificationManagerException extends RuntimeException {

        public PendingNotificationManagerException(String message, Throwable throwable) {
            super(message, throwable);
        }

    }
}
