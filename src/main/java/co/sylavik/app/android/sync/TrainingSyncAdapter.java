/*
 * Sync adapter that waits on syncManager.syncTrainings. It counts each training that reports 100
 * percent progress as an insert and each failed run as an I/O exception in the SyncResult. A
 * progress listener is attached to syncManager only for the duration of a single onPerformSync
 * call.
 */
package co.sylavik.app.android.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import javax.inject.Inject;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Utils;

public class TrainingSyncAdapter extends AbstractThreadedSyncAdapter {

    @Inject SyncManager syncManager;

    public TrainingSyncAdapter(Context context) {
        super(context, true);
        Napkin.<AppComponent>getComponent(context).inject(this);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Ln.info("TrainingSyncAdapter", "Beginning Trainings synchronization");

        // Kept in a local so the very same object reaches removeTrainingUpdateProgressListener in finally; a second
        // lambda would be a different object.
        final SyncManager.TrainingUpdateProgressListener listener = (training, progress) -> reportTrainingProgress(syncResult, training, progress);

        try {
            // The add happens inside the try, so once it has been attempted the finally block
            // removes the listener on every path, including when syncTrainings throws.
            syncManager.addTrainingUpdateProgressListener(listener);

            Task task = syncManager.syncTrainings(false, true, null).continueWith(new Continuation() {
                @Override
                public Object then(Task task) throws Exception {
                    // A task for which isFaulted() is true is counted here without throwing. Exceptions
                    // caught below are counted separately.
                    if (task.isFaulted()) {
                        syncResult.stats.numIoExceptions++;
                    }
                    return null;
                }
            });
            Utils.awaitResult(task);

            Ln.info("TrainingSyncAdapter", "Trainings synchronization complete");
        } catch (Exception e) {
            // Reached when syncTrainings, the continuation or the wait throws; it is counted in
            // the same stat as a faulted task.
            syncResult.stats.numIoExceptions++;
            Ln.info("TrainingSyncAdapter", e, "Data synchronization complete with errors");
        } finally {
            syncManager.removeTrainingUpdateProgressListener(listener);
        }
    }

    /**
     * For example, progress reports of 40 and then 100 for one training, plus 100 for another, add
     * 2 to numInserts. A training that reports 100 twice counts twice, and any value other than
     * exactly 100 never counts.
     */
    private static void reportTrainingProgress(SyncResult syncResult, Training training, int progress) {
        if (progress == 100) {
            syncResult.stats.numInserts++;
        }
    }
}
