/*
 * Builds this flavor's app-level objects: a share manager, a habit search provider, an interaction
 * loader, a broadcast receiver that ignores every intent, and a startup initializer that starts a
 * sync. Separate factory classes in this package call these methods and reject a null result.
 */
package co.sylavik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.sylavik.app.data.source.HabitSearchProviderImpl;
import co.sylavik.app.ruleengine.DefaultInteractionsLoader;
import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.app.ui.screen.ShareManagerImpl;
import co.sylavik.shared.data.source.HabitSearchProvider;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.ruleengine.InteractionLoader;
import co.sylavik.shared.util.JSONMapper;

import dagger.Lazy;

import java.util.Collections;

public class AppFlavorModule {
    
    protected static ShareManager createShareManager() {
        return new ShareManagerImpl();
    }

    protected static HabitSearchProvider createHabitSearchProvider() {
        return new HabitSearchProviderImpl();
    }

    protected static InteractionLoader createInteractionLoader(Context context, JSONMapper jsonMapper) {
        // The immutable empty map is passed as the loader's third argument, so nothing beyond the
        // context and mapper is handed in.
        return new DefaultInteractionsLoader(context, jsonMapper, Collections.emptyMap());
    }

    protected final BroadcastReceiver createCampaignTrackingReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // No-op receiver
            }
        };
    }

    /**
     * The SyncManager is read from the dagger Lazy only when the returned initializer runs, so
     * building the initializer does not create a SyncManager.
     */
    protected static SylaVikApplication.Initializer createTrainingDownloaderInitializer(final Lazy<SyncManager> syncManagerLazy) {
        return context -> startSync(syncManagerLazy, context);
    }

    private static void startSync(Lazy<SyncManager> syncManagerLazy, Context context) {
        // Each run of the initializer calls sync with both boolean arguments set to false.
        syncManagerLazy.get().sync(false, false);
    }

}
