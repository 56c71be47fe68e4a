/*
 * Fills the four dependency fields of a SkillTrackListFragment for Dagger's MembersInjector.
 * Providers are captured once in the constructor. Every injectMembers call pulls a value from each
 * one and writes it into the fragment's package-visible field through the matching static inject
 * method, which can also be called alone to set one field. No value is checked, so a null from a
 * provider ends up in the field.
 */
package co.sylavik.app.ui.screen.skilltracklist;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.skilltracklist.SkillTrackListContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SkillTrackListFragment_MembersInjector implements MembersInjector<SkillTrackListFragment> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<SkillTrackListContract.Presenter> presenterProvider;

  public SkillTrackListFragment_MembersInjector(Provider<Picasso> picassoProvider, Provider<UserStorage> userStorageProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<SkillTrackListContract.Presenter> presenterProvider) {
    this.picassoProvider = picassoProvider;
    this.userStorageProvider = userStorageProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SkillTrackListFragment instance) {
    // The order is Picasso, user storage, purchase manager, presenter, the same as the
    // constructor's parameters. Each provider is queried once per call, so a throwing get() leaves
    // the later fields unset.
    injectPicasso(instance, picassoProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPicasso(SkillTrackListFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectUserStorage(SkillTrackListFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectPurchaseManager(SkillTrackListFragment instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectPresenter(SkillTrackListFragment instance, SkillTrackListContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
