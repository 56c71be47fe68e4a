package co.sylavik.shared.task;

/**
 * Work that runs once a task completes, given that task.
 */
public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
