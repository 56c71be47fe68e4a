/*
 * Fills the presenter, user storage and image loader fields of a SkillTrackEndFragment. The
 * constructor stores one provider per field, and injectMembers reads each provider once, in
 * declaration order, passing each value to a static setter that assigns the field directly.
 */
package co.sylavik.app.ui.screen.skilltrack;

import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.skilltrackend.SkillTrackEndContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SkillTrackEndFragment_MembersInjector implements MembersInjector<SkillTrackEndFragment> {
  private final Provider<SkillTrackEndContract.Presenter> presenterProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<Picasso> picassoProvider;

  public SkillTrackEndFragment_MembersInjector(Provider<SkillTrackEndContract.Presenter> presenterProvider, Provider<UserStorage> userStorageProvider, Provider<Picasso> picassoProvider) {
    this.presenterProvider = presenterProvider;
    this.userStorageProvider = userStorageProvider;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(SkillTrackEndFragment instance) {
    // The providers are read only when injection runs, so the values can change between two
    // injectMembers calls on different fragments.
    injectPresenter(instance, presenterProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Each static setter writes one field without touching the others, so a caller can set a single
   * field on its own.
   */
  public static void injectPresenter(SkillTrackEndFragment instance, SkillTrackEndContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserStorage(SkillTrackEndFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectPicasso(SkillTrackEndFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
