/*
 * Supplies an Update by forwarding user storage, user API and user auth manager providers to
 * UpdateModule.createAndroidUpdate33. The providers are kept unresolved and passed as providers on
 * each get call, which runs the module method anew. A null result is rejected with a
 * NullPointerException.
 */
package co.sylavik.app;

import co.sylavik.shared.data.source.remote.UserApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate33Factory implements Factory<Update> {
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<UserApi> userApiProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;

  /**
   * Assignment only; none of the providers is invoked, so construction does no work against the
   * API or storage.
   */
  public UpdateModule_CreateAndroidUpdate33Factory(Provider<UserStorage> userStorageProvider, Provider<UserApi> userApiProvider, Provider<UserAuthManager> userAuthManagerProvider) {
    this.userStorageProvider = userStorageProvider;
    this.userApiProvider = userApiProvider;
    this.userAuthManagerProvider = userAuthManagerProvider;
  }

  @Override
  public Update get() {
    // Order is user storage, user API, user auth manager, matching createAndroidUpdate33;
    // checkNotNull blocks a null return.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate33(userStorageProvider, userApiProvider, userAuthManagerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory equivalent to the constructor, adding no checks.
   */
  public static UpdateModule_CreateAndroidUpdate33Factory create(Provider<UserStorage> userStorageProvider, Provider<UserApi> userApiProvider, Provider<UserAuthManager> userAuthManagerProvider) {
    return new UpdateModule_CreateAndroidUpdate33Factory(userStorageProvider, userApiProvider, userAuthManagerProvider);
  }
}
