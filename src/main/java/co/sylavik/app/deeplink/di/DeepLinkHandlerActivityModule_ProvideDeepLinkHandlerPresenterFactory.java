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

/**
 * Factory for the presenter binding. Each get() builds a new presenter through the module and
 * pulls every dependency from its provider at that moment.
 */
public final class DeepLinkHandlerActivityModule_ProvideDeepLinkHandlerPresenterFactory implements Factory<DeepLinkHandlerContract.Presenter> {
    private final DeepLinkHandlerActivityModule module;

    private final Provider<ShareDeepLinkValidator> shareDeepLinkValidatorProvider;

    private final Provider<UserStorage> userStorageProvider;

    private final Provider<AbstractedAnalytics> abstractedAnalyticsProvider;

    private final Provider<ShareConfigProvider> shareConfigProvider;

    private final Provider<DeepLinkHandlerManager> deepLinkHandlerManagerProvider;

    private final Provider<SkillManager> skillManagerProvider;

    private final Provider<Repositories> repositoriesProvider;

    /**
     * Providers are stored rather than their values, so dependencies are resolved on each get()
     * and not when the factory is created.
     */
    public DeepLinkHandlerActivityModule_ProvideDeepLinkHandlerPresenterFactory(DeepLinkHandlerActivityModule module, Provider<ShareDeepLinkValidator> shareDeepLinkValidatorProvider, Provider<UserStorage> userStorageProvider, Provider<AbstractedAnalytics> abstractedAnalyticsProvider, Provider<ShareConfigProvider> shareConfigProvider, Provider<DeepLinkHandlerManager> deepLinkHandlerManagerProvider, Provider<SkillManager> skillManagerProvider, Provider<Repositories> repositoriesProvider) {
        this.module = module;
        this.shareDeepLinkValidatorProvider = shareDeepLinkValidatorProvider;
        this.userStorageProvider = userStorageProvider;
        this.abstractedAnalyticsProvider = abstractedAnalyticsProvider;
        this.shareConfigProvider = shareConfigProvider;
        this.deepLinkHandlerManagerProvider = deepLinkHandlerManagerProvider;
        this.skillManagerProvider = skillManagerProvider;
        this.repositoriesProvider = repositoriesProvider;
    }

    @Override
    public DeepLinkHandlerContract.Presenter get() {
        // A null from the module method fails here with a NullPointerException carrying this
        // message, instead of reaching the injection site.
        return Preconditions.checkNotNull(module.provideDeepLinkHandlerPresenter(shareDeepLinkValidatorProvider.get(), userStorageProvider.get(), abstractedAnalyticsProvider.get(), shareConfigProvider.get(), deepLinkHandlerManagerProvider.get(), skillManagerProvider.get(), repositoriesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that takes arguments in the same order as the constructor.
     */
    public static Factory<DeepLinkHandlerContract.Presenter> create(DeepLinkHandlerActivityModule module, Provider<ShareDeepLinkValidator> shareDeepLinkValidatorProvider, Provider<UserStorage> userStorageProvider, Provider<AbstractedAnalytics> abstractedAnalyticsProvider, Provider<ShareConfigProvider> shareConfigProvider, Provider<DeepLinkHandlerManager> deepLinkHandlerManagerProvider, Provider<SkillManager> skillManagerProvider, Provider<Repositories> repositoriesProvider) {
        return new DeepLinkHandlerActivityModule_ProvideDeepLinkHandlerPresenterFactory(module, shareDeepLinkValidatorProvider, userStorageProvider, abstractedAnalyticsProvider, shareConfigProvider, deepLinkHandlerManagerProvider, skillManagerProvider, repositoriesProvider);
    }

    /**
     * Calls the module directly, without the null check that get() applies.
     */
    public static DeepLinkHandlerContract.Presenter proxyProvideDeepLinkHandlerPresenter(DeepLinkHandlerActivityModule instance, ShareDeepLinkValidator shareDeepLinkValidator, UserStorage userStorage, AbstractedAnalytics abstractedAnalytics, ShareConfigProvider shareConfigProvider, DeepLinkHandlerManager manager, SkillManager skillManager, Repositories repositories) {
        return instance.provideDeepLinkHandlerPresenter(shareDeepLinkValidator, userStorage, abstractedAnalytics, shareConfigProvider, manager, skillManager, repositories);
    }
}
