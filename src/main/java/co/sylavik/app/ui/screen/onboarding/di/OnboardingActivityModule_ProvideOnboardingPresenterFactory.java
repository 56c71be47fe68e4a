/*
 * Builds the onboarding presenter for the dependency graph. It holds thirteen providers, one for
 * each argument of the module's static provideOnboardingPresenter method, and on each get()
 * resolves all of them and passes the results straight through. The factory keeps no presenter of
 * its own, so every get() calls the module method again with newly fetched dependencies. A null
 * result from the module is turned into an exception rather than handed on.
 */
package co.sylavik.app.ui.screen.onboarding.di;

import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.device.NetworkStatusWatcher;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.OnboardingProvider;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.mvp.onboarding.OnboardingContract;
import co.sylavik.shared.mvp.onboarding.internal.DataInitializer;
import co.sylavik.shared.mvp.onboarding.internal.OnboardingConfigStorage;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.store.Store;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class OnboardingActivityModule_ProvideOnboardingPresenterFactory implements Factory<OnboardingContract.Presenter> {
  /**
   * One final field per dependency of the presenter, set once in the constructor and only read in
   * get(); the factory holds no other state.
   */
  private final Provider<OnboardingProvider> onboardingProviderProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<SyncManager> syncManagerProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<StorableBoolean> introCompletedProvider;
  private final Provider<UiStorage> uiStorageProvider;
  private final Provider<NetworkStatusWatcher> networkStatusWatcherProvider;
  private final Provider<Store> storeProvider;
  private final Provider<DataInitializer> dataInitializerProvider;
  private final Provider<AbstractedAnalytics> abstractedAnalyticsProvider;
  private final Provider<OnboardingConfigStorage> configStorageProvider;
  private final Provider<RuleEngine> ruleEngineProvider;

  /**
   * The parameter order here, in create and in the argument list of get() all follows
   * provideOnboardingPresenter's signature; changing one means changing the others and the module
   * method together.
   */
  public OnboardingActivityModule_ProvideOnboardingPresenterFactory(Provider<OnboardingProvider> onboardingProviderProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<SyncManager> syncManagerProvider, Provider<UserStorage> userStorageProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<StorableBoolean> introCompletedProvider, Provider<UiStorage> uiStorageProvider, Provider<NetworkStatusWatcher> networkStatusWatcherProvider, Provider<Store> storeProvider, Provider<DataInitializer> dataInitializerProvider, Provider<AbstractedAnalytics> abstractedAnalyticsProvider, Provider<OnboardingConfigStorage> configStorageProvider, Provider<RuleEngine> ruleEngineProvider) {
    this.onboardingProviderProvider = onboardingProviderProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.userStorageProvider = userStorageProvider;
    this.userAuthManagerProvider = userAuthManagerProvider;
    this.introCompletedProvider = introCompletedProvider;
    this.uiStorageProvider = uiStorageProvider;
    this.networkStatusWatcherProvider = networkStatusWatcherProvider;
    this.storeProvider = storeProvider;
    this.dataInitializerProvider = dataInitializerProvider;
    this.abstractedAnalyticsProvider = abstractedAnalyticsProvider;
    this.configStorageProvider = configStorageProvider;
    this.ruleEngineProvider = ruleEngineProvider;
  }

  @Override
  public OnboardingContract.Presenter get() {
    // Java evaluates the thirteen get() calls left to right, from onboardingProvider to
    // ruleEngine, before the module method runs; if any provider throws, the later ones are never
    // asked and no presenter is built.
    return Preconditions.checkNotNull(OnboardingActivityModule.provideOnboardingPresenter(onboardingProviderProvider.get(), remoteConfigProvider.get(), syncManagerProvider.get(), userStorageProvider.get(), userAuthManagerProvider.get(), introCompletedProvider.get(), uiStorageProvider.get(), networkStatusWatcherProvider.get(), storeProvider.get(), dataInitializerProvider.get(), abstractedAnalyticsProvider.get(), configStorageProvider.get(), ruleEngineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator mirroring the constructor, with the providers in the same order.
   */
  public static OnboardingActivityModule_ProvideOnboardingPresenterFactory create(Provider<OnboardingProvider> onboardingProviderProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<SyncManager> syncManagerProvider, Provider<UserStorage> userStorageProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<StorableBoolean> introCompletedProvider, Provider<UiStorage> uiStorageProvider, Provider<NetworkStatusWatcher> networkStatusWatcherProvider, Provider<Store> storeProvider, Provider<DataInitializer> dataInitializerProvider, Provider<AbstractedAnalytics> abstractedAnalyticsProvider, Provider<OnboardingConfigStorage> configStorageProvider, Provider<RuleEngine> ruleEngineProvider) {
    return new OnboardingActivityModule_ProvideOnboardingPresenterFactory(onboardingProviderProvider, remoteConfigProvider, syncManagerProvider, userStorageProvider, userAuthManagerProvider, introCompletedProvider, uiStorageProvider, networkStatusWatcherProvider, storeProvider, dataInitializerProvider, abstractedAnalyticsProvider, configStorageProvider, ruleEngineProvider);
  }
}
