/*
 * Builds the objects behind the main screen's presenters. Each static method turns its parameters
 * into one result and keeps no state of its own. Return types chain into later parameters. The
 * live-challenge stats provider type goes into LiveChallengeStatsItemFactory. That factory,
 * ItemFactory and ItemsModifierProvider go into GetItems, and GetItems goes into TodayPresenter.
 * EditorialConfigProvider leads to EditorialBadgeStatusProvider and then NavigationTabsPresenter.
 * GoldenTriangleItemFactory goes to StatPresenter, and ChallengesAvailabilityProvider goes to
 * FloatingViewsPresenter. The Factory classes that call these methods decide when each one runs,
 * and they throw if a method returns null.
 */
package co.sylavik.app.ui.screen.main.di;

import android.support.v7.app.AppCompatActivity;

import co.sylavik.app.manager.GoldenTriangleLocalizationProviderImpl;
import co.sylavik.app.ui.onboarding.OnboardingManager;
import co.sylavik.app.ui.screen.main.AndroidItemsModifierProvider;
import co.sylavik.app.ui.screen.main.screen.ScreensConfig;
import co.sylavik.shared.Hints;
import co.sylavik.shared.Ln;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.DefaultConfigValueProvider;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.remote.InAppMessageApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.kvstorage.StorableString;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.AppUpdateDialogsManager;
import co.sylavik.shared.manager.EditorialConfigProvider;
import co.sylavik.shared.manager.GoldenTriangleMessageGeneratorImpl;
import co.sylavik.shared.manager.NextSkillTrackProvider;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RemoteJourneyChallengesConfigProvider;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.manager.challenge.LiveChallengeManager;
import co.sylavik.shared.mvp.challenge.live.FakeLiveChallengeStatsProvider;
import co.sylavik.shared.mvp.challenge.live.LiveChallengeStatsItemFactory;
import co.sylavik.shared.mvp.challenge.live.LiveChallengeStatsProvider;
import co.sylavik.shared.mvp.challengelist.ChallengesAvailabilityProvider;
import co.sylavik.shared.mvp.goldentriangle.model.GoldenTriangleItemFactory;
import co.sylavik.shared.mvp.main.appupdatedialog.AppUpdateDialogsContract;
import co.sylavik.shared.mvp.main.appupdatedialog.AppUpdateDialogsPresenter;
import co.sylavik.shared.mvp.main.community.CommunityContract;
import co.sylavik.shared.mvp.main.community.CommunityPresenter;
import co.sylavik.shared.mvp.main.floatingviews.FloatingViewsContract;
import co.sylavik.shared.mvp.main.floatingviews.FloatingViewsPresenter;
import co.sylavik.shared.mvp.main.skilltrack.SkillTrackContentContract;
import co.sylavik.shared.mvp.main.skilltrack.SkillTrackContentPresenter;
import co.sylavik.shared.mvp.main.stat.StatContract;
import co.sylavik.shared.mvp.main.stat.StatPresenter;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.TodayPresenter;
import co.sylavik.shared.mvp.main.today.domain.model.ItemFactory;
import co.sylavik.shared.mvp.main.today.domain.usecase.GetItems;
import co.sylavik.shared.mvp.main.today.domain.usecase.ItemsModifierProvider;
import co.sylavik.shared.mvp.main.toolbar.MainContract;
import co.sylavik.shared.mvp.main.toolbar.MainPresenter;
import co.sylavik.shared.mvp.profile.ProfileContract;
import co.sylavik.shared.mvp.profile.ProfilePresenter;
import co.sylavik.shared.mvp.tabs.NavigationTabsContract;
import co.sylavik.shared.mvp.tabs.NavigationTabsPresenter;
import co.sylavik.shared.mvp.tabs.badge.EditorialBadgeStatusProvider;
import co.sylavik.shared.ruleengine.manager.NotificationContentManager;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.time.StartOfDayProvider;
import co.sylavik.shared.util.JSONMapper;

import dagger.Lazy;

/**
 * Dependency graph helper for Main Activity
 */
public class MainActivityModule {
    /**
     * Passes the Lazy OnboardingManager on unchanged, so building this provider does not build the
     * onboarding manager. With Dagger's Lazy, the manager is created on the first get() and that
     * same instance is returned on later calls.
     */
    protected static ItemsModifierProvider provideItemsModifierProvider(Feature feature,
                                                                        StorableBoolean tutorialHiddenStorableBoolean,
                                                                        Lazy<OnboardingManager> onboardingManager) {
        return new AndroidItemsModifierProvider(feature, tutorialHiddenStorableBoolean, onboardingManager);
    }

