/*
 * Supplies the presenter behind the main screen's floating views. It holds nine Provider fields,
 * one for each argument of the module's static provideFloatingViewsPresenter method. On get() it
 * resolves every one of them eagerly, in declaration order, and passes the results straight
 * through. This class keeps no instance between calls, so repeated get() calls reach the module
 * method each time; whether they share an object depends on that method and on how the supplied
 * providers are scoped.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.mvp.challengelist.ChallengesAvailabilityProvider;
import co.sylavik.shared.mvp.main.floatingviews.FloatingViewsContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class MainActivityModule_ProvideFloatingViewsPresenterFactory implements Factory<FloatingViewsContract.Presenter> {
  private final Provider<Repositories> repositoriesProvider;
  private final Provider<UserActionManager> userActionManagerProvider;
  /**
   * The StorableInteger type does not say which stored number this is; the field name marks the
   * value that goes in as the module method's third argument. The item factory factory in this
   * package also takes a provider under the same name.
   */
  private final Provider<StorableInteger> shownRitualCounterProvider;
  private final Provider<ReminderManager> reminderManagerProvider;
  private final Provider<Feature> featureProvider;
  private final Provider<UiStorage> uiStorageProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<SyncManager> syncManagerProvider;
  /**
   * Last constructor and module-method argument; the order of these fields matches the order in
   * which get() passes the resolved values.
   */
  private final Provider<ChallengesAvailabilityProvider> challengesAvailabilityProviderProvider;

  /**
   * The constructor only stores the providers and resolves none of them, so building this factory
   * is cheap and cannot fail because a dependency is unavailable.
   */
  public MainActivityModule_ProvideFloatingViewsPresenterFactory(Provider<Repositories> repositoriesProvider, Provider<UserActionManager> userActionManagerProvider, Provider<StorableInteger> shownRitualCounterProvider, Provider<ReminderManager> reminderManagerProvider, Provider<Feature> featureProvider, Provider<UiStorage> uiStorageProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<SyncManager> syncManagerProvider, Provider<ChallengesAvailabilityProvider> challengesAvailabilityProviderProvider) {
    this.repositoriesProvider = repositoriesProvider;
    this.userActionManagerProvider = userActionManagerProvider;
    this.shownRitualCounterProvider = shownRitualCounterProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.featureProvider = featureProvider;
    this.uiStorageProvider = uiStorageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.challengesAvailabilityProviderProvider = challengesAvailabilityProviderProvider;
  }

  /**
   * All nine dependencies are fetched on every call, including any the presenter might not use
   * right away; none is wrapped in a Lazy here.
   */
  @Override
  public FloatingViewsContract.Presenter get() {
    // The nine get() calls run left to right before the module method. An exception from any
    // provider therefore escapes here, and a null presenter is turned into a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(MainActivityModule.provideFloatingViewsPresenter(repositoriesProvider.get(), userActionManagerProvider.get(), shownRitualCounterProvider.get(), reminderManagerProvider.get(), featureProvider.get(), uiStorageProvider.get(), remoteConfigProvider.get(), syncManagerProvider.get(), challengesAvailabilityProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor. Its parameter list must stay in the same order as the
   * constructor's, because the arguments are forwarded position by position.
   */
  public static MainActivityModule_ProvideFloatingViewsPresenterFactory create(Provider<Repositories> repositoriesProvider, Provider<UserActionManager> userActionManagerProvider, Provider<StorableInteger> shownRitualCounterProvider, Provider<ReminderManager> reminderManagerProvider, Provider<Feature> featureProvider, Provider<UiStorage> uiStorageProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<SyncManager> syncManagerProvider, Provider<ChallengesAvailabilityProvider> challengesAvailabilityProviderProvider) {
    return new MainActivityModule_ProvideFloatingViewsPresenterFactory(repositoriesProvider, userActionManagerProvider, shownRitualCounterProvider, reminderManagerProvider, featureProvider, uiStorageProvider, remoteConfigProvider, syncManagerProvider, challengesAvailabilityProviderProvider);
  }
}
