/*
 * Builds the FileZoneInfoProvider from AppModule's static method, using the FileStorage from the
 * injected provider.
 */
package co.sylavik.app;

import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.time.FileZoneInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFileZoneInfoProviderFactory implements Factory<FileZoneInfoProvider> {
  private final AppModule module;
  private final Provider<FileStorage> fileStorageProvider;

  private AppModule_ProvideFileZoneInfoProviderFactory(AppModule module, Provider<FileStorage> fileStorageProvider) {  
    this.module = module;
    this.fileStorageProvider = fileStorageProvider;
  }

  @Override
  public FileZoneInfoProvider get() {  
    return Preconditions.checkNotNull(
        AppModule.createFileZoneInfoProvider(fileStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileZoneInfoProvider> create(AppModule module, Provider<FileStorage> fileStorageProvider) {  
    return new AppModule_ProvideFileZoneInfoProviderFactory(module, fileStorageProvider);
  }
}
