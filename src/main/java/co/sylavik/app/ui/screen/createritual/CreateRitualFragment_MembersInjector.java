/*
 * Dagger injector that fills five fields of CreateRitualFragment from their providers. Each
 * provider is read once per injectMembers call, and the fields must be non-private for direct
 * assignment.
 */
package co.sylavik.app.ui.screen.createritual;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.createritual.CreateRitualContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CreateRitualFragment_MembersInjector implements MembersInjector<CreateRitualFragment> {
  private final Provider<CreateRitualContract.Presenter> presenterProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<Picasso> picassoProvider;

  public CreateRitualFragment_MembersInjector(Provider<CreateRitualContract.Presenter> presenterProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<UserStorage> userStorageProvider, Provider<Picasso> picassoProvider) {
    this.presenterProvider = presenterProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.userStorageProvider = userStorageProvider;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(CreateRitualFragment instance) {
    // Fields are set in this order. Each static method can also set a single field without an
    // injector instance.
    injectPresenter(instance, presenterProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectPresenter(CreateRitualFragment instance, CreateRitualContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRemoteConfig(CreateRitualFragment instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectPurchaseManager(CreateRitualFragment instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectUserStorage(CreateRitualFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectPicasso(CreateRitualFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
