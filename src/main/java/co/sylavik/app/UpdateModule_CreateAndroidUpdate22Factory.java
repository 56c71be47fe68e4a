/*
 * Yields an Update by passing a file storage provider to UpdateModule.createAndroidUpdate22 on
 * every get call, unresolved and without caching.
 */
package co.sylavik.app;

import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate22Factory implements Factory<Update> {
  private final Provider<FileStorage> fileStorageProvider;

  public UpdateModule_CreateAndroidUpdate22Factory(Provider<FileStorage> fileStorageProvider) {
    this.fileStorageProvider = fileStorageProvider;
  }

  @Override
  public Update get() {
    // A null from the module method is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate22(fileStorageProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateAndroidUpdate22Factory create(Provider<FileStorage> fileStorageProvider) {
    return new UpdateModule_CreateAndroidUpdate22Factory(fileStorageProvider);
  }
}
