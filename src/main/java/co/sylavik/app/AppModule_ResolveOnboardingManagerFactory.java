/*
 * Dagger factory that produces the OnboardingManager by passing a StorableBoolean, an
 * OnboardingProvider and an OnboardingManagerFactory to the static
 * AppModule.resolveOnboardingManager. The OnboardingManagerFactory it takes is the type built by
 * AppModule_CreateOnboardingManagerFactoryFactory. When that factory backs the provider and
 * creates afresh, one get() here also resolves its seventeen dependencies.
 */
package co.sylavik.app;

import co.sylavik.app.ui.onboarding.OnboardingManager;
import co.sylavik.app.ui.onboarding.OnboardingManagerFactory;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.manager.OnboardingProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class AppModule_ResolveOnboardingManagerFactory implements Factory<OnboardingManager> {
  private final Provider<StorableBoolean> onboardingStorageProvider;
  private final Provider<OnboardingProvider> onboardingProviderProvider;
  private final Provider<OnboardingManagerFactory> onboardingManagerFactoryProvider;

  public AppModule_ResolveOnboardingManagerFactory(Provider<StorableBoolean> onboardingStorageProvider, Provider<OnboardingProvider> onboardingProviderProvider, Provider<OnboardingManagerFactory> onboardingManagerFactoryProvider) {
    this.onboardingStorageProvider = onboardingStorageProvider;
    this.onboardingProviderProvider = onboardingProviderProvider;
    this.onboardingManagerFactoryProvider = onboardingManagerFactoryProvider;
  }

  @Override
  public OnboardingManager get() {
    // On each call the three providers are queried in order: the StorableBoolean, then the
    // onboarding provider, then the manager factory. A null manager throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(AppModule.resolveOnboardingManager(onboardingStorageProvider.get(), onboardingProviderProvider.get(), onboardingManagerFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ResolveOnboardingManagerFactory create(Provider<StorableBoolean> onboardingStorageProvider, Provider<OnboardingProvider> onboardingProviderProvider, Provider<OnboardingManagerFactory> onboardingManagerFactoryProvider) {
    return new AppModule_ResolveOnboardingManagerFactory(onboardingStorageProvider, onboardingProviderProvider, onboardingManagerFactoryProvider);
  }
}
