/*
 * Builds a FirebaseAnalyticsTree on each get by reading the context, traits builder, user storage
 * and day-of-use providers and passing their values to the static
 * AnalyticsModule.provideFirebaseAnalyticsTree.
 */
package co.sylavik.app.analytics;

import android.content.Context;

import co.sylavik.shared.analytics.TraitsBuilder;
import co.sylavik.shared.device.DayOfUseProvider;
import co.sylavik.shared.kvstorage.UserStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideFirebaseAnalyticsTreeFactory implements Factory<FirebaseAnalyticsTree> {
    private final AnalyticsModule module;
    private final Provider<Context> contextProvider;

    private final Provider<TraitsBuilder> traitsBuilderProvider;

    private final Provider<UserStorage> userStorageProvider;

    private final Provider<DayOfUseProvider> dayOfUseProviderProvider;

    private AnalyticsModule_ProvideFirebaseAnalyticsTreeFactory(AnalyticsModule module, Provider<Context> contextProvider, Provider<TraitsBuilder> traitsBuilderProvider, Provider<UserStorage> userStorageProvider, Provider<DayOfUseProvider> dayOfUseProviderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.traitsBuilderProvider = traitsBuilderProvider;
        this.userStorageProvider = userStorageProvider;
        this.dayOfUseProviderProvider = dayOfUseProviderProvider;
    }

    @Override
    public final FirebaseAnalyticsTree get() {
        // A new tree is built on every call from fresh provider values. A null result throws
        // through Preconditions.checkNotNull.
        return Preconditions.checkNotNull(AnalyticsModule.provideFirebaseAnalyticsTree(contextProvider.get(), traitsBuilderProvider.get(), userStorageProvider.get(), dayOfUseProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The only way to get an instance, since the constructor is private. The parameter named
     * dayOfUseProvider is the provider of DayOfUseProvider and fills dayOfUseProviderProvider.
     */
    public static Factory<FirebaseAnalyticsTree> create(AnalyticsModule module, Provider<Context> contextProvider, Provider<TraitsBuilder> traitsBuilderProvider, Provider<UserStorage> userStorageProvider, Provider<DayOfUseProvider> dayOfUseProvider) {
        return new AnalyticsModule_ProvideFirebaseAnalyticsTreeFactory(module, contextProvider, traitsBuilderProvider, userStorageProvider, dayOfUseProvider);
    }
}
