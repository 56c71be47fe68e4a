/*
 * Fills the six injected fields of an OnBoardingActivity: presenter, purchase manager, remote
 * config listener, sound manager, pending deep link provider and experiments storage.
 * injectMembers asks each provider for one instance and assigns it through the matching static
 * setter. The setters write the fields directly, so those fields must be visible in this package,
 * and each setter can be used on its own.
 */
package co.sylavik.app.ui.screen.onboarding;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.config.FetchRemoteConfigKeyValueStorageListenerImpl;
import co.sylavik.app.deeplink.PendingDeepLinkProvider;
import co.sylavik.app.ui.sound.ProgressiveSoundManager;
import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.mvp.onboarding.OnboardingContract;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnBoardingActivity_MembersInjector implements MembersInjector<OnBoardingActivity> {
  private final Provider<OnboardingContract.Presenter> presenterProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<FetchRemoteConfigKeyValueStorageListenerImpl> remoteConfigListenerProvider;
  private final Provider<ProgressiveSoundManager> progressiveSoundManagerProvider;
  private final Provider<PendingDeepLinkProvider> pendingDeepLinkProviderProvider;
  /**
   * One provider per field. Whether repeated get() calls hand out the same object depends on the
   * provider's scope.
   */
  private final Provider<ExperimentsStorage> experimentsStorageProvider;

  /**
   * Takes the providers in the same order as the fields they fill. Nothing is read from them until
   * injectMembers runs.
   */
  public OnBoardingActivity_MembersInjector(Provider<OnboardingContract.Presenter> presenterProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<FetchRemoteConfigKeyValueStorageListenerImpl> remoteConfigListenerProvider, Provider<ProgressiveSoundManager> progressiveSoundManagerProvider, Provider<PendingDeepLinkProvider> pendingDeepLinkProviderProvider, Provider<ExperimentsStorage> experimentsStorageProvider) {
    this.presenterProvider = presenterProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.remoteConfigListenerProvider = remoteConfigListenerProvider;
    this.progressiveSoundManagerProvider = progressiveSoundManagerProvider;
    this.pendingDeepLinkProviderProvider = pendingDeepLinkProviderProvider;
    this.experimentsStorageProvider = experimentsStorageProvider;
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    // The providers are called in this fixed order, each once per call.
    injectPresenter(instance, presenterProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    // The listener is stored as the concrete class FetchRemoteConfigKeyValueStorageListenerImpl,
    // not an interface.
    injectRemoteConfigListener(instance, remoteConfigListenerProvider.get());
    injectProgressiveSoundManager(instance, progressiveSoundManagerProvider.get());
    injectPendingDeepLinkProvider(instance, pendingDeepLinkProviderProvider.get());
    injectExperimentsStorage(instance, experimentsStorageProvider.get());
  }

  public static void injectPresenter(OnBoardingActivity instance, OnboardingContract.Presenter presenter) {
    // Stores the value as given, with no null check. The same holds for the setters below.
    instance.presenter = presenter;
  }

  public static void injectPurchaseManager(OnBoardingActivity instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectRemoteConfigListener(OnBoardingActivity instance, FetchRemoteConfigKeyValueStorageListenerImpl remoteConfigListener) {
    instance.remoteConfigListener = remoteConfigListener;
  }

  public static void injectProgressiveSoundManager(OnBoardingActivity instance, ProgressiveSoundManager progressiveSoundManager) {
    instance.progressiveSoundManager = progressiveSoundManager;
  }

  public static void injectPendingDeepLinkProvider(OnBoardingActivity instance, PendingDeepLinkProvider pendingDeepLinkProvider) {
    instance.pendingDeepLinkProvider = pendingDeepLinkProvider;
  }

  public static void injectExperimentsStorage(OnBoardingActivity instance, ExperimentsStorage experimentsStorage) {
    instance.experimentsStorage = experimentsStorage;
  }
}
