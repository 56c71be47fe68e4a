/*
 * Produces TraitsBuilder instances for dependency injection from five providers: user storage,
 * experiments storage, device info, day of use and watch info. get pulls a fresh value from each
 * provider and passes them, in that order, to AnalyticsModule.provideTraitsBuilder. It throws if
 * that method returns null. create is the public way to build the factory, and the static
 * provideTraitsBuilder gives the same construction from values already in hand, without the null
 * check.
 */
package co.sylavik.app.analytics;

import co.sylavik.shared.analytics.TraitsBuilder;
import co.sylavik.shared.device.DayOfUseProvider;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.device.WatchInfoProvider;
import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.kvstorage.UserStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideTraitsBuilderFactory implements Factory<TraitsBuilder> {
    private final AnalyticsModule module;
    private final Provider<UserStorage> userStorageProvider;

    private final Provider<ExperimentsStorage> experimentsStorageProvider;

    private final Provider<DeviceInfoProvider> deviceInfoProviderProvider;

    private final Provider<DayOfUseProvider> dayOfUseProviderProvider;

    private final Provider<WatchInfoProvider> watchInfoProviderProvider;

    private AnalyticsModule_ProvideTraitsBuilderFactory(AnalyticsModule module, Provider<UserStorage> userStorageProvider, Provider<ExperimentsStorage> experimentsStorageProvider,  Provider<DeviceInfoProvider> deviceInfoProviderProvider, Provider<DayOfUseProvider> dayOfUseProviderProvider, Provider<WatchInfoProvider> watchInfoProviderProvider) {
        this.module = module;
        this.userStorageProvider = userStorageProvider;
        this.experimentsStorageProvider = experimentsStorageProvider;
        this.deviceInfoProviderProvider = deviceInfoProviderProvider;
        this.dayOfUseProviderProvider = dayOfUseProviderProvider;
        this.watchInfoProviderProvider = watchInfoProviderProvider;
    }

    @Override
    public final TraitsBuilder get() {
        // Nothing is cached here, so each call yields a new builder made from the providers'
        // current values. The argument order must stay the same as the parameter order of
        // AnalyticsModule.provideTraitsBuilder, because the two storage parameters differ only by
        // type.
        return Preconditions
                .checkNotNull(AnalyticsModule.provideTraitsBuilder(
                        userStorageProvider.get(),
                        experimentsStorageProvider.get(),
                        deviceInfoProviderProvider.get(),
                        dayOfUseProviderProvider.get(),
                        watchInfoProviderProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TraitsBuilder> create(AnalyticsModule module,
                                                Provider<UserStorage> userStorageProvider,
                                                Provider<ExperimentsStorage> experimentsStorageProvider,
                                                Provider<DeviceInfoProvider> deviceInfoProviderProvider,
                                                Provider<DayOfUseProvider> dayOfUseProviderProvider,
                                                Provider<WatchInfoProvider> watchInfoProviderProvider) {
        // Arguments go to the private constructor unchanged and in the same order.
        return new AnalyticsModule_ProvideTraitsBuilderFactory(
                module,
                userStorageProvider,
                experimentsStorageProvider,
                deviceInfoProviderProvider,
                dayOfUseProviderProvider,
                watchInfoProviderProvider);
    }

    /**
     * For callers that already hold all five values. Unlike get, a null return is passed back as
     * it is.
     */
    public static TraitsBuilder provideTraitsBuilder(UserStorage userStorage,
                                                     ExperimentsStorage experimentsStorage,
                                                     DeviceInfoProvider deviceInfoProvider,
                                                     DayOfUseProvider dayOfUseProvider,
                                                     WatchInfoProvider watchInfoProvider) {
        return AnalyticsModule.provideTraitsBuilder(userStorage,
                experimentsStorage,
                deviceInfoProvider,
                dayOfUseProvider,
                watchInfoProvider);
    }
}
