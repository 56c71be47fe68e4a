/*
 * A small promise library in which each task completes through complete, where only the first call
 * wins, and keeps waiting steps in a list until then. continueWith, continueWithTask and the
 * onSuccess forms each create a new TaskCompletionSource, register a step through whenDone and
 * return that source's task, so a chain grows by one task per step. A step runs on the executor it
 * was given. The default IMMEDIATE_EXECUTOR runs it on whichever thread completes the task or
 * registers the step. All mutable state is read and written under the lock object.
 */
package co.sylavik.shared.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The result of work that completes later: with a result, an error, or cancelled. Continuations
 * chain further work on it, each on the executor it names.
 */
public class Task<TResult> {
    /** Runs work on a shared pool of background threads. */
    public static final ExecutorService BACKGROUND_EXECUTOR = Executors.newCachedThreadPool(daemon("task-bg"));
    /** Runs work on Android's main thread. */
    public static final Executor UI_THREAD_EXECUTOR = new Executor() {
        private Handler handler;

        // The Handler is made on first use under the executor's own monitor, so concurrent first
        // calls share one Handler.
        @Override
        public void execute(Runnable command) {
            synchronized (this) {
                if (handler == null) handler = new Handler(Looper.getMainLooper());
            }
            handler.post(command);
        }
    };
    /** Runs work on the calling thread; deep nesting moves on to a background thread. */
    public static final Executor IMMEDIATE_EXECUTOR = new Executor() {
        // Nesting depth per thread: a command that itself runs commands inline adds one level for
        // each.
        private final ThreadLocal<Integer> depth = new ThreadLocal<>();

        @Override
        public void execute(Runnable command) {
            Integer d = depth.get();
            int current = d == null ? 0 : d;
            // Once 15 inline runs are nested on this thread, the next command goes to the
            // background pool, bounding stack growth. For example, a chain of 20 already completed
            // steps runs 15 inline and hands the 16th to a pool thread, which starts again at
            // depth 0.
            if (current >= 15) {
                BACKGROUND_EXECUTOR.execute(command);
                return;
            }
            depth.set(current + 1);
            try {
                command.run();
            } finally {
                // Restored in finally, so a throwing command does not leave the depth raised.
                depth.set(current);
            }
        }
    };
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(daemon("task-delay"));

    private final Object lock = new Object();
    private boolean completed;
    private boolean cancelled;
    private TResult result;
    private Exception error;
    private List<Runnable> continuations = new ArrayList<>();

