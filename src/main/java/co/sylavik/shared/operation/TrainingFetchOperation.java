/*
 * Fetches trainings through the sync manager and waits for the fetch to finish. It carries no
 * state of its own, so every instance equals every other and all share hash code 0, meaning a
 * hash-based set or map holds at most one. Retries follow the same rule as the other sync
 * operations: an ApiException, alone or directly inside an AggregateException, asks for another
 * run.
 */
package co.sylavik.shared.operation;

import co.sylavik.shared.data.source.remote.ApiException;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.operation.base.Operation;
import co.sylavik.shared.operation.base.OperationPriority;
import co.sylavik.shared.task.AggregateException;
import co.sylavik.shared.util.Utils;

public class TrainingFetchOperation extends Operation {

    private transient SyncManager syncManager;

    public TrainingFetchOperation() {
    }

    public void setSyncManager(SyncManager syncManager) {
        this.syncManager = syncManager;
    }

    @Override
    public Void call() throws Exception {

        Utils.awaitResult(syncManager.fetchTrainings());
        return null;
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        if (throwable instanceof AggregateException) {
            for (Throwable t : ((AggregateException) throwable).innerThrowables) {
                if (t instanceof ApiException) {
                    return true;
                }
            }
            return false;
        }
        return throwable instanceof ApiException;
    }


    @Override
    public OperationPriority getPriority() {
        return OperationPriority.SYNC;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return !(o == null || getClass() != o.getClass());
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "TrainingFetchOperation{" +
                '}';
    }
}
