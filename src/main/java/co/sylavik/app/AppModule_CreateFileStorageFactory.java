/*
 * Dagger factory that builds a FileStorage from a Context through the static
 * AppModule.createFileStorage, fetching the Context from its provider on every get().
 */
package co.sylavik.app;

import android.content.Context;
import co.sylavik.shared.storage.FileStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class AppModule_CreateFileStorageFactory implements Factory<FileStorage> {
  private final Provider<Context> contextProvider;

  public AppModule_CreateFileStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileStorage get() {
    // Fails with NullPointerException and this message if the module returns null.
    return Preconditions.checkNotNull(AppModule.createFileStorage(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_CreateFileStorageFactory create(Provider<Context> contextProvider) {
    return new AppModule_CreateFileStorageFactory(contextProvider);
  }
}
