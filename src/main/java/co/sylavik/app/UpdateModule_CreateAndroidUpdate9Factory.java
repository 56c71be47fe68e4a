/*
 * Gives Dagger an Update from UpdateModule.createAndroidUpdate9, built on a KeyValueStorageFactory
 * and two StorableBoolean providers, pathActivated and onboardingCompleted. All three are passed
 * unresolved, leaving their resolution to the update.
 */
package co.sylavik.app;

import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate9Factory implements Factory<Update> {
  private final Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider;
  /**
   * pathActivatedProvider and onboardingCompletedProvider share the StorableBoolean type. Swapping
   * them in the constructor or in get() still compiles but feeds each flag to the other's
   * parameter.
   */
  private final Provider<StorableBoolean> pathActivatedProvider;
  private final Provider<StorableBoolean> onboardingCompletedProvider;

  public UpdateModule_CreateAndroidUpdate9Factory(Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider, Provider<StorableBoolean> pathActivatedProvider, Provider<StorableBoolean> onboardingCompletedProvider) {
    this.keyValueStorageFactoryProvider = keyValueStorageFactoryProvider;
    this.pathActivatedProvider = pathActivatedProvider;
    this.onboardingCompletedProvider = onboardingCompletedProvider;
  }

  @Override
  public Update get() {
    // A null result is replaced by a NullPointerException with this message.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate9(keyValueStorageFactoryProvider, pathActivatedProvider, onboardingCompletedProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateAndroidUpdate9Factory create(Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider, Provider<StorableBoolean> pathActivatedProvider, Provider<StorableBoolean> onboardingCompletedProvider) {
    return new UpdateModule_CreateAndroidUpdate9Factory(keyValueStorageFactoryProvider, pathActivatedProvider, onboardingCompletedProvider);
  }
}
