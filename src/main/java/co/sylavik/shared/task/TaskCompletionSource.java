/*
 * Lets a producer finish the Task it holds in one of three ways: a result, an error or
 * cancellation. Each is passed to Task.complete as a result, an error and a cancelled flag. The
 * try methods return what complete reports, and the set methods turn a false report into an
 * IllegalStateException.
 */
package co.sylavik.shared.task;

/**
 * The producer side of a {@link Task}: whoever holds it decides how and when the task completes.
 */
public class TaskCompletionSource<TResult> {
    /**
     * Made once per source, so the public field and getTask always hand out the same task.
     */
    public final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public boolean trySetResult(TResult result) {
        return task.complete(result, null, false);
    }

    public boolean trySetError(Exception error) {
        return task.complete(null, error, false);
    }

    public boolean trySetCancelled() {
        return task.complete(null, null, true);
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) throw new IllegalStateException("Cannot set the result of a completed task.");
    }

    public void setError(Exception error) {
        if (!trySetError(error)) throw new IllegalStateException("Cannot set the error of a completed task.");
    }

    public void setCancelled() {
        if (!trySetCancelled()) throw new IllegalStateException("Cannot cancel a completed task.");
    }
}
