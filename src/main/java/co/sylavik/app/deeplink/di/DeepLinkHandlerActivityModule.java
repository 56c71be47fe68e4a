/*
 * Declares how the dependency graph builds the deep-link handler presenter: the single provider
 * method receives the share-link validator, user storage, analytics, share config, deep-link
 * manager, skill manager and repositories from the graph and passes them unchanged to a new
 * DeepLinkHandlerPresenter.
 */
package co.sylavik.app.deeplink.di;

import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.config.share.ShareConfigProvider;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.DeepLinkHandlerManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.deeplink.DeepLinkHandlerContract;
import co.sylavik.shared.mvp.deeplink.DeepLinkHandlerPresenter;
import co.sylavik.shared.mvp.deeplink.share.ShareDeepLinkValidator;

import dagger.Module;
import dagger.Provides;

@Module
public class DeepLinkHandlerActivityModule {

    /**
     * Carries no scope annotation, so every request for the presenter runs this method and builds
     * a new instance.
     */
    @Provides
    DeepLinkHandlerContract.Presenter provideDeepLinkHandlerPresenter(ShareDeepLinkValidator shareDeepLinkValidator, UserStorage userStorage, AbstractedAnalytics abstractedAnalytics, ShareConfigProvider shareConfigProvider, DeepLinkHandlerManager manager, SkillManager skillManager, Repositories repositories) {
        return new DeepLinkHandlerPresenter(shareDeepLinkValidator, userStorage, abstractedAnalytics, shareConfigProvider, manager, skillManager, repositories);
    }

}
