/*
 * Dagger factory that builds a DeepLinkHandlerManager from the file storage and the download API
 * through the static module method.
 */
package co.sylavik.app.manager;

import co.sylavik.app.data.source.remote.DownloadApi;
import co.sylavik.shared.manager.DeepLinkHandlerManager;
import co.sylavik.shared.storage.FileStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateDeepLinkHandlerManagerFactory implements Factory<DeepLinkHandlerManager> {
  private final Provider<FileStorage> fileStorageProvider;
  private final Provider<DownloadApi> downloadApiProvider;

  public ManagerModule_CreateDeepLinkHandlerManagerFactory(Provider<FileStorage> fileStorageProvider, Provider<DownloadApi> downloadApiProvider) {
    this.fileStorageProvider = fileStorageProvider;
    this.downloadApiProvider = downloadApiProvider;
  }

  @Override
  public DeepLinkHandlerManager get() {
    // Both providers are resolved eagerly on every call, file storage first, and no result is
    // kept. The module method gets the resolved objects, not the providers. A null result throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(ManagerModule.createDeepLinkHandlerManager(fileStorageProvider.get(), downloadApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_CreateDeepLinkHandlerManagerFactory create(Provider<FileStorage> fileStorageProvider, Provider<DownloadApi> downloadApiProvider) {
    return new ManagerModule_CreateDeepLinkHandlerManagerFactory(fileStorageProvider, downloadApiProvider);
  }
}
