/*
 * Supplies LiveChallengeStatsProvider on request. Each get() passes the value of the stored
 * date-time factory Provider to MainActivityModule.provideLiveChallengeStatsProvider and throws if
 * the result is null.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.shared.mvp.challenge.live.LiveChallengeStatsProvider;
import co.sylavik.shared.time.DateTimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvideLiveChallengeStatsProviderFactory implements Factory<LiveChallengeStatsProvider> {
  private final MainActivityModule module;
  private final Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider;

  private MainActivityModule_ProvideLiveChallengeStatsProviderFactory(MainActivityModule module, Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider) {
    this.module = module;
    this.dateTimeFactoryProvider = dateTimeFactoryProvider;
  }

  @Override
  public LiveChallengeStatsProvider get() {
    // The date-time factory is fetched from its Provider on every call. Each get() therefore
    // builds a separate FakeLiveChallengeStatsProvider from whatever that Provider returns.
    return Preconditions.checkNotNull(MainActivityModule.provideLiveChallengeStatsProvider(dateTimeFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LiveChallengeStatsProvider> create(MainActivityModule module, Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider) {  return new MainActivityModule_ProvideLiveChallengeStatsProviderFactory(module, dateTimeFactoryProvider); }
}
