/*
 * Produces an Update by passing a user storage provider to UpdateModule.createAndroidUpdate31 on
 * each get call, unresolved and with no caching.
 */
package co.sylavik.app;

import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate31Factory implements Factory<Update> {
  private final Provider<UserStorage> userStorageProvider;

  public UpdateModule_CreateAndroidUpdate31Factory(Provider<UserStorage> userStorageProvider) {
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public Update get() {
    // A null from createAndroidUpdate31 becomes a NullPointerException with this message instead
    // of a null Update.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate31(userStorageProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateAndroidUpdate31Factory create(Provider<UserStorage> userStorageProvider) {
    return new UpdateModule_CreateAndroidUpdate31Factory(userStorageProvider);
  }
}
