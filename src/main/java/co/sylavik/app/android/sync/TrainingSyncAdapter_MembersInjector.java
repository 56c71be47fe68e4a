package co.sylavik.app.android.sync;

import co.sylavik.shared.manager.SyncManager;

import dagger.MembersInjector;

//@formatter:off
public final class TrainingSyncAdapter_MembersInjector implements MembersInjector<TrainingSyncAdapter> {

  /**
   * Assigns the field directly, so syncManager must stay package-visible and be non-null before
   * onPerformSync.
   */
  public static void injectSyncManager(TrainingSyncAdapter instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }
}
