/*
 * Fills four fields of a SelectTrainingFragment from their providers, in this order: presenter,
 * Picasso, UserStorage and SyncManager. Each provider is fetched once per injectMembers call. The
 * static helpers assign one field from an object the caller supplies.
 */
package co.sylavik.app.ui.screen.selecttraining;

import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.mvp.selectTraining.SelectTrainingContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectTrainingFragment_MembersInjector implements MembersInjector<SelectTrainingFragment> {
  private final Provider<SelectTrainingContract.Presenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<SyncManager> syncManagerProvider;

  /**
   * The argument order decides which provider feeds which field. All four types differ, so a
   * swapped argument would not compile.
   */
  public SelectTrainingFragment_MembersInjector(Provider<SelectTrainingContract.Presenter> presenterProvider, Provider<Picasso> picassoProvider, Provider<UserStorage> userStorageProvider, Provider<SyncManager> syncManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.userStorageProvider = userStorageProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public void injectMembers(SelectTrainingFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    // The sync manager is set last, so all four fields are filled when injectMembers returns. If a
    // provider throws partway through, the later fields stay unset.
    injectSyncManager(instance, syncManagerProvider.get());
  }

  public static void injectPresenter(SelectTrainingFragment instance, SelectTrainingContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(SelectTrainingFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectUserStorage(SelectTrainingFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectSyncManager(SelectTrainingFragment instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }
}
