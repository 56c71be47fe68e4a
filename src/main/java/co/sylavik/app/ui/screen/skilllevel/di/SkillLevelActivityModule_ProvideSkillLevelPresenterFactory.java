/*
 * Supplies the SkillLevelContract presenter by passing the shared Repositories object and user
 * storage to SkillLevelActivityModule.provideSkillLevelPresenter. The two providers are stored
 * when the factory is built and are read again on every get() call.
 */
package co.sylavik.app.ui.screen.skilllevel.di;

import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.skilllevel.SkillLevelContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class SkillLevelActivityModule_ProvideSkillLevelPresenterFactory implements Factory<SkillLevelContract.Presenter> {
  private final Provider<Repositories> repositoriesProvider;
  private final Provider<UserStorage> userStorageProvider;

  public SkillLevelActivityModule_ProvideSkillLevelPresenterFactory(Provider<Repositories> repositoriesProvider, Provider<UserStorage> userStorageProvider) {
    this.repositoriesProvider = repositoriesProvider;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public SkillLevelContract.Presenter get() {
    // No result is cached, so each get() call produces whatever the module method returns for the
    // current provider values; a null result throws a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNull(SkillLevelActivityModule.provideSkillLevelPresenter(repositoriesProvider.get(), userStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the static way to build the factory. It takes the same two providers as the
   * constructor, in the same order.
   */
  public static SkillLevelActivityModule_ProvideSkillLevelPresenterFactory create(Provider<Repositories> repositoriesProvider, Provider<UserStorage> userStorageProvider) {
    return new SkillLevelActivityModule_ProvideSkillLevelPresenterFactory(repositoriesProvider, userStorageProvider);
  }
}