    /**
     * Each parameter goes to the GetItems constructor in the order it arrives. The result has the
     * type that provideTodayContractPresenter takes as its getItems argument, which is how the
     * today presenter gets its item-building use case.
     */
    protected static GetItems provideGetItems(Repositories repositories,
                                              UiStorage uiStorage,
                                              ItemFactory itemFactory,
                                              Hints hints,
                                              ItemsModifierProvider itemsModifierProvider,
                                              LiveChallengeStatsItemFactory liveChallengeStatsItemFactory) {
        return new GetItems(repositories, uiStorage,
                itemFactory, hints, itemsModifierProvider, liveChallengeStatsItemFactory);
    }

    /**
     * The stats-provider parameter has the type that provideLiveChallengeStatsProvider returns,
     * and the result has the type that provideGetItems takes. The six arguments go to the
     * constructor in the same order they arrive.
     */
    protected static LiveChallengeStatsItemFactory provideLiveChallengeStatsItemFactory(LiveChallengeManager liveChallengeManager,
                                                                                        SkillManager skillManager,
                                                                                        SkillTrackRepository skillTrackRepository,
                                                                                        LiveChallengeStatsProvider provider,
                                                                                        SkillLevelRepository skillLevelRepository,
                                                                                        DateTimeProvider.DateTimeFactory dateTimeFactory) {
        return new LiveChallengeStatsItemFactory(liveChallengeManager, skillManager,
                skillTrackRepository, provider, skillLevelRepository, dateTimeFactory);
    }

    /**
     * Every request for a LiveChallengeStatsProvider is answered with
     * FakeLiveChallengeStatsProvider, built from the date-time factory alone. The callers shown
     * here see only the interface type, so the implementation chosen here can change without
     * touching them.
     */
    protected static LiveChallengeStatsProvider provideLiveChallengeStatsProvider(DateTimeProvider.DateTimeFactory dateTimeFactory) {
        return new FakeLiveChallengeStatsProvider(dateTimeFactory);
    }

    /**
     * The ItemFactory constructor takes reminderManager before jsonMapper, which is the reverse of
     * this method's parameter order. The two types differ, so putting them in the wrong order
     * fails to compile instead of silently mixing them up. The same StorableInteger shown-ritual
     * counter type is also taken by provideFloatingViewsPresenter.
     */
    protected static ItemFactory provideItemFactory(Repositories repositories,
                                                    UserActionManager userActionManager,
                                                    StorableInteger shownRitualCounter,
                                                    JSONMapper jsonMapper,
                                                    ReminderManager reminderManager,
                                                    Feature feature) {
        return new ItemFactory(repositories, userActionManager, shownRitualCounter, reminderManager, jsonMapper, feature);
    }

    /**
     * Builds the golden-triangle item factory from the repositories alone. Its type is a parameter
     * of provideStatPresenter.
     */
    protected static GoldenTriangleItemFactory provideGoldenTriangleItemFactory(Repositories repositories) {
        return new GoldenTriangleItemFactory(repositories);
    }

    /**
     * Takes eighteen parameters, and the TodayPresenter constructor receives them in a different
     * order. reminderManager moves ahead of uiStorage, and inAppMessageApi comes before
     * deviceInfoProvider. Those all have distinct types, but the two StorableBoolean values share
     * one. tutorialHiddenStorableBoolean must stay ahead of dailyCallsOnLockedFeatureCounter,
     * because swapping them would still compile and would silently exchange the two flags.
     */
    protected static TodayContract.Presenter provideTodayContractPresenter(Repositories repositories,
                                                                           GetItems getItems,
                                                                           NotificationManager notificationManager,
                                                                           SkillManager skillManager,
                                                                           UiStorage uiStorage,
                                                                           ItemFactory itemFactory,
                                                                           UserStorage userStorage,
                                                                           DeviceInfoProvider deviceInfoProvider,
                                                                           ReminderManager reminderManager,
                                                                           SyncManager syncManager,
                                                                           InAppMessageApi inAppMessageApi,
                                                                           Feature feature,
                                                                           Hints hints,
                                                                           PremiumManager premiumManager,
                                                                           ItemsModifierProvider itemsModifierProvider,
                                                                           StorableBoolean tutorialHiddenStorableBoolean,
                                                                           StorableBoolean dailyCallsOnLockedFeatureCounter,
                                                                           RemoteJourneyChallengesConfigProvider remoteJourneyChallengesConfigProvider) {
        return new TodayPresenter(repositories, getItems, notificationManager,
                skillManager, reminderManager, uiStorage,
                itemFactory, userStorage, inAppMessageApi, deviceInfoProvider, syncManager, feature, hints,
                premiumManager, itemsModifierProvider,
                tutorialHiddenStorableBoolean, dailyCallsOnLockedFeatureCounter,
                remoteJourneyChallengesConfigProvider);
    }

