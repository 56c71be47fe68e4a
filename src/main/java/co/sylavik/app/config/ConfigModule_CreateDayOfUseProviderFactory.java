/*
 * Produces a DayOfUseProvider for Dagger from an EventCounterStorage and a StorableBoolean. Each
 * get() calls ConfigModule.createDayOfUseProvider anew with freshly resolved dependencies.
 */
package co.sylavik.app.config;

import co.sylavik.shared.device.DayOfUseProvider;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ConfigModule_CreateDayOfUseProviderFactory implements Factory<DayOfUseProvider> {
  private final Provider<EventCounterStorage> userStorageProvider;
  /**
   * Supplies the boolean store passed as the second argument. The module method receives the
   * resolved StorableBoolean, not this provider.
   */
  private final Provider<StorableBoolean> mindfulSessionActivatedStorageProvider;

  public ConfigModule_CreateDayOfUseProviderFactory(Provider<EventCounterStorage> userStorageProvider, Provider<StorableBoolean> mindfulSessionActivatedStorageProvider) {
    this.userStorageProvider = userStorageProvider;
    this.mindfulSessionActivatedStorageProvider = mindfulSessionActivatedStorageProvider;
  }

  @Override
  public DayOfUseProvider get() {
    // Both providers are asked on every call, in argument order. A null from the module method
    // fails here with NullPointerException.
    return Preconditions.checkNotNull(ConfigModule.createDayOfUseProvider(userStorageProvider.get(), mindfulSessionActivatedStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the providers. Nothing is resolved until get().
   */
  public static ConfigModule_CreateDayOfUseProviderFactory create(Provider<EventCounterStorage> userStorageProvider, Provider<StorableBoolean> mindfulSessionActivatedStorageProvider) {
    return new ConfigModule_CreateDayOfUseProviderFactory(userStorageProvider, mindfulSessionActivatedStorageProvider);
  }
}
