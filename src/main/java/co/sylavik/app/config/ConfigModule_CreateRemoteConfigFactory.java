/*
 * Hands Dagger a RemoteConfig built by ConfigModule.createRemoteConfig from a BooleanSupplier, a
 * LongSupplier and a FirebaseAnalyticsTree. The suppliers themselves are passed on, not values
 * read from them, so the module method receives objects it can query later. The factory only
 * resolves the three providers, once per get().
 */
package co.sylavik.app.config;

import co.sylavik.app.analytics.FirebaseAnalyticsTree;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.util.function.BooleanSupplier;
import co.sylavik.shared.util.function.LongSupplier;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ConfigModule_CreateRemoteConfigFactory implements Factory<RemoteConfig> {
  private final Provider<BooleanSupplier> developerModeSupplierProvider;
  private final Provider<LongSupplier> fetchExpirationSupplierProvider;
  private final Provider<FirebaseAnalyticsTree> analyticsTreeProvider;

  public ConfigModule_CreateRemoteConfigFactory(Provider<BooleanSupplier> developerModeSupplierProvider, Provider<LongSupplier> fetchExpirationSupplierProvider, Provider<FirebaseAnalyticsTree> analyticsTreeProvider) {
    this.developerModeSupplierProvider = developerModeSupplierProvider;
    this.fetchExpirationSupplierProvider = fetchExpirationSupplierProvider;
    this.analyticsTreeProvider = analyticsTreeProvider;
  }

  @Override
  public RemoteConfig get() {
    // Each call resolves all three providers in order, developer mode first, and checks the
    // result. A null RemoteConfig throws NullPointerException.
    return Preconditions.checkNotNull(ConfigModule.createRemoteConfig(developerModeSupplierProvider.get(), fetchExpirationSupplierProvider.get(), analyticsTreeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the three providers. Nothing is built until get().
   */
  public static ConfigModule_CreateRemoteConfigFactory create(Provider<BooleanSupplier> developerModeSupplierProvider, Provider<LongSupplier> fetchExpirationSupplierProvider, Provider<FirebaseAnalyticsTree> analyticsTreeProvider) {
    return new ConfigModule_CreateRemoteConfigFactory(developerModeSupplierProvider, fetchExpirationSupplierProvider, analyticsTreeProvider);
  }
}
