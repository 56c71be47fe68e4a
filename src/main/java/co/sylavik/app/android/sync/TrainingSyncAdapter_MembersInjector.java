/*
 * Dagger members injector for TrainingSyncAdapter. On each call, injectMembers takes one
 * SyncManager from the provider and assigns it with the static injectSyncManager, which writes the
 * adapter's package-private field directly.
 */
package co.sylavik.app.android.sync;

import co.sylavik.shared.manager.SyncManager;

import dagger.MembersInjector;
import javax.inject.Provider;

//@formatter:off
public final class TrainingSyncAdapter_MembersInjector implements MembersInjector<TrainingSyncAdapter> {
  private final Provider<SyncManager> syncManagerProvider;

  public TrainingSyncAdapter_MembersInjector(Provider<SyncManager> syncManagerProvider) {
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public void injectMembers(TrainingSyncAdapter instance) {
    injectSyncManager(instance, syncManagerProvider.get());
  }


  public static void injectSyncManager(TrainingSyncAdapter instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }
}
