/*
 * Sync adapter that, for each sync request, waits on syncManager.syncSkillTrack followed by
 * skillManager.unlockNextSkills and records the outcome in the SyncResult statistics. All seven
 * fields are injected from the application's Dagger component while the adapter is being built.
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
import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Utils;

/**
 * Runs the SkillTrack sync through syncManager and then calls skillManager.unlockNextSkills(). onPerformSync
 * reads only these two injected fields.
 */
public class SkillTrackSyncAdapter extends AbstractThreadedSyncAdapter {

    //@formatter:off
    @Inject transient SkillTrackRepository skillTrackRepository;
    @Inject transient SkillRepository skillRepository;
    @Inject transient SkillLevelRepository skillLevelRepository;
    @Inject transient SkillManager skillManager;
    @Inject transient CardRepository cardRepository;
    @Inject transient UserStorage userStorage;
    @Inject transient SyncManager syncManager;
    //@formatter:on
    /**
     * Set up the sync adapter.
     */
    public SkillTrackSyncAdapter(Context context) {
        // With autoInitialize set to true, the framework handles initialization-only requests
        // itself.
        super(context, true);
        // Injection must finish here, before any onPerformSync call, because that method
        // dereferences syncManager and skillManager without null checks.
        Napkin.<AppComponent>getComponent(context).inject(this);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Ln.info("SkillTrackSyncAdapter", "Beginning SkillTracks synchronization");

        Task task = syncManager.syncSkillTrack(false, null)
                .onSuccess(new Continuation() {
                    @Override
                    public Object then(Task completedTask) throws Exception {
                        // numInserts is incremented only after unlockNextSkills returns. If
                        // unlockNextSkills throws, the increment is skipped.
                        skillManager.unlockNextSkills();
                        syncResult.stats.numInserts++;
                        return null;
                    }
                });
        try {
            // A normal run ends with numInserts raised by one; a thrown failure raises
            // numIoExceptions by one.
            Utils.awaitResult(task);
            Ln.info("SkillTrackSyncAdapter", "SkillTrack synchronization complete");
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
            Ln.info("SkillTrackSyncAdapter", e, "SkillTrack synchronization complete with errors");
        }
    }
}
