/*
 * Produces a SphereConfig by resolving a Context and UserStorage and passing them to
 * ManagerModule.createSphereConfig. Both are fetched on every get() call, and the result is not
 * cached.
 */
package co.sylavik.app.manager;

import android.content.Context;
import co.sylavik.shared.billing.SphereConfig;
import co.sylavik.shared.kvstorage.UserStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateSphereConfigFactory implements Factory<SphereConfig> {
  private final Provider<Context> contextProvider;
  private final Provider<UserStorage> userStorageProvider;

  public ManagerModule_CreateSphereConfigFactory(Provider<Context> contextProvider, Provider<UserStorage> userStorageProvider) {
    this.contextProvider = contextProvider;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public SphereConfig get() {
    // Context is resolved before UserStorage. A null SphereConfig is rejected by checkNotNull with
    // a NullPointerException carrying the message shown.
    return Preconditions.checkNotNull(ManagerModule.createSphereConfig(contextProvider.get(), userStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_CreateSphereConfigFactory create(Provider<Context> contextProvider, Provider<UserStorage> userStorageProvider) {
    return new ManagerModule_CreateSphereConfigFactory(contextProvider, userStorageProvider);
  }
}
