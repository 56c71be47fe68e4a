/*
 * Syncs trainings through the sync manager with three settings: a force flag, whether training
 * categories are synced too, and an optional training id. The Builder collects these in public
 * fields and build copies them into a new operation; call passes them unchanged to syncTrainings
 * and awaits the result. Retries follow the same rule as the other sync operations, and equality
 * covers all three settings.
 */
package co.sylavik.shared.operation;

import co.sylavik.shared.data.source.remote.ApiException;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.operation.base.Operation;
import co.sylavik.shared.operation.base.OperationPriority;
import co.sylavik.shared.task.AggregateException;
import co.sylavik.shared.util.Utils;

public class TrainingSyncOperation extends Operation {
    private transient SyncManager syncManager;

    private boolean force;
    private boolean isSyncTrainingCategories;
    /**
     * May be null; the no-arg constructor leaves the three settings at null and false.
     */
    private String trainingId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public String trainingId;
        public boolean isSyncTrainingCategories;
        public boolean force;

        Builder() {
        }

        public TrainingSyncOperation build() {
            return new TrainingSyncOperation(this);
        }
    }

    public TrainingSyncOperation() {
    }

    private TrainingSyncOperation(Builder builder) {
        trainingId = builder.trainingId;
        isSyncTrainingCategories = builder.isSyncTrainingCategories;
        force = builder.force;
    }

    public void setSyncManager(SyncManager syncManager) {
        this.syncManager = syncManager;
    }

    @Override
    public Void call() throws Exception {
        Utils.awaitResult(syncManager.syncTrainings(force, isSyncTrainingCategories, trainingId));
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
        if (o == null || getClass() != o.getClass()) return false;

        TrainingSyncOperation that = (TrainingSyncOperation) o;

        if (force != that.force) return false;
        if (isSyncTrainingCategories != that.isSyncTrainingCategories) return false;
        // Null-safe: two operations with no training id are equal when both flags match.
        return trainingId != null ? trainingId.equals(that.trainingId) : that.trainingId == null;

    }

    @Override
    public int hashCode() {
        // Combines the three settings with the usual 31 multiplier; for a null id, force true and
        // categories false it gives 0, then 31*0+1=1, then 31*1+0=31.
        int result = trainingId != null ? trainingId.hashCode() : 0;
        result = 31 * result + (force ? 1 : 0);
        result = 31 * result + (isSyncTrainingCategories ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TrainingSyncOperation{" +
                "trainingId='" + trainingId + '\'' +
                ", isSyncTrainingCategories=" + isSyncTrainingCategories +
                ", force=" + force +
                '}';
    }
}
