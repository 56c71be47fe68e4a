/*
 * Turns a SyncManager provider into the startup Initializer built by AppFlavorModule. It works
 * either through get() or through a static method that takes a ready dagger Lazy.
 */
package co.sylavik.app;

import co.sylavik.shared.manager.SyncManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppFlavorModule_ProvideTrainingDownloaderFactory implements Factory<SylaVikApplication.Initializer> {
  private Provider<SyncManager> syncManagerProvider;

  public AppFlavorModule_ProvideTrainingDownloaderFactory(Provider<SyncManager> syncManagerProvider) {
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public SylaVikApplication.Initializer get() {  
    return Preconditions.checkNotNull(
        AppFlavorModule.createTrainingDownloaderInitializer(DoubleCheck.lazy(syncManagerProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SylaVikApplication.Initializer provideTrainingDownloader(Lazy<SyncManager> syncManagerLazy) {  
    return AppFlavorModule.createTrainingDownloaderInitializer(syncManagerLazy);
  }
}
