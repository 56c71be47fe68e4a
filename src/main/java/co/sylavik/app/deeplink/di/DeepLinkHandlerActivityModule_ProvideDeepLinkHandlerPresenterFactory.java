/*
 * Supplies the presenter binding at runtime. One factory holds the module and one provider per
 * argument of the module's provider method. Each get() call pulls a value from every provider and
 * passes them to that method. Nothing is cached here, so repeated get() calls build new presenters
 * and fetch their dependencies again. The static create method is an alternative to the
 * constructor that takes the same arguments.
 */
package co.sylavik.app.deeplink.di;

import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.config.share.ShareConfigProvider;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.DeepLinkHandlerManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.deeplink.DeepLinkHandlerContract;
import co.sylavik.shared.mvp.deeplink.share.ShareDeepLinkValidator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class DeepLinkHandlerActivityModule_ProvideDeepLinkHandlerPresenterFactory implements Factory<DeepLinkHandlerContract.Presenter> {
  /**
   * Module whose provideDeepLinkHandlerPresenter does the actual construction; the providers below
   * follow that method's parameter order.
   */
  private final DeepLinkHandlerActivityModule module;
  private final Provider<ShareDeepLinkValidator> shareDeepLinkValidatorProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<AbstractedAnalytics> abstractedAnalyticsProvider;
  private final Provider<ShareConfigProvider> shareConfigProviderProvider;
  private final Provider<DeepLinkHandlerManager> managerProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<Repositories> repositoriesProvider;

  /**
   * Only stores references; no provider is called until get().
   */
  public DeepLinkHandlerActivityModule_ProvideDeepLinkHandlerPresenterFactory(DeepLinkHandlerActivityModule module, Provider<ShareDeepLinkValidator> shareDeepLinkValidatorProvider, Provider<UserStorage> userStorageProvider, Provider<AbstractedAnalytics> abstractedAnalyticsProvider, Provider<ShareConfigProvider> shareConfigProviderProvider, Provider<DeepLinkHandlerManager> managerProvider, Provider<SkillManager> skillManagerProvider, Provider<Repositories> repositoriesProvider) {
    this.module = module;
    this.shareDeepLinkValidatorProvider = shareDeepLinkValidatorProvider;
    this.userStorageProvider = userStorageProvider;
    this.abstractedAnalyticsProvider = abstractedAnalyticsProvider;
    this.shareConfigProviderProvider = shareConfigProviderProvider;
    this.managerProvider = managerProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.repositoriesProvider = repositoriesProvider;
  }

  @Override
  public DeepLinkHandlerContract.Presenter get() {
    // Arguments are fetched in the provider method's parameter order. A null result from the
    // module fails here with a NullPointerException carrying the message, so callers never receive
    // a null presenter.
    return Preconditions.checkNotNull(module.provideDeepLinkHandlerPresenter(shareDeepLinkValidatorProvider.get(), userStorageProvider.get(), abstractedAnalyticsProvider.get(), shareConfigProviderProvider.get(), managerProvider.get(), skillManagerProvider.get(), repositoriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same arguments as the constructor and returns a new factory, without checking the
   * providers.
   */
  public static DeepLinkHandlerActivityModule_ProvideDeepLinkHandlerPresenterFactory create(DeepLinkHandlerActivityModule module, Provider<ShareDeepLinkValidator> shareDeepLinkValidatorProvider, Provider<UserStorage> userStorageProvider, Provider<AbstractedAnalytics> abstractedAnalyticsProvider, Provider<ShareConfigProvider> shareConfigProviderProvider, Provider<DeepLinkHandlerManager> managerProvider, Provider<SkillManager> skillManagerProvider, Provider<Repositories> repositoriesProvider) {
    return new DeepLinkHandlerActivityModule_ProvideDeepLinkHandlerPresenterFactory(module, shareDeepLinkValidatorProvider, userStorageProvider, abstractedAnalyticsProvider, shareConfigProviderProvider, managerProvider, skillManagerProvider, repositoriesProvider);
  }
}