    /**
     * goldenTriangleItemFactory has the type that provideGoldenTriangleItemFactory returns.
     * notificationContentManager is used only to build the message generator and is never passed
     * to StatPresenter directly.
     */
    protected static StatContract.Presenter provideStatPresenter(Repositories repositories,
                                                                 Feature feature,
                                                                 ReminderManager reminderManager,
                                                                 StorableBoolean extendedLockStorable,
                                                                 GoldenTriangleItemFactory goldenTriangleItemFactory,
                                                                 NotificationContentManager notificationContentManager) {
        // StartOfDayProvider and the golden-triangle message generator are built inline, not
        // injected. Each call therefore makes fresh instances that cannot be replaced through the
        // graph. The generator reads the ritual and reminder repositories
        // taken from Repositories, plus a new localization provider.
        return new StatPresenter(repositories, feature, reminderManager,
                extendedLockStorable, goldenTriangleItemFactory,
                new StartOfDayProvider(),
                new GoldenTriangleMessageGeneratorImpl(repositories.getRitualRepository(),
                        repositories.getReminderRepository(),
                        notificationContentManager,
                        new GoldenTriangleLocalizationProviderImpl())
        );
    }

    /**
     * Passes its seven arguments to SkillTrackContentPresenter in the same order they arrive.
     */
    protected static SkillTrackContentContract.Presenter provideSkillTrackContentPresenter(
            SkillManager skillManager,
            SkillRepository skillRepository,
            SkillLevelRepository skillLevelRepository,
            SkillTrackRepository skillTrackRepository,
            Feature feature,
            PremiumManager premiumManager,
            NextSkillTrackProvider nextSkillTrackProvider) {
        return new SkillTrackContentPresenter(skillManager, skillRepository, skillLevelRepository, skillTrackRepository, feature, premiumManager, nextSkillTrackProvider);
    }

    /**
     * The reminder manager arrives as a Lazy and is handed on as the method reference
     * reminderManager::get. MainPresenter therefore gets a function rather than a ReminderManager,
     * and the manager is built only when the presenter first calls that function. Later calls
     * return the same instance held by the Lazy. The AppUpdateDialogsManager type is also taken by
     * provideAppUpdateDialogsPresenter.
     */
    protected static MainContract.Presenter provideMainPresenter(Repositories repositories,
                                                                 RitualEditManager ritualEditManager,
                                                                 Lazy<ReminderManager> reminderManager,
                                                                 SkillManager skillManager,
                                                                 SyncManager syncManager,
                                                                 UiStorage uiStorage,
                                                                 UserStorage userStorage,
                                                                 RemoteConfig remoteConfig,
                                                                 PremiumManager premiumManager,
                                                                 Feature feature,
                                                                 LiveChallengeManager liveChallengeManager,
                                                                 AppUpdateDialogsManager appUpdateDialogsManager) {
        return new MainPresenter(repositories, ritualEditManager, reminderManager::get,
                skillManager, syncManager, uiStorage, userStorage, remoteConfig, premiumManager, feature,
                liveChallengeManager, appUpdateDialogsManager);
    }

    /**
     * Takes the same repositories, UserActionManager, StorableInteger counter, ReminderManager and
     * Feature types as provideItemFactory. It adds UI storage, remote config and sync, plus a
     * ChallengesAvailabilityProvider of the type provideChallengesAvailabilityProvider returns.
     * The arguments keep their order.
     */
    protected static FloatingViewsContract.Presenter provideFloatingViewsPresenter(Repositories repositories,
                                                                                   UserActionManager userActionManager,
                                                                                   StorableInteger shownRitualCounter,
                                                                                   ReminderManager reminderManager,
                                                                                   Feature feature,
                                                                                   UiStorage uiStorage,
                                                                                   RemoteConfig remoteConfig,
                                                                                   SyncManager syncManager,
                                                                                   ChallengesAvailabilityProvider challengesAvailabilityProvider) {
        return new FloatingViewsPresenter(repositories,
                userActionManager,
                shownRitualCounter,
                reminderManager,
                feature,
                uiStorage,
                remoteConfig,
                syncManager,
                challengesAvailabilityProvider);
    }

