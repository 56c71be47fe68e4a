/*
 * Sync adapter that, for each sync request, starts the habit, tip and ringtone repository syncs,
 * waits on a task combining all three and logs the result. Its repositories come from the
 * application's Dagger component in the constructor, so they are set before onPerformSync can run.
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
import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.RingtoneRepository;
import co.sylavik.shared.data.source.TipRepository;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Utils;

import java.util.Arrays;

public class DataSyncAdapter extends AbstractThreadedSyncAdapter {

    @Inject HabitRepository habitRepository;
    @Inject TipRepository tipRepository;
    @Inject RingtoneRepository ringtoneRepository;

    /**
     * Set up the sync adapter.
     */
    public DataSyncAdapter(Context context) {
        // autoInitialize is true, so the framework handles initialization-only sync requests
        // itself instead of passing them to onPerformSync.
        super(context, true);
        Napkin.<AppComponent>getComponent(context).inject(this);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Ln.info("DataSyncAdapter", "Beginning data synchronization");
        // All three repository calls are made, left to right, before Task.whenAll receives the list.
        Task<Void> task = Task.whenAll(
                Arrays.asList(
                        habitRepository.sync(false, false),
                        tipRepository.sync(false),
                        ringtoneRepository.sync(false)
                )
        );
        // onPerformSync runs on the adapter's own background thread, so waiting for the combined
        // task here does not block the main thread.
        try {
            Utils.awaitResult(task);
            Ln.info("DataSyncAdapter", "Data synchronization complete");
        } catch (Exception e) {
            // This adds one per failed run, no matter how many of the three syncs failed.
            syncResult.stats.numIoExceptions++;
            Ln.info("DataSyncAdapter", e, "Data synchronization complete with errors");
        }
    }
}
