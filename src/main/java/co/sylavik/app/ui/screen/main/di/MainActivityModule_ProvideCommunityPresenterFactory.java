/*
 * Builds a CommunityContract.Presenter by calling MainActivityModule.provideCommunityPresenter
 * with four values from providers: the repositories, the user storage, the live challenge manager
 * and a StorableString for user metadata. The constructor and create only keep the providers.
 * get() resolves all four values on every call, so each call can yield a new presenter, and a null
 * result becomes a NullPointerException.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.StorableString;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.challenge.LiveChallengeManager;
import co.sylavik.shared.mvp.main.community.CommunityContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class MainActivityModule_ProvideCommunityPresenterFactory implements Factory<CommunityContract.Presenter> {
  private final Provider<Repositories> repositoriesProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<LiveChallengeManager> liveChallengeManagerProvider;
  private final Provider<StorableString> userMetadataStorableStringProvider;

  public MainActivityModule_ProvideCommunityPresenterFactory(Provider<Repositories> repositoriesProvider, Provider<UserStorage> userStorageProvider, Provider<LiveChallengeManager> liveChallengeManagerProvider, Provider<StorableString> userMetadataStorableStringProvider) {
    this.repositoriesProvider = repositoriesProvider;
    this.userStorageProvider = userStorageProvider;
    this.liveChallengeManagerProvider = liveChallengeManagerProvider;
    this.userMetadataStorableStringProvider = userMetadataStorableStringProvider;
  }

  @Override
  public CommunityContract.Presenter get() {
    // Arguments reach the module method in the order repositories, user storage, live challenge
    // manager, then the metadata string. If a provider throws, the call stops before the module
    // method runs.
    return Preconditions.checkNotNull(MainActivityModule.provideCommunityPresenter(repositoriesProvider.get(), userStorageProvider.get(), liveChallengeManagerProvider.get(), userMetadataStorableStringProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MainActivityModule_ProvideCommunityPresenterFactory create(Provider<Repositories> repositoriesProvider, Provider<UserStorage> userStorageProvider, Provider<LiveChallengeManager> liveChallengeManagerProvider, Provider<StorableString> userMetadataStorableStringProvider) {
    return new MainActivityModule_ProvideCommunityPresenterFactory(repositoriesProvider, userStorageProvider, liveChallengeManagerProvider, userMetadataStorableStringProvider);
  }
}
