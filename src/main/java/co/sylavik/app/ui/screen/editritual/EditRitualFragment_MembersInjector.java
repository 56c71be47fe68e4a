/*
 * Sets the four injectable fields of an EditRitualFragment: its presenter, user storage, the image
 * loader and the purchase manager. Each provider given to the constructor is asked for a value on
 * every injectMembers call, and that value goes to the matching static setter. The setters can
 * also be called directly to assign one field.
 */
package co.sylavik.app.ui.screen.editritual;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.editritual.EditRitualContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditRitualFragment_MembersInjector implements MembersInjector<EditRitualFragment> {
  private final Provider<EditRitualContract.Presenter> presenterProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;

  public EditRitualFragment_MembersInjector(Provider<EditRitualContract.Presenter> presenterProvider, Provider<UserStorage> userStorageProvider, Provider<Picasso> picassoProvider, Provider<PurchaseManager> purchaseManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.userStorageProvider = userStorageProvider;
    this.picassoProvider = picassoProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
  }

  /**
   * Fields are filled in a fixed order, starting with the presenter. A provider that throws leaves
   * the remaining fields unset.
   */
  @Override
  public void injectMembers(EditRitualFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
  }

  /**
   * These setters write the fragment's fields directly, so the fields must not be private.
   */
  public static void injectPresenter(EditRitualFragment instance, EditRitualContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserStorage(EditRitualFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectPicasso(EditRitualFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectPurchaseManager(EditRitualFragment instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }
}
