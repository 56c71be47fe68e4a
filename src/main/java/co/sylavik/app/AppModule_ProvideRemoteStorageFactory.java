/*
 * Builds the RemoteFileStorage from AppModule's static method over the FileStorage taken from the
 * injected provider.
 */
package co.sylavik.app;

import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.storage.RemoteFileStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRemoteStorageFactory implements Factory<RemoteFileStorage> {
  private final AppModule module;
  private final Provider<FileStorage> fileStorageProvider;

  private AppModule_ProvideRemoteStorageFactory(AppModule module, Provider<FileStorage> fileStorageProvider) {  
    this.module = module;
    this.fileStorageProvider = fileStorageProvider;
  }

  @Override
  public RemoteFileStorage get() {  
    return Preconditions.checkNotNull(
        AppModule.createRemoteFileStorage(fileStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteFileStorage> create(AppModule module, Provider<FileStorage> fileStorageProvider) {  
    return new AppModule_ProvideRemoteStorageFactory(module, fileStorageProvider);
  }
}