    /**
     * Returns a method reference, so the provider holds no state. Every call to it runs
     * challengesAvailableTask again, writing the log line each time.
     */
    protected static ChallengesAvailabilityProvider provideChallengesAvailabilityProvider() {
        return MainActivityModule::challengesAvailableTask;
    }

    /**
     * Answers every availability query with true without checking anything. It writes one info log
     * line tagged with the module name and returns Task.forResult(true), a task holding the result
     * true.
     */
    private static Task<Boolean> challengesAvailableTask() {
        Ln.i("MainActivityModule", "ChallengesAvailabilityProvider is not currently used for Android. Assuming Challenges are always available.");
        return Task.forResult(true);
    }

    /**
     * Six arguments go straight to ProfilePresenter in the same order. Among the providers in this
     * module, only this one takes a UserAuthManager.
     */
    protected static ProfileContract.Presenter provideProfilePresenter(Repositories repositories,
                                                                       UserStorage userStorage,
                                                                       UserAuthManager userAuthManager,
                                                                       PremiumManager premiumManager,
                                                                       Feature feature,
                                                                       SkillManager skillManager) {
        return new ProfilePresenter(repositories, userStorage, userAuthManager, premiumManager, feature, skillManager);
    }

    /**
     * Reads the "tab" extra from the intent that started the activity and casts it to
     * RemoteConfig.NavigationTabs.Tab. If the intent has no such extra, getSerializableExtra
     * returns null and that null goes to ScreensConfig.create. An extra of any other Serializable
     * type makes the cast throw ClassCastException.
     */
    protected static ScreensConfig provideScreensConfig(AppCompatActivity appCompatActivity,
                                                        RemoteConfig remoteConfig,
                                                        Feature feature) {
        return ScreensConfig.create(remoteConfig, feature, (RemoteConfig.NavigationTabs.Tab) appCompatActivity.getIntent().getSerializableExtra("tab"));
    }

    /**
     * Builds the editorial config from remote config, a JSON mapper and default values. Its type
     * is the first parameter of provideEditorialBadgeStatusProvider.
     */
    protected static EditorialConfigProvider provideEditorialConfigProvider(RemoteConfig remoteConfig,
                                                                            JSONMapper jsonMapper,
                                                                            DefaultConfigValueProvider defaultConfigValueProvider) {
        return new EditorialConfigProvider(remoteConfig, jsonMapper, defaultConfigValueProvider);
    }

    /**
     * Combines the editorial config with user storage, and the result is the badge-status input of
     * provideNavigationTabsPresenter. This method and the next two have package-private access
     * rather than protected.
     */
    static EditorialBadgeStatusProvider provideEditorialBadgeStatusProvider(EditorialConfigProvider editorialConfigProvider,
                                                                            UserStorage userStorage) {
        return new EditorialBadgeStatusProvider(editorialConfigProvider, userStorage);
    }

    /**
     * Builds the tabs presenter from remote config and the badge-status provider, which ends the
     * chain that begins in provideEditorialConfigProvider.
     */
    static NavigationTabsContract.Presenter provideNavigationTabsPresenter(RemoteConfig remoteConfig, EditorialBadgeStatusProvider editorialBadgeStatusProvider) {
        return new NavigationTabsPresenter(remoteConfig, editorialBadgeStatusProvider);
    }

    /**
     * The StorableString is passed in as the community presenter's user-metadata value. The
     * LiveChallengeManager type here is the same one taken by the main presenter and the
     * live-challenge item factory.
     */
    static CommunityContract.Presenter provideCommunityPresenter(Repositories repositories,
                                                                 UserStorage userStorage,
                                                                 LiveChallengeManager liveChallengeManager,
                                                                 StorableString userMetadataStorableString) {
        return new CommunityPresenter(repositories, userStorage, liveChallengeManager, userMetadataStorableString);
    }

    /**
     * Takes the same AppUpdateDialogsManager type as provideMainPresenter and pairs it with the
     * sync manager.
     */
    protected static AppUpdateDialogsContract.Presenter provideAppUpdateDialogsPresenter(AppUpdateDialogsManager appUpdateDialogsManager,
                                                                                         SyncManager syncManager) {
        return new AppUpdateDialogsPresenter(appUpdateDialogsManager, syncManager);
    }
}
