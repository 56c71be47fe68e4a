package co.sylavik.shared.operation.base;

import java.util.concurrent.Callable;

/**
 * A unit of background work that is kept until it succeeds; a failure for which
 * shouldReRunOnThrowable answers true runs it again later.
 */
public abstract class Operation implements Callable<Void> {

    public abstract boolean shouldReRunOnThrowable(Throwable throwable);

    public OperationPriority getPriority() {
        return OperationPriority.NORMAL;
    }
}
