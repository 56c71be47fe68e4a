/*
 * Produces OnboardingConfigStorage for the dependency graph by calling the module's static
 * provider method with a SubKeyValueStorage and a UserStorage taken from two providers. The
 * factory keeps no instance, so every get() asks both providers and calls the module method again.
 */
package co.sylavik.app.ui.screen.onboarding.di;

import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.onboarding.internal.OnboardingConfigStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class OnboardingActivityModule_ProvideOnboardingConfigStorageFactory implements Factory<OnboardingConfigStorage> {
  private final Provider<SubKeyValueStorage> subKeyValueStorageProvider;
  private final Provider<UserStorage> userStorageProvider;

  public OnboardingActivityModule_ProvideOnboardingConfigStorageFactory(Provider<SubKeyValueStorage> subKeyValueStorageProvider, Provider<UserStorage> userStorageProvider) {
    this.subKeyValueStorageProvider = subKeyValueStorageProvider;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public OnboardingConfigStorage get() {
    // Arguments are fetched left to right, key-value storage before user storage; a null result
    // from the module method throws with the given message instead of entering the graph.
    return Preconditions.checkNotNull(OnboardingActivityModule.provideOnboardingConfigStorage(subKeyValueStorageProvider.get(), userStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator used in place of the constructor; it takes the same providers in the same
   * order.
   */
  public static OnboardingActivityModule_ProvideOnboardingConfigStorageFactory create(Provider<SubKeyValueStorage> subKeyValueStorageProvider, Provider<UserStorage> userStorageProvider) {
    return new OnboardingActivityModule_ProvideOnboardingConfigStorageFactory(subKeyValueStorageProvider, userStorageProvider);
  }
}
