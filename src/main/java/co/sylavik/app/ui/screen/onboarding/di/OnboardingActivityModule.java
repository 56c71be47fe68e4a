/*
 * Supplies Dagger with the onboarding presenter, the config storage that presenter takes, and a
 * sound manager for the onboarding screen. All three providers are static and unscoped, so Dagger
 * calls them without a module instance and builds a new object for each injection. The
 * OnboardingConfigStorage parameter of the presenter provider is satisfied by the config storage
 * provider in this module, which wraps the sub key-value storage and the user storage.
 */
package co.sylavik.app.ui.screen.onboarding.di;

import android.content.Context;

import co.sylavik.app.ui.sound.MusicHandler;
import co.sylavik.app.ui.sound.ProgressiveSoundManager;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.device.NetworkStatusWatcher;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.OnboardingProvider;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.mvp.onboarding.OnboardingContract;
import co.sylavik.shared.mvp.onboarding.OnboardingPresenter;
import co.sylavik.shared.mvp.onboarding.internal.DataInitializer;
import co.sylavik.shared.mvp.onboarding.internal.OnboardingConfigStorage;
import co.sylavik.shared.mvp.onboarding.internal.OnboardingConfigStorageImpl;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.store.Store;

import dagger.Module;
import dagger.Provides;

@Module
public class OnboardingActivityModule {

    /**
     * Passes its thirteen arguments straight into OnboardingPresenter. The StorableBoolean carries
     * no qualifier, so it receives whatever unqualified StorableBoolean binding the component
     * holds, the same type the play-ritual fragments inject.
     */
    @Provides
    protected static OnboardingContract.Presenter provideOnboardingPresenter(OnboardingProvider onboardingProvider,
                                                                             RemoteConfig remoteConfig,
                                                                             SyncManager syncManager,
                                                                             UserStorage userStorage,
                                                                             UserAuthManager userAuthManager,
                                                                             StorableBoolean introCompleted,
                                                                             UiStorage uiStorage, NetworkStatusWatcher networkStatusWatcher,
                                                                             Store store, DataInitializer dataInitializer,
                                                                             AbstractedAnalytics abstractedAnalytics,
                                                                             OnboardingConfigStorage configStorage,
                                                                             RuleEngine ruleEngine) {

        return new OnboardingPresenter(onboardingProvider, remoteConfig, syncManager, userStorage, userAuthManager, introCompleted, uiStorage,
                networkStatusWatcher, store, dataInitializer, abstractedAnalytics, configStorage, ruleEngine);
    }

    @Provides
    protected static OnboardingConfigStorage provideOnboardingConfigStorage(SubKeyValueStorage subKeyValueStorage,
                                                                            UserStorage userStorage) {
        // Returns the implementation class behind the OnboardingConfigStorage interface, so the
        // presenter provider above depends only on the interface.
        return new OnboardingConfigStorageImpl(subKeyValueStorage, userStorage);
    }

    @Provides
    protected static ProgressiveSoundManager provideProgressiveSoundManager(Context context) {
        // The MusicHandler is created here instead of injected, so each ProgressiveSoundManager
        // gets a separate handler.
        return new ProgressiveSoundManager(context, new MusicHandler());
    }

}
