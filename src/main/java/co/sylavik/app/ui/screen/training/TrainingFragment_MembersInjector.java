/*
 * Fills the four injected fields of TrainingFragment from providers that are passed in once at
 * construction. Each injectMembers call asks every provider for a value and assigns the presenter,
 * broadcast manager, Picasso and PurchaseManager in that order. Each static inject method sets a
 * single field and can also be called on its own.
 */
package co.sylavik.app.ui.screen.training;

import android.support.v4.content.LocalBroadcastManager;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.mvp.training.TrainingContract;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TrainingFragment_MembersInjector implements MembersInjector<TrainingFragment> {
  private final Provider<TrainingContract.Presenter> presenterProvider;
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;

  /**
   * Only stores the providers; no value is requested until injectMembers runs.
   */
  public TrainingFragment_MembersInjector(Provider<TrainingContract.Presenter> presenterProvider, Provider<LocalBroadcastManager> localBroadcastManagerProvider, Provider<Picasso> picassoProvider, Provider<PurchaseManager> purchaseManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.picassoProvider = picassoProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
  }

  @Override
  public void injectMembers(TrainingFragment instance) {
    // get() is called on every injection, so whether fragments share an instance depends on each
    // provider.
    injectPresenter(instance, presenterProvider.get());
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
  }

  /**
   * Assigns the package-private field directly, which works because this class is in the
   * fragment's package.
   */
  public static void injectPresenter(TrainingFragment instance, TrainingContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLocalBroadcastManager(TrainingFragment instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectPicasso(TrainingFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectPurchaseManager(TrainingFragment instance,
      PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }
}