    Task() {
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        AtomicInteger count = new AtomicInteger();
        return r -> {
            // Threads are numbered name-1, name-2 and so on. They are marked daemon so they do not
            // keep the JVM alive.
            Thread t = new Thread(r, name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    public static <TResult> Task<TResult> forResult(TResult value) {
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        tcs.setResult(value);
        return tcs.task;
    }

    public static <TResult> Task<TResult> forError(Exception error) {
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        tcs.setError(error);
        return tcs.task;
    }

    public static <TResult> Task<TResult> cancelled() {
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        tcs.setCancelled();
        return tcs.task;
    }

    /** Completes after the given number of milliseconds. */
    public static Task<Void> delay(long delay) {
        // A zero or negative delay gives an already completed task instead of a timer.
        if (delay <= 0) return forResult(null);
        TaskCompletionSource<Void> tcs = new TaskCompletionSource<>();
        SCHEDULER.schedule(() -> tcs.trySetResult(null), delay, TimeUnit.MILLISECONDS);
        return tcs.task;
    }

    public static <TResult> Task<TResult> call(Callable<TResult> callable, Executor executor) {
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        try {
            // A CancellationException from the callable cancels the task, any other exception
            // faults it, and a returned value completes it.
            executor.execute(() -> {
                try {
                    tcs.setResult(callable.call());
                } catch (CancellationException e) {
                    tcs.setCancelled();
                } catch (Exception e) {
                    tcs.setError(e);
                }
            });
        } catch (Exception e) {
            // An executor that refuses the work faults the task instead of throwing to the caller.
            tcs.setError(e);
        }
        return tcs.task;
    }

    /** Runs the callable now, on the calling thread. */
    public static <TResult> Task<TResult> call(Callable<TResult> callable) {
        return call(callable, IMMEDIATE_EXECUTOR);
    }

    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callable) {
        return call(callable, BACKGROUND_EXECUTOR);
    }

    /**
     * Completes once every task has: faulted when any faulted (the error itself, or an
     * {@link AggregateException} of all of them when several did), else cancelled when any was.
     */
    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        // An empty collection gives an already completed task with a null result.
        if (tasks.isEmpty()) return forResult(null);
        TaskCompletionSource<Void> all = new TaskCompletionSource<>();
        List<Exception> errors = new ArrayList<>();
        AtomicInteger remaining = new AtomicInteger(tasks.size());
        // A one-element array, so the lambda can set the flag. It and errors change only inside
        // the errors lock.
        boolean[] anyCancelled = {false};
        for (Task<?> t : tasks) {
            ((Task<Object>) t).continueWith((Continuation<Object, Void>) task -> {
                synchronized (errors) {
                    if (task.isFaulted()) errors.add(task.getError());
                    if (task.isCancelled()) anyCancelled[0] = true;
                }
                // The last task to finish decides the outcome. For example, with three tasks of
                // which two fault, errors holds two entries and the result is an
                // AggregateException saying "2 of 3 tasks failed", whose cause is the first error
                // recorded.
                if (remaining.decrementAndGet() == 0) {
                    if (!errors.isEmpty()) {
                        all.setError(errors.size() == 1 ? errors.get(0)
                                : new AggregateException(errors.size() + " of " + tasks.size() + " tasks failed", errors));
                    } else if (anyCancelled[0]) {
                        all.setCancelled();
                    } else {
                        all.setResult(null);
                    }
                }
                return null;
            }, IMMEDIATE_EXECUTOR);
        }
        return all.task;
    }

    public boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    public boolean isFaulted() {
        synchronized (lock) {
            return error != null;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getError() {
        synchronized (lock) {
            return error;
        }
    }

    public void waitForCompletion() throws InterruptedException {
        // Waits on the same lock that complete notifies; the loop also covers wakeups that come
        // before completion.
        synchronized (lock) {
            while (!completed) lock.wait();
        }
    }

    /** The same outcome without the result. */
    public Task<Void> makeVoid() {
        // Keeps the outcome but drops the result by mapping each of the three outcomes onto an
        // already completed Task<Void>.
        return continueWithTask(task -> {
            if (task.isCancelled()) return cancelled();
            if (task.isFaulted()) return forError(task.getError());
            return forResult(null);
        });
    }

    /**
     * The continuation runs whatever the outcome and is given this task. Its return value becomes
     * the new task's result; a thrown CancellationException cancels the new task and any other
     * exception faults it.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation, Executor executor) {
        TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<>();
        whenDone(() -> {
            try {
                tcs.setResult(continuation.then(this));
            } catch (CancellationException e) {
                tcs.setCancelled();
            } catch (Exception e) {
                tcs.setError(e);
            }
        }, executor, tcs);
        return tcs.task;
    }

    public <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        return continueWith(continuation, IMMEDIATE_EXECUTOR);
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Continuation<TResult, Task<TContinuationResult>> continuation, Executor executor) {
        TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<>();
        whenDone(() -> {
            try {
                Task<TContinuationResult> next = continuation.then(this);
                // A null task from the continuation counts as success with a null result.
                if (next == null) {
                    tcs.setResult(null);
                    return;
                }
                // The returned task's outcome is copied onto the new task once it finishes, on the
                // thread that finishes it.
                next.continueWith((Continuation<TContinuationResult, Void>) t -> {
                    if (t.isCancelled()) tcs.setCancelled();
                    else if (t.isFaulted()) tcs.setError(t.getError());
                    else tcs.setResult(t.getResult());
                    return null;
                }, IMMEDIATE_EXECUTOR);
            } catch (CancellationException e) {
                tcs.setCancelled();
            } catch (Exception e) {
                tcs.setError(e);
            }
        }, executor, tcs);
        return tcs.task;
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Continuation<TResult, Task<TContinuationResult>> continuation) {
        return continueWithTask(continuation, IMMEDIATE_EXECUTOR);
    }

    /** Runs the continuation only when this task succeeded; an error or cancellation passes on. */
    public <TContinuationResult> Task<TContinuationResult> onSuccess(
            Continuation<TResult, TContinuationResult> continuation, Executor executor) {
        // The continuation's value is wrapped in an already completed task, so onSuccess reuses
        // onSuccessTask's outcome handling.
        return onSuccessTask(task -> forResult(continuation.then(task)), executor);
    }

    public <TContinuationResult> Task<TContinuationResult> onSuccess(Continuation<TResult, TContinuationResult> continuation) {
        return onSuccess(continuation, IMMEDIATE_EXECUTOR);
    }

    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            Continuation<TResult, Task<TContinuationResult>> continuation, Executor executor) {
        return continueWithTask(task -> {
            // The error is checked before cancellation, so a task that is both faulted and
            // cancelled passes on its error.
            if (task.isFaulted()) return forError(task.getError());
            if (task.isCancelled()) return cancelled();
            return continuation.then(task);
        }, executor);
    }

    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            Continuation<TResult, Task<TContinuationResult>> continuation) {
        return onSuccessTask(continuation, IMMEDIATE_EXECUTOR);
    }

    private void whenDone(Runnable step, Executor executor, TaskCompletionSource<?> tcs) {
        Runnable run = () -> {
            try {
                // An executor that refuses the step faults the continuation's task, rather than
                // throwing from complete or from the registering call.
                executor.execute(step);
            } catch (Exception e) {
                tcs.trySetError(e);
            }
        };
        // The completed check and the add share the lock with complete's swap of the list. Each
        // step is therefore either queued before the swap or sees completed and runs itself, so
        // none is lost and none runs twice.
        synchronized (lock) {
            if (!completed) {
                continuations.add(run);
                return;
            }
        }
        // Runs outside the lock, so the executor hand-off never happens while the lock is held.
        run.run();
    }

    boolean complete(TResult result, Exception error, boolean cancelled) {
        List<Runnable> toRun;
        synchronized (lock) {
            // Only the first call completes the task; later calls change nothing and return false.
            if (completed) return false;
            this.completed = true;
            this.result = result;
            this.error = error;
            this.cancelled = cancelled;
            lock.notifyAll();
            toRun = continuations;
            // Nulling the list marks it as taken. whenDone adds nothing to it afterwards, because
            // completed is already set.
            continuations = null;
        }
        // Waiting steps run in registration order on the completing thread, outside the lock, each
        // handing its work to its own executor.
        for (Runnable r : toRun) r.run();
        return true;
    }
}
