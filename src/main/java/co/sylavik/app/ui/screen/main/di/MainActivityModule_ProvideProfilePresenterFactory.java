/*
 * Supplies the profile screen's presenter by resolving six dependencies and passing them to the
 * module's static provideProfilePresenter method. These are repositories, user storage, the user
 * auth manager, the premium manager, feature flags and the skill manager. The constructor only
 * stores the providers. get() fetches all six in declaration order each time and calls the module
 * method again, with no caching in this class.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.profile.ProfileContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class MainActivityModule_ProvideProfilePresenterFactory implements Factory<ProfileContract.Presenter> {
  private final Provider<Repositories> repositoriesProvider;
  private final Provider<UserStorage> userStorageProvider;
  /**
   * Provider of the authentication manager for the signed-in user; of the main-screen factories
   * shown, only this presenter takes one.
   */
  private final Provider<UserAuthManager> userAuthManagerProvider;
  /**
   * Premium manager provider; the main and skill track presenter factories also take one.
   */
  private final Provider<PremiumManager> premiumManagerProvider;
  private final Provider<Feature> featureProvider;
  private final Provider<SkillManager> skillManagerProvider;

  public MainActivityModule_ProvideProfilePresenterFactory(Provider<Repositories> repositoriesProvider, Provider<UserStorage> userStorageProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<PremiumManager> premiumManagerProvider, Provider<Feature> featureProvider, Provider<SkillManager> skillManagerProvider) {
    this.repositoriesProvider = repositoriesProvider;
    this.userStorageProvider = userStorageProvider;
    this.userAuthManagerProvider = userAuthManagerProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.featureProvider = featureProvider;
    this.skillManagerProvider = skillManagerProvider;
  }

  @Override
  public ProfileContract.Presenter get() {
    // All six dependencies are built eagerly before the presenter, so a failure in any provider
    // stops the call. A null presenter becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(MainActivityModule.provideProfilePresenter(repositoriesProvider.get(), userStorageProvider.get(), userAuthManagerProvider.get(), premiumManagerProvider.get(), featureProvider.get(), skillManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static way to build the factory; the six providers are forwarded in constructor order.
   */
  public static MainActivityModule_ProvideProfilePresenterFactory create(Provider<Repositories> repositoriesProvider, Provider<UserStorage> userStorageProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<PremiumManager> premiumManagerProvider, Provider<Feature> featureProvider, Provider<SkillManager> skillManagerProvider) {
    return new MainActivityModule_ProvideProfilePresenterFactory(repositoriesProvider, userStorageProvider, userAuthManagerProvider, premiumManagerProvider, featureProvider, skillManagerProvider);
  }
}
