/*
 * Fills the injected fields of MainActivity from nineteen providers, one per field. The
 * constructor only stores the providers. injectMembers then takes a value from each provider and
 * passes it to a matching static setter. Each setter writes the activity's field directly, so
 * those fields must be visible from this package. Three fields get dagger.Lazy wrappers instead of
 * instances, and the wrapped object is only built when the activity first asks for it.
 */
package co.sylavik.app.ui.screen.main;

import android.support.v4.content.LocalBroadcastManager;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.deeplink.PendingDeepLinkProvider;
import co.sylavik.app.ui.onboarding.OnboardingManager;
import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.app.ui.screen.main.screen.ScreensConfig;
import co.sylavik.shared.Hints;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.toolbar.MainContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/**
 * It keeps providers rather than values, so every injectMembers call asks each provider again.
 * Whether that gives a new object or a shared one depends on the provider's scope, which this
 * class does not set.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<OnboardingManager> onboardingManagerProvider;
  /**
   * onboardingCompleted and introCompleted are both StorableBoolean, so only their position in the
   * constructor tells them apart. Swapping the two arguments still compiles, and it silently swaps
   * the two flags in MainActivity.
   */
  private final Provider<StorableBoolean> onboardingCompletedProvider;
  private final Provider<StorableBoolean> introCompletedProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<StorableInteger> dayStartHourProvider;
  private final Provider<MainContract.Presenter> mainPresenterProvider;
  private final Provider<TodayContract.Presenter> todayPresenterProvider;
  private final Provider<Feature> featuresProvider;
  private final Provider<Hints> hintsProvider;
  private final Provider<ShareManager> shareManagerProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<UiStorage> uiStorageProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<ScreensConfig> screensConfigProvider;
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
  private final Provider<PendingDeepLinkProvider> deepLinkProviderProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;

  /**
   * Only stores references and calls no provider, so no dependency is created until injectMembers
   * runs. Keep the parameter order exactly, because two of the parameters have the same type.
   */
  public MainActivity_MembersInjector(Provider<OnboardingManager> onboardingManagerProvider, Provider<StorableBoolean> onboardingCompletedProvider, Provider<StorableBoolean> introCompletedProvider, Provider<UserStorage> userStorageProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<SkillManager> skillManagerProvider, Provider<StorableInteger> dayStartHourProvider, Provider<MainContract.Presenter> mainPresenterProvider, Provider<TodayContract.Presenter> todayPresenterProvider, Provider<Feature> featuresProvider, Provider<Hints> hintsProvider, Provider<ShareManager> shareManagerProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<UiStorage> uiStorageProvider, Provider<Picasso> picassoProvider, Provider<ScreensConfig> screensConfigProvider, Provider<LocalBroadcastManager> localBroadcastManagerProvider, Provider<PendingDeepLinkProvider> deepLinkProviderProvider, Provider<RemoteConfig> remoteConfigProvider) {
    this.onboardingManagerProvider = onboardingManagerProvider;
    this.onboardingCompletedProvider = onboardingCompletedProvider;
    this.introCompletedProvider = introCompletedProvider;
    this.userStorageProvider = userStorageProvider;
    this.userAuthManagerProvider = userAuthManagerProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.dayStartHourProvider = dayStartHourProvider;
    this.mainPresenterProvider = mainPresenterProvider;
    this.todayPresenterProvider = todayPresenterProvider;
    this.featuresProvider = featuresProvider;
    this.hintsProvider = hintsProvider;
    this.shareManagerProvider = shareManagerProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.uiStorageProvider = uiStorageProvider;
    this.picassoProvider = picassoProvider;
    this.screensConfigProvider = screensConfigProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.deepLinkProviderProvider = deepLinkProviderProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // DoubleCheck.lazy wraps the provider. The OnboardingManager is built on the activity's first
    // get(), then cached in that wrapper, and later get() calls return the same object.
    injectOnboardingManager(instance, DoubleCheck.lazy(onboardingManagerProvider));
    // Plain fields are resolved now, in this order. If a provider throws, the fields above are
    // already assigned and the fields below are left untouched.
    injectOnboardingCompleted(instance, onboardingCompletedProvider.get());
    injectIntroCompleted(instance, introCompletedProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectUserAuthManager(instance, userAuthManagerProvider.get());
    injectSkillManager(instance, skillManagerProvider.get());
    injectDayStartHour(instance, dayStartHourProvider.get());
    injectMainPresenter(instance, mainPresenterProvider.get());
    injectTodayPresenter(instance, todayPresenterProvider.get());
    injectFeatures(instance, featuresProvider.get());
    injectHints(instance, hintsProvider.get());
    injectShareManager(instance, shareManagerProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    injectUiStorage(instance, uiStorageProvider.get());
    injectPicasso(instance, picassoProvider.get());
    // ScreensConfig arrives lazily, like OnboardingManager above and RemoteConfig below.
    // MainActivity must call get() on the field rather than use it as the object itself.
    injectScreensConfig(instance, DoubleCheck.lazy(screensConfigProvider));
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    injectDeepLinkProvider(instance, deepLinkProviderProvider.get());
    // This is the last assignment. Once injectMembers returns, all nineteen fields have been
    // written, and none of the values was checked for null.
    injectRemoteConfig(instance, DoubleCheck.lazy(remoteConfigProvider));
  }

  /**
   * Writes the field directly with no checks. Each static setter below works the same way and can
   * be called on its own to set a single field.
   */
  public static void injectOnboardingManager(MainActivity instance, dagger.Lazy<OnboardingManager> onboardingManager) {
    instance.onboardingManager = onboardingManager;
  }

  public static void injectOnboardingCompleted(MainActivity instance, StorableBoolean onboardingCompleted) {
    instance.onboardingCompleted = onboardingCompleted;
  }

  public static void injectIntroCompleted(MainActivity instance, StorableBoolean introCompleted) {
    instance.introCompleted = introCompleted;
  }

  public static void injectUserStorage(MainActivity instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectUserAuthManager(MainActivity instance, UserAuthManager userAuthManager) {
    instance.userAuthManager = userAuthManager;
  }

  public static void injectSkillManager(MainActivity instance, SkillManager skillManager) {
    instance.skillManager = skillManager;
  }

  public static void injectDayStartHour(MainActivity instance, StorableInteger dayStartHour) {
    instance.dayStartHour = dayStartHour;
  }

  public static void injectMainPresenter(MainActivity instance, MainContract.Presenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }

  public static void injectTodayPresenter(MainActivity instance, TodayContract.Presenter todayPresenter) {
    instance.todayPresenter = todayPresenter;
  }

  public static void injectFeatures(MainActivity instance, Feature features) {
    instance.features = features;
  }

  public static void injectHints(MainActivity instance, Hints hints) {
    instance.hints = hints;
  }

  public static void injectShareManager(MainActivity instance, ShareManager shareManager) {
    instance.shareManager = shareManager;
  }

  public static void injectPurchaseManager(MainActivity instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectUiStorage(MainActivity instance, UiStorage uiStorage) {
    instance.uiStorage = uiStorage;
  }

  public static void injectPicasso(MainActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * Takes the Lazy wrapper itself, not a ScreensConfig, because the matching field in MainActivity
   * has the type dagger.Lazy.
   */
  public static void injectScreensConfig(MainActivity instance, dagger.Lazy<ScreensConfig> screensConfig) {
    instance.screensConfig = screensConfig;
  }

  public static void injectLocalBroadcastManager(MainActivity instance, LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectDeepLinkProvider(MainActivity instance, PendingDeepLinkProvider deepLinkProvider) {
    instance.deepLinkProvider = deepLinkProvider;
  }

  public static void injectRemoteConfig(MainActivity instance, dagger.Lazy<RemoteConfig> remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
