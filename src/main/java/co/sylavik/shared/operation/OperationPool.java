/*
 * Keeps equal operations from queueing twice by checking a pending list, then runs each one on a
 * single worker thread whose priority queue orders runs by OperationPriority and, within one
 * priority, by submission order. Each attempt injects dependencies by reflection and then calls
 * the operation; success or a final failure removes it from the pending list. A retry is
 * resubmitted later from a separate timer thread with the next attempt number, and the operation
 * stays pending, blocking equal ones, until it is finished.
 */
package co.sylavik.shared.operation;

import co.sylavik.shared.Ln;
import co.sylavik.shared.operation.base.FibonacciWaitStrategy;
import co.sylavik.shared.operation.base.Operation;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Provider;

/**
 * Runs operations one at a time, the highest priority first. Before it runs, an operation gets its dependencies through
 * its setters (each setter whose parameter type is a key of the dependency map). A failure that the operation wants
 * rerun is tried again after 1, 1, 2, 3, 5... seconds, at most MAX_ATTEMPTS times. An operation equal to one still
 * pending is not added again.
 */
public class OperationPool implements OperationScheduler {
    static final int MAX_ATTEMPTS = 10;
    private final Map<Class<?>, Provider<?>> dependencies;
    /**
     * Guarded by its own monitor; membership uses equals, so equal operations count as one.
     */
    private final List<Operation> pending = new ArrayList<>();
    private final AtomicLong sequence = new AtomicLong();
    /**
     * One thread, so runs never overlap; PriorityBlockingQueue needs Comparable tasks, which Run
     * provides. A task that finds the thread idle starts at once without being ordered.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>());
    private final ScheduledExecutorService retryTimer = new ScheduledThreadPoolExecutor(1);

    public OperationPool(Map<Class<?>, Provider<?>> dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void schedule(Operation operation) {
        synchronized (pending) {
            if (pending.contains(operation)) {
                Ln.debug("OperationPool", "Already pending: %s", operation);
                return;
            }
            pending.add(operation);
        }
        submit(operation, 0);
    }

    /** Whether the operation or one equal to it is waiting to run or to be run again. */
    public boolean isPending(Operation operation) {
        synchronized (pending) {
            return pending.contains(operation);
        }
    }

    private void submit(Operation operation, int attempt) {
        executor.execute(new Run(operation, attempt, sequence.incrementAndGet()));
    }

    void inject(Operation operation) throws Exception {
        // getMethods includes inherited public setters; the parameter type must equal a map key
        // exactly, so a subtype or supertype finds no provider.
        for (Method method : operation.getClass().getMethods()) {
            if (method.getName().startsWith("set") && method.getParameterTypes().length == 1) {
                Provider<?> provider = dependencies.get(method.getParameterTypes()[0]);
                if (provider != null) {
                    method.invoke(operation, provider.get());
                }
            }
        }
    }

    void run(Operation operation, int attempt) {
        try {
            // Injection is repeated on every attempt, and a failure while injecting counts as a
            // failed attempt just like a failure in call.
            inject(operation);
            operation.call();
            done(operation);
        } catch (Throwable t) {
            // Attempts are numbered from 0, so there are at most MAX_ATTEMPTS runs: when attempt 9
            // fails, 10 < 10 is false and the operation is dropped from pending.
            if (operation.shouldReRunOnThrowable(t) && attempt + 1 < MAX_ATTEMPTS) {
                // When attempt 0 fails, the operation waits computeFibonacci(1) seconds and comes
                // back as attempt 1.
                long delay = FibonacciWaitStrategy.computeFibonacci(attempt + 1);
                Ln.warn("OperationPool", t, "%s failed, run again in %d s", operation, delay);
                // The resubmitted run gets a new sequence number, so it queues behind runs of the
                // same priority that were submitted while it waited.
                retryTimer.schedule(() -> submit(operation, attempt + 1), delay, TimeUnit.SECONDS);
            } else {
                Ln.error("OperationPool", t, "%s failed", operation);
                done(operation);
            }
        }
    }

    private void done(Operation operation) {
        synchronized (pending) {
            pending.remove(operation);
        }
    }

    private final class Run implements Runnable, Comparable<Run> {
        final Operation operation;
        final int attempt;
        final long order;

        Run(Operation operation, int attempt, long order) {
            this.operation = operation;
            this.attempt = attempt;
            this.order = order;
        }

        @Override
        public void run() {
            OperationPool.this.run(operation, attempt);
        }

        @Override
        public int compareTo(Run other) {
            // Enum order is HIGH, NORMAL, SYNC and the queue hands out the lowest first, so HIGH
            // runs first and ties go to the older sequence number.
            int byPriority = operation.getPriority().compareTo(other.operation.getPriority());
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }
}
