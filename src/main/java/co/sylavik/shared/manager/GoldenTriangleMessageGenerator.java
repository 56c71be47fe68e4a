/*
 * Produces a message for a given date-time, delivered through a Task.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.task.Task;

import org.joda.time.DateTime;

public interface GoldenTriangleMessageGenerator {
    Task<String> generateMessage(DateTime dateTime);
}
