package co.sylavik.shared.operation;

import co.sylavik.shared.operation.base.Operation;

/**
 * Runs operations in the background; an equal operation already pending is not added twice.
 */
public interface OperationScheduler {
    void schedule(Operation operation);
}
