/*
 * Supplies TodayContract.Presenter by holding eighteen Providers, one for each parameter of
 * MainActivityModule.provideTodayContractPresenter. All of them are resolved on every get(), so
 * each get() builds a new TodayPresenter from whatever the Providers return at that moment.
 * Instances come only from create, which passes its arguments to the private constructor in the
 * same order. The module method's result is checked for null before it is returned.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.shared.Hints;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.remote.InAppMessageApi;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RemoteJourneyChallengesConfigProvider;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.ItemFactory;
import co.sylavik.shared.mvp.main.today.domain.usecase.GetItems;
import co.sylavik.shared.mvp.main.today.domain.usecase.ItemsModifierProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvideTodayContractPresenterFactory implements Factory<TodayContract.Presenter> {
  private final MainActivityModule module;
  private final Provider<Repositories> repositoriesProvider;
  /**
   * The GetItems Provider is called on each get(). Whether the presenter shares its use case with
   * other objects depends on that Provider's binding.
   */
  private final Provider<GetItems> getItemsProvider;
  private final Provider<NotificationManager> notificationManagerProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<UiStorage> uiStorageProvider;
  private final Provider<ItemFactory> itemFactoryProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<DeviceInfoProvider> deviceInfoProviderProvider;
  private final Provider<ReminderManager> reminderManagerProvider;
  private final Provider<SyncManager> syncManagerProvider;
  private final Provider<InAppMessageApi> inAppMessageApiProvider;
  private final Provider<Feature> featureProvider;
  private final Provider<Hints> hintsProvider;
  private final Provider<PremiumManager> premiumManagerProvider;
  private final Provider<ItemsModifierProvider> itemsModifierProviderProvider;
  /**
   * Two Providers share the StorableBoolean type, so only their position tells them apart. The
   * first goes to the module method's tutorialHiddenStorableBoolean parameter and the second to
   * dailyCallsOnLockedFeatureCounter. Swapping them in create, in the constructor or in get()
   * still compiles but exchanges the two flags.
   */
  private final Provider<StorableBoolean> firstStorableBooleanProvider;
  private final Provider<StorableBoolean> secondStorableBooleanProvider;
  private final Provider<RemoteJourneyChallengesConfigProvider> remoteJourneyChallengesConfigProvider;

  /**
   * Private, and it only stores the Providers. Nothing is resolved and no presenter dependency is
   * created until get() is called.
   */
  private MainActivityModule_ProvideTodayContractPresenterFactory(MainActivityModule module, Provider<Repositories> repositoriesProvider, Provider<GetItems> getItemsProvider, Provider<NotificationManager> notificationManagerProvider, Provider<SkillManager> skillManagerProvider, Provider<UiStorage> uiStorageProvider, Provider<ItemFactory> itemFactoryProvider, Provider<UserStorage> userStorageProvider, Provider<DeviceInfoProvider> deviceInfoProviderProvider, Provider<ReminderManager> reminderManagerProvider, Provider<SyncManager> syncManagerProvider, Provider<InAppMessageApi> inAppMessageApiProvider, Provider<Feature> featureProvider, Provider<Hints> hintsProvider, Provider<PremiumManager> premiumManagerProvider, Provider<ItemsModifierProvider> itemsModifierProviderProvider, Provider<StorableBoolean> firstStorableBooleanProvider, Provider<StorableBoolean> secondStorableBooleanProvider, Provider<RemoteJourneyChallengesConfigProvider> remoteJourneyChallengesConfigProvider) {
    this.module = module;
    this.repositoriesProvider = repositoriesProvider;
    this.getItemsProvider = getItemsProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.uiStorageProvider = uiStorageProvider;
    this.itemFactoryProvider = itemFactoryProvider;
    this.userStorageProvider = userStorageProvider;
    this.deviceInfoProviderProvider = deviceInfoProviderProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.inAppMessageApiProvider = inAppMessageApiProvider;
    this.featureProvider = featureProvider;
    this.hintsProvider = hintsProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.itemsModifierProviderProvider = itemsModifierProviderProvider;
    this.firstStorableBooleanProvider = firstStorableBooleanProvider;
    this.secondStorableBooleanProvider = secondStorableBooleanProvider;
    this.remoteJourneyChallengesConfigProvider = remoteJourneyChallengesConfigProvider;
  }

  @Override
  public TodayContract.Presenter get() {
    // Arguments are evaluated left to right, so the Providers are asked in the order of the module
    // method's parameters. For example, repositories is resolved first and the journey-challenges
    // config last. If a Provider throws, the later ones are not called and no presenter is built.
    // A null presenter makes Preconditions.checkNotNull throw a NullPointerException with the
    // given message.
    return Preconditions.checkNotNull(MainActivityModule.provideTodayContractPresenter(repositoriesProvider.get(), getItemsProvider.get(), notificationManagerProvider.get(), skillManagerProvider.get(), uiStorageProvider.get(), itemFactoryProvider.get(), userStorageProvider.get(), deviceInfoProviderProvider.get(), reminderManagerProvider.get(), syncManagerProvider.get(), inAppMessageApiProvider.get(), featureProvider.get(), hintsProvider.get(), premiumManagerProvider.get(), itemsModifierProviderProvider.get(), firstStorableBooleanProvider.get(), secondStorableBooleanProvider.get(), remoteJourneyChallengesConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Passes its arguments to the constructor unchanged and in the same order. For the two
   * StorableBoolean Providers, the caller of create decides which flag comes first.
   */
  public static Factory<TodayContract.Presenter> create(MainActivityModule module, Provider<Repositories> repositoriesProvider, Provider<GetItems> getItemsProvider, Provider<NotificationManager> notificationManagerProvider, Provider<SkillManager> skillManagerProvider, Provider<UiStorage> uiStorageProvider, Provider<ItemFactory> itemFactoryProvider, Provider<UserStorage> userStorageProvider, Provider<DeviceInfoProvider> deviceInfoProviderProvider, Provider<ReminderManager> reminderManagerProvider, Provider<SyncManager> syncManagerProvider, Provider<InAppMessageApi> inAppMessageApiProvider, Provider<Feature> featureProvider, Provider<Hints> hintsProvider, Provider<PremiumManager> premiumManagerProvider, Provider<ItemsModifierProvider> itemsModifierProviderProvider, Provider<StorableBoolean> firstStorableBooleanProvider, Provider<StorableBoolean> secondStorableBooleanProvider, Provider<RemoteJourneyChallengesConfigProvider> remoteJourneyChallengesConfigProvider) {  return new MainActivityModule_ProvideTodayContractPresenterFactory(module, repositoriesProvider, getItemsProvider, notificationManagerProvider, skillManagerProvider, uiStorageProvider, itemFactoryProvider, userStorageProvider, deviceInfoProviderProvider, reminderManagerProvider, syncManagerProvider, inAppMessageApiProvider, featureProvider, hintsProvider, premiumManagerProvider, itemsModifierProviderProvider, firstStorableBooleanProvider, secondStorableBooleanProvider, remoteJourneyChallengesConfigProvider); }
}
