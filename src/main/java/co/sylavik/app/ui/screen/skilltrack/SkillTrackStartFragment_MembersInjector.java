/*
 * Fills the dependency fields of a SkillTrackStartFragment for Dagger's MembersInjector. The
 * constructor keeps one Provider per dependency. Each injectMembers call asks every provider for a
 * value and assigns it straight to the matching package-visible field of the fragment. The static
 * inject methods each do a single assignment, so a caller can set one field without the providers.
 * Nothing is checked, so a provider returning null leaves that field null.
 */
package co.sylavik.app.ui.screen.skilltrack;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.skilltrackstart.SkillTrackStartContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SkillTrackStartFragment_MembersInjector implements MembersInjector<SkillTrackStartFragment> {
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<SkillTrackStartContract.Presenter> presenterProvider;

  public SkillTrackStartFragment_MembersInjector(Provider<UserStorage> userStorageProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<Picasso> picassoProvider, Provider<SkillTrackStartContract.Presenter> presenterProvider) {
    this.userStorageProvider = userStorageProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.picassoProvider = picassoProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SkillTrackStartFragment instance) {
    // Fields are set in this order: user storage, purchase manager, Picasso, presenter. Each get()
    // runs once per call, so injecting the same fragment twice asks every provider again.
    injectUserStorage(instance, userStorageProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectUserStorage(SkillTrackStartFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectPurchaseManager(SkillTrackStartFragment instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectPicasso(SkillTrackStartFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectPresenter(SkillTrackStartFragment instance, SkillTrackStartContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
