/*
 * Runs after a task whose result is a list of pending notifications, and checks each one's
 * exclusion condition against the stored triggered event through PendingNotificationManager. The
 * boolean answers are discarded and then always returns null, so the only effect is whatever the
 * evaluation does itself, such as logging a condition that failed to evaluate.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.data.PendingNotification;
import co.sylavik.shared.ruleengine.TriggeredEvent;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;

import java.util.List;

/**
 * Evaluates the exclusion condition of every pending notification returned by the task for the triggered event.
 */
public class EvaluatePendingExclusionsContinuation implements Continuation {
    final PendingNotificationManager pendingNotificationManager;
    final TriggeredEvent triggeredEvent;

    public EvaluatePendingExclusionsContinuation(PendingNotificationManager pendingNotificationManager,
                                                 TriggeredEvent triggeredEvent) {
        this.pendingNotificationManager = pendingNotificationManager;
        this.triggeredEvent = triggeredEvent;
    }

    @Override
    public Object then(Task task) throws Exception {
        // A null result means there is nothing to evaluate, so the loop is skipped.
        if (task.getResult() != null) {
            // The unchecked cast expects the task result to be a List of PendingNotification; any
            // other type throws ClassCastException out of then.
            for (PendingNotification pendingNotification : (List<PendingNotification>) task.getResult()) {
                pendingNotificationManager.isNotificationExcluded(pendingNotification, triggeredEvent);
            }
        }
        return null;
    }
}
