/*
 * Builds an OnboardingProvider through ManagerModule.createOnboardingProvider from six inputs.
 * Five of them are resolved from their providers on each get() call. The onboarding default values
 * provider is passed on as an unresolved Provider, so the module method decides if and when that
 * object is produced. No result is kept between calls.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.remote.ContentConfigProvider;
import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.manager.OnboardingProvider;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.util.JSONMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateOnboardingProviderFactory implements Factory<OnboardingProvider> {
  /**
   * Kept and forwarded as a Provider rather than as a resolved value. get() never calls its get(),
   * so building the OnboardingProvider does not by itself create the default values provider.
   */
  private final Provider<OnboardingDefaultValuesProvider> lazyDefaultValuesProviderProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<SubKeyValueStorage> subKeyValueStorageProvider;
  private final Provider<JSONMapper> jsonMapperProvider;
  private final Provider<Repositories> repositoriesProvider;
  private final Provider<ContentConfigProvider> contentConfigProviderProvider;

  /**
   * Only stores the six providers; none is queried until get() runs.
   */
  public ManagerModule_CreateOnboardingProviderFactory(Provider<OnboardingDefaultValuesProvider> lazyDefaultValuesProviderProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<SubKeyValueStorage> subKeyValueStorageProvider, Provider<JSONMapper> jsonMapperProvider, Provider<Repositories> repositoriesProvider, Provider<ContentConfigProvider> contentConfigProviderProvider) {
    this.lazyDefaultValuesProviderProvider = lazyDefaultValuesProviderProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.subKeyValueStorageProvider = subKeyValueStorageProvider;
    this.jsonMapperProvider = jsonMapperProvider;
    this.repositoriesProvider = repositoriesProvider;
    this.contentConfigProviderProvider = contentConfigProviderProvider;
  }

  @Override
  public OnboardingProvider get() {
    // The five resolved arguments are fetched left to right, RemoteConfig first and
    // ContentConfigProvider last, so an exception from an early provider stops the later ones from
    // being resolved. A null result triggers checkNotNull's NullPointerException.
    return Preconditions.checkNotNull(ManagerModule.createOnboardingProvider(lazyDefaultValuesProviderProvider, remoteConfigProvider.get(), subKeyValueStorageProvider.get(), jsonMapperProvider.get(), repositoriesProvider.get(), contentConfigProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, returning a fresh factory around the same six providers.
   */
  public static ManagerModule_CreateOnboardingProviderFactory create(Provider<OnboardingDefaultValuesProvider> lazyDefaultValuesProviderProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<SubKeyValueStorage> subKeyValueStorageProvider, Provider<JSONMapper> jsonMapperProvider, Provider<Repositories> repositoriesProvider, Provider<ContentConfigProvider> contentConfigProviderProvider) {
    return new ManagerModule_CreateOnboardingProviderFactory(lazyDefaultValuesProviderProvider, remoteConfigProvider, subKeyValueStorageProvider, jsonMapperProvider, repositoriesProvider, contentConfigProviderProvider);
  }
}
