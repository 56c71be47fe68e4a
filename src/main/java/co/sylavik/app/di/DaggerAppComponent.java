/*
 * Builds and holds the app's dependency graph. The Builder collects modules, the constructor
 * copies them, and initialize() assigns one Provider per binding in dependency order. Most
 * providers are wrapped in DoubleCheck, so each yields one shared instance for the component's
 * lifetime. A binding that needs a field assigned later reaches it through a lambda that reads the
 * field only when called; this is how the skill, notification, rule engine and backup managers
 * depend on each other. Accessors and inject(...) methods hand these objects to the Application
 * and Android classes. plus(ActivityModule) adds activity-scoped providers, and fragments resolve
 * through them.
 */
package co.sylavik.app.di;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import co.sylavik.app.AppFlavorModule;
import co.sylavik.app.AppFlavorModule_CreateCampaignTrackingReceiverFactory;
import co.sylavik.app.AppFlavorModule_ProvideHabitSearchProviderFactory;
import co.sylavik.app.AppFlavorModule_CreateInteractionLoaderFactory;
import co.sylavik.app.AppFlavorModule_ProvideShareManagerFactory;
import co.sylavik.app.AppFlavorModule_ProvideTrainingDownloaderFactory;
import co.sylavik.app.AppModule;
import co.sylavik.app.AppModule_CreateDataInitializerFactory;
import co.sylavik.app.AppModule_CreateFileStorageFactory;
import co.sylavik.app.AppModule_CreateJourneyChallengesConfigProviderFactory;
import co.sylavik.app.AppModule_CreateLocalBroadcastManagerFactory;
import co.sylavik.app.AppModule_CreateOnboardingManagerFactoryFactory;
import co.sylavik.app.AppModule_CreateSupportEmailInfoGeneratorFactory;
import co.sylavik.app.AppModule_GetBillingFactory;
import co.sylavik.app.AppModule_GetInventoryManagerFactory;
import co.sylavik.app.AppModule_GetPricingProviderFactory;
import co.sylavik.app.AppModule_ProvideChallengesConfigProviderFactory;
import co.sylavik.app.AppModule_ProvideRemoteStorageFactory;
import co.sylavik.app.AppModule_ResolveOnboardingManagerFactory;
import co.sylavik.app.DistributionFlavorModule_CreateDatabaseFactory;
import co.sylavik.app.DistributionFlavorModule_CreateInitializerFactory;
import co.sylavik.app.DistributionFlavorModule_ProvideFalseSupplierFactory;
import co.sylavik.app.SylaVikApplication;
import co.sylavik.app.UpdateModule;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate10Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate11Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate12Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate13Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate14Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate15Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate16Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate17Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate18Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate19Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate1Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate20Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate21Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate22Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate23Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate24Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate25Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate26Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate27Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate28Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate29Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate2Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate30Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate31Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate32Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate33Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate34Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate35Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate36Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate37Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate3Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate4Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate5Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate6Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate7Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate8Factory;
import co.sylavik.app.UpdateModule_CreateAndroidUpdate9Factory;
import co.sylavik.app.UpdateModule_CreateUpdate1Factory;
import co.sylavik.app.UpdateModule_CreateUpdate2Factory;
import co.sylavik.app.UpdateModule_CreateUpdate3Factory;
import co.sylavik.app.UpdateModule_CreateVersionStorageFactory;
import co.sylavik.app.alarm.AlarmHeadService;
import co.sylavik.app.alarm.AlarmHeadService_MembersInjector;
import co.sylavik.app.alarm.AlarmInitService;
import co.sylavik.app.alarm.AlarmInitService_MembersInjector;
import co.sylavik.app.alarm.AlarmReceiver;
import co.sylavik.app.alarm.AlarmReceiver_MembersInjector;
import co.sylavik.app.alarm.AlarmService;
import co.sylavik.app.alarm.AlarmService_MembersInjector;
import co.sylavik.app.analytics.AnalyticsModule;
import co.sylavik.app.analytics.AnalyticsModule_BindBehaviourManagerFactory;
import co.sylavik.app.analytics.AnalyticsModule_BindFirebaseAnalyticsTreeFactory;
import co.sylavik.app.analytics.AnalyticsModule_ProvideAmplitudeTreeFactory;
import co.sylavik.app.analytics.AnalyticsModule_ProvideAnswersTreeFactory;
import co.sylavik.app.analytics.AnalyticsModule_ProvideAppOpenTrackerFactory;
import co.sylavik.app.analytics.AnalyticsModule_ProvideFirebaseAnalyticsTreeFactory;
import co.sylavik.app.analytics.AnalyticsModule_ProvideTraitsBuilderFactory;
import co.sylavik.app.analytics.FirebaseAnalyticsTree;
import co.sylavik.app.android.AndroidModule;
import co.sylavik.app.android.AndroidModule_ProvideOkHttpClientFactory;
import co.sylavik.app.android.AndroidModule_ProvideOkHttpInterceptorsFactory;
import co.sylavik.app.android.AndroidModule_ProvidePicassoFactory;
import co.sylavik.app.android.AndroidModule_ProvideReferrerControllerFactory;
import co.sylavik.app.android.AndroidModule_ProvideReporterFactory;
import co.sylavik.app.android.AndroidModule_ProvideSyncLifeCycleCallbacksFactory;
import co.sylavik.app.android.AndroidModule_ProvideWatchInfoFactory;
import co.sylavik.app.android.AndroidNetworkStatusWatcher;
import co.sylavik.app.android.BatteryOptimization;
import co.sylavik.app.android.DeepLinkMessageResolver;
import co.sylavik.app.android.NotificationActionService;
import co.sylavik.app.android.NotificationActionService_MembersInjector;
import co.sylavik.app.android.NotificationChannels;
import co.sylavik.app.android.PlayRitualService;
import co.sylavik.app.android.PlayRitualService_MembersInjector;
import co.sylavik.app.android.PlayStoreReceiver;
import co.sylavik.app.android.PlayStoreReceiver_MembersInjector;
import co.sylavik.app.android.ReferrerReceiver;
import co.sylavik.app.android.ReferrerReceiver_MembersInjector;
import co.sylavik.app.android.TrainingService;
import co.sylavik.app.android.TrainingService_MembersInjector;
import co.sylavik.app.android.inappmessage.InAppMessageBuilder;
import co.sylavik.app.android.inappmessage.InAppMessageBuilder_MembersInjector;
import co.sylavik.app.android.sync.DataSyncAdapter;
import co.sylavik.app.android.sync.DataSyncAdapter_MembersInjector;
import co.sylavik.app.android.sync.SkillTrackSyncAdapter;
import co.sylavik.app.android.sync.SkillTrackSyncAdapter_MembersInjector;
import co.sylavik.app.android.sync.TrainingSyncAdapter;
import co.sylavik.app.android.sync.TrainingSyncAdapter_MembersInjector;
import co.sylavik.app.billing.InventoryManager;
import co.sylavik.app.billing.PrematurelyCanceledSubscriptionWatcher;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.config.ConfigModule;
import co.sylavik.app.config.ConfigModule_CreateContentConfigFactory;
import co.sylavik.app.config.ConfigModule_CreateContentConfigProviderFactory;
import co.sylavik.app.config.ConfigModule_CreateDayOfUseProviderFactory;
import co.sylavik.app.config.ConfigModule_CreateDefaultConfigValueProviderFactory;
import co.sylavik.app.config.ConfigModule_CreateFeatureFactory;
import co.sylavik.app.config.ConfigModule_CreateHintsFactory;
import co.sylavik.app.config.ConfigModule_CreateRemoteConfigFactory;
import co.sylavik.app.config.ConfigModule_ProvideLocalSharingConfigProviderFactory;
import co.sylavik.app.config.ConfigModule_ProvideLocalSphereDialogsConfigProviderFactory;
import co.sylavik.app.config.ConfigModule_ProvideRemoteSharingConfigFactory;
import co.sylavik.app.config.ConfigModule_ProvideRemoteSphereDialogsConfigProviderFactory;
import co.sylavik.app.config.ConfigModule_ProvideSupePowerConfigProviderImplFactory;
import co.sylavik.app.config.FetchRemoteConfigKeyValueStorageListenerImpl;
import co.sylavik.app.config.LocalChallengesConfigProvider;
import co.sylavik.app.data.DataModule;
import co.sylavik.app.data.DataModule_ProvideStatRepositoryFactory;
import co.sylavik.app.data.source.RepositoriesLazyLoaded;
import co.sylavik.app.data.source.remote.ContentApiImpl;
import co.sylavik.app.data.source.remote.ContentService;
import co.sylavik.app.data.source.remote.DownloadApi;
import co.sylavik.app.data.source.remote.DownloadApiImpl;
import co.sylavik.app.data.source.remote.FunctionApiImpl;
import co.sylavik.app.data.source.remote.FunctionsService;
import co.sylavik.app.data.source.remote.RemoteFileAdapter;
import co.sylavik.app.data.source.remote.UserApiImpl;
import co.sylavik.app.data.source.remote.VersionMapApiImpl;
import co.sylavik.app.deeplink.DeepLinkHandlerActivity;
import co.sylavik.app.deeplink.DeepLinkHandlerActivity_MembersInjector;
import co.sylavik.app.deeplink.DeepLinkHandlerModule;
import co.sylavik.app.deeplink.DeepLinkHandlerModule_ProvideDeepLinkMessageResolverFactory;
import co.sylavik.app.deeplink.DeepLinkHandlerModule_ProvideShareDeepLinkValidatorFactory;
import co.sylavik.app.deeplink.PendingDeepLinkProvider;
import co.sylavik.app.deeplink.di.DeepLinkHandlerActivityModule;
import co.sylavik.app.deeplink.di.DeepLinkHandlerActivityModule_ProvideDeepLinkHandlerPresenterFactory;
import co.sylavik.app.firebase.FirebaseCloudMessageHandler;
import co.sylavik.app.firebase.UserAuthManagerImpl;
import co.sylavik.app.job.AndroidJobManager;
import co.sylavik.app.manager.ManagerModule;
import co.sylavik.app.manager.ManagerModule_CreateAbstractedAnalyticsFactory;
import co.sylavik.app.manager.ManagerModule_CreateAppUpdateDialogsManagerFactory;
import co.sylavik.app.manager.ManagerModule_CreateBackupInitializerFactory;
import co.sylavik.app.manager.ManagerModule_CreateDailyCheckInitializerFactory;
import co.sylavik.app.manager.ManagerModule_CreateDailyCheckManagerFactory;
import co.sylavik.app.manager.ManagerModule_CreateDeepLinkHandlerManagerFactory;
import co.sylavik.app.manager.ManagerModule_CreateJourneyResetHelperFactory;
import co.sylavik.app.manager.ManagerModule_CreateLiveChallengeNotificationSchedulerFactory;
import co.sylavik.app.manager.ManagerModule_CreateNextSkillTrackProviderFactory;
import co.sylavik.app.manager.ManagerModule_CreateNotificationManagerFactory;
import co.sylavik.app.manager.ManagerModule_CreateOnboardingDefaultValuesProviderFactory;
import co.sylavik.app.manager.ManagerModule_CreateOnboardingProviderFactory;
import co.sylavik.app.manager.ManagerModule_CreatePendingNotificationManagerFactory;
import co.sylavik.app.manager.ManagerModule_CreateReminderManagerFactory;
import co.sylavik.app.manager.ManagerModule_CreateReminderSchedulerFactory;
import co.sylavik.app.manager.ManagerModule_CreateRitualAlarmResolverFactory;
import co.sylavik.app.manager.ManagerModule_CreateRitualEditManagerFactory;
import co.sylavik.app.manager.ManagerModule_CreateRitualResolverFactory;
import co.sylavik.app.manager.ManagerModule_CreateSkillGoalProgressManagerFactory;
import co.sylavik.app.manager.ManagerModule_CreateSkillGoalResolverFactory;
import co.sylavik.app.manager.ManagerModule_CreateSkillGoalStreakResolverFactory;
import co.sylavik.app.manager.ManagerModule_CreateSphereConfigFactory;
import co.sylavik.app.manager.ManagerModule_CreateStartSkillGoalHelperFactory;
import co.sylavik.app.manager.ManagerModule_CreateSyncManagerFactory;
import co.sylavik.app.manager.ManagerModule_CreateTrainingDownloadManagerFactory;
import co.sylavik.app.manager.ManagerModule_CreateTrainingDownloadSchedulerFactory;
import co.sylavik.app.manager.ManagerModule_CreateUserActionManagerFactory;
import co.sylavik.app.manager.ManagerModule_CreateWeeklyReportGeneratorFactory;
import co.sylavik.app.manager.ManagerModule_CreateWeeklyReportManagerFactory;
import co.sylavik.app.manager.ManagerModule_ProvideBackupManagerFactory;
import co.sylavik.app.manager.ManagerModule_ProvideLiveChallengeManagerFactory;
import co.sylavik.app.manager.ManagerModule_ProvideNotificationContentManagerFactory;
import co.sylavik.app.manager.ManagerModule_ProvidePrematurelyCanceledSubscriptionWatcherFactory;
import co.sylavik.app.manager.ManagerModule_ProvidePremiumManagerFactory;
import co.sylavik.app.manager.ManagerModule_ProvideSkillManagerFactory;
import co.sylavik.app.ruleengine.RuleEngineModule;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateAppNamespaceFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateBehaviourManagerFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateCampaignManagerFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateCampaignNamespaceFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateCampaignProviderFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateCurrentSkillTrackProviderFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateDeviceNamespaceFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateEventCountProcessorFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateEventNamespaceFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateInteractionNamespaceFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateInteractionProviderFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateInteractionSchedulerFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateLocalCampaignLoaderFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateLocalInteractionLoaderFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreatePremiumNamespaceFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateRemoteCampaignLoaderFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateRemoteInteractionLoaderFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateRuleDateTimeFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateRuleEngineContextFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateRuleEngineFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateTimeNamespaceFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_CreateUiNamespaceFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_ProvideCampaignStorageFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_ProvideDefaultCampaignLoaderFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_ProvideDefaultNamespaceFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_ProvideEventCounterStorageFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_ProvideInteractionManagerFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_ProvideInteractionStorageFactory;
import co.sylavik.app.ruleengine.RuleEngineModule_ProvideUserNamespaceFactory;
import co.sylavik.app.store.AndroidStoreImpl;
import co.sylavik.app.storage.PreferencesKeyValueStorage;
import co.sylavik.app.ui.dialogs.ChallengeDetailsDialog;
import co.sylavik.app.ui.dialogs.ChallengeDetailsDialog_MembersInjector;
import co.sylavik.app.ui.dialogs.GoalCompletedDialog;
import co.sylavik.app.ui.dialogs.GoalCompletedDialog_MembersInjector;
import co.sylavik.app.ui.dialogs.GoalDialog;
import co.sylavik.app.ui.dialogs.GoalDialog_MembersInjector;
import co.sylavik.app.ui.dialogs.RingtoneDialog;
import co.sylavik.app.ui.dialogs.RingtoneDialog_MembersInjector;
import co.sylavik.app.ui.onboarding.OnboardingManager;
import co.sylavik.app.ui.onboarding.OnboardingManagerFactory;
import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.app.ui.screen.addhabit.AddHabitActivity;
import co.sylavik.app.ui.screen.addhabit.AddHabitActivity_MembersInjector;
import co.sylavik.app.ui.screen.alarm.FullScreenAlarmActivity;
import co.sylavik.app.ui.screen.alarm.FullScreenAlarmActivity_MembersInjector;
import co.sylavik.app.ui.screen.alarm.PopupAlarmActivity;
import co.sylavik.app.ui.screen.alarm.PopupAlarmActivity_MembersInjector;
import co.sylavik.app.ui.screen.backup.BackupRestoreActivity;
import co.sylavik.app.ui.screen.backup.BackupRestoreActivity_MembersInjector;
import co.sylavik.app.ui.screen.bug.BugReportActivity;
import co.sylavik.app.ui.screen.bug.BugReportActivity_MembersInjector;
import co.sylavik.app.ui.screen.challengelist.ChallengeListFragment;
import co.sylavik.app.ui.screen.challengelist.ChallengeListFragment_MembersInjector;
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeContractFragment;
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeIntroActivity;
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeIntroActivity_MembersInjector;
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeOnboardingActivity;
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeOnboardingActivity_MembersInjector;
import co.sylavik.app.ui.screen.challengeonboarding.ConfirmChallengeFragment;
import co.sylavik.app.ui.screen.challengeonboarding.ConfirmChallengeFragment_MembersInjector;
import co.sylavik.app.ui.screen.challengeonboarding.superpower.SuperPowerListFragment;
import co.sylavik.app.ui.screen.challengeonboarding.superpower.SuperPowerListFragment_MembersInjector;
import co.sylavik.app.ui.screen.createhabit.CreateHabitActivity;
import co.sylavik.app.ui.screen.createhabit.CreateHabitActivity_MembersInjector;
import co.sylavik.app.ui.screen.createhabit.CreateHabitFragment;
import co.sylavik.app.ui.screen.createhabit.CreateHabitFragment_MembersInjector;
import co.sylavik.app.ui.screen.createhabit.CreateMedActivity;
import co.sylavik.app.ui.screen.createhabit.CreateMedActivity_MembersInjector;
import co.sylavik.app.ui.screen.createhabit.CreateMedFragment;
import co.sylavik.app.ui.screen.createhabit.CreateMedFragment_MembersInjector;
import co.sylavik.app.ui.screen.createritual.CreateRitualActivity;
import co.sylavik.app.ui.screen.createritual.CreateRitualActivity_MembersInjector;
import co.sylavik.app.ui.screen.createritual.CreateRitualFragment;
import co.sylavik.app.ui.screen.createritual.CreateRitualFragment_MembersInjector;
import co.sylavik.app.ui.screen.editorial.EditorialFragment;
import co.sylavik.app.ui.screen.editorial.EditorialFragment_MembersInjector;
import co.sylavik.app.ui.screen.editritual.EditRitualActivity;
import co.sylavik.app.ui.screen.editritual.EditRitualActivity_MembersInjector;
import co.sylavik.app.ui.screen.editritual.EditRitualFragment;
import co.sylavik.app.ui.screen.editritual.EditRitualFragment_MembersInjector;
import co.sylavik.app.ui.screen.editritual.di.EditRitualActivityModule;
import co.sylavik.app.ui.screen.editritual.di.EditRitualActivityModule_ProvidePresenterFactory;
import co.sylavik.app.ui.screen.fasttraining.FastTrainingActivity;
import co.sylavik.app.ui.screen.fasttraining.FastTrainingActivity_MembersInjector;
import co.sylavik.app.ui.screen.fasttraining.FastTrainingFragment;
import co.sylavik.app.ui.screen.fasttraining.FastTrainingFragment_MembersInjector;
import co.sylavik.app.ui.screen.habitdetail.HabitDetailActivity;
import co.sylavik.app.ui.screen.habitdetail.HabitDetailActivity_MembersInjector;
import co.sylavik.app.ui.screen.interstitial.InterstitialLifeSumFragment;
import co.sylavik.app.ui.screen.interstitial.InterstitialLifeSumFragment_MembersInjector;
import co.sylavik.app.ui.screen.interstitial.InterstitialScreenActivity;
import co.sylavik.app.ui.screen.interstitial.InterstitialScreenActivity_MembersInjector;
import co.sylavik.app.ui.screen.interstitial.InterstitialWordOnlyFragment;
import co.sylavik.app.ui.screen.interstitial.InterstitialWordOnlyFragment_MembersInjector;
import co.sylavik.app.ui.screen.login.LoginActivity;
import co.sylavik.app.ui.screen.login.LoginActivity_MembersInjector;
import co.sylavik.app.ui.screen.login.LoginPasswordResetFragment;
import co.sylavik.app.ui.screen.login.LoginPasswordResetFragment_MembersInjector;
import co.sylavik.app.ui.screen.login.LoginWelcomeBackFragment;
import co.sylavik.app.ui.screen.login.LoginWelcomeBackFragment_MembersInjector;
import co.sylavik.app.ui.screen.login.LoginWithEmailFragment;
import co.sylavik.app.ui.screen.login.LoginWithEmailFragment_MembersInjector;
import co.sylavik.app.ui.screen.main.AppUpdateDialogsControllerImpl;
import co.sylavik.app.ui.screen.main.AppUpdateDialogsControllerImpl_MembersInjector;
import co.sylavik.app.ui.screen.main.CommunityFragment;
import co.sylavik.app.ui.screen.main.CommunityFragment_MembersInjector;
import co.sylavik.app.ui.screen.main.FloatingViewsControllerImpl;
import co.sylavik.app.ui.screen.main.FloatingViewsControllerImpl_MembersInjector;
import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.app.ui.screen.main.MainActivity_MembersInjector;
import co.sylavik.app.ui.screen.main.SkillTrackFragment;
import co.sylavik.app.ui.screen.main.SkillTrackFragment_MembersInjector;
import co.sylavik.app.ui.screen.main.StatFragment;
import co.sylavik.app.ui.screen.main.StatFragment_MembersInjector;
import co.sylavik.app.ui.screen.main.TodayFragment;
import co.sylavik.app.ui.screen.main.TodayFragment_MembersInjector;
import co.sylavik.app.ui.screen.main.di.MainActivityModule;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideAppUpdateDialogsPresenterFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideChallengesAvailabilityProviderFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideCommunityPresenterFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideEditorialBadgeStatusProviderFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideEditorialConfigProviderFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideFloatingViewsPresenterFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideGetItemsFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideGoldenTriangleItemFactoryFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideItemFactoryFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideItemsModifierProviderFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideLiveChallengeStatsItemFactoryFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideLiveChallengeStatsProviderFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideMainPresenterFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideNavigationTabsPresenterFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideProfilePresenterFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideScreensConfigFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideSkillTrackContentPresenterFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideStatPresenterFactory;
import co.sylavik.app.ui.screen.main.di.MainActivityModule_ProvideTodayContractPresenterFactory;
import co.sylavik.app.ui.screen.main.screen.ScreensConfig;
import co.sylavik.app.ui.screen.main.screen.bottomnavigation.BottomBarScreenSwitcher;
import co.sylavik.app.ui.screen.main.screen.bottomnavigation.BottomBarScreenSwitcher_MembersInjector;
import co.sylavik.app.ui.screen.main.screen.bottomnavigation.BottomBarTopBaseNavigation;
import co.sylavik.app.ui.screen.main.screen.bottomnavigation.BottomBarTopBaseNavigation_MembersInjector;
import co.sylavik.app.ui.screen.noteList.NoteListActivity;
import co.sylavik.app.ui.screen.noteList.NoteListActivity_MembersInjector;
import co.sylavik.app.ui.screen.notemanaging.NoteManagingActivity;
import co.sylavik.app.ui.screen.notemanaging.NoteManagingActivity_MembersInjector;
import co.sylavik.app.ui.screen.onboarding.OnBoardingActivity;
import co.sylavik.app.ui.screen.onboarding.OnBoardingActivity_MembersInjector;
import co.sylavik.app.ui.screen.onboarding.OnboardingFragmentQuestion;
import co.sylavik.app.ui.screen.onboarding.OnboardingFragmentQuestion_MembersInjector;
import co.sylavik.app.ui.screen.onboarding.OnboardingJourneyPlanFragment;
import co.sylavik.app.ui.screen.onboarding.OnboardingJourneyPlanFragment_MembersInjector;
import co.sylavik.app.ui.screen.onboarding.OnboardingLoadingFragment;
import co.sylavik.app.ui.screen.onboarding.OnboardingSurveyEndFragment;
import co.sylavik.app.ui.screen.onboarding.OnboardingSurveyEndFragment_MembersInjector;
import co.sylavik.app.ui.screen.onboarding.OnboardingWelcomeFragment;
import co.sylavik.app.ui.screen.onboarding.di.OnboardingActivityModule_ProvideOnboardingConfigStorageFactory;
import co.sylavik.app.ui.screen.onboarding.di.OnboardingActivityModule_ProvideOnboardingPresenterFactory;
import co.sylavik.app.ui.screen.onboarding.di.OnboardingActivityModule_ProvideProgressiveSoundManagerFactory;
import co.sylavik.app.ui.screen.onboarding.webview.OnboardingRegularWebViewFragment;
import co.sylavik.app.ui.screen.onboarding.webview.OnboardingRegularWebViewFragment_MembersInjector;
import co.sylavik.app.ui.screen.playritual.CongratFragment;
import co.sylavik.app.ui.screen.playritual.CongratFragment_MembersInjector;
import co.sylavik.app.ui.screen.playritual.MissedFragment;
import co.sylavik.app.ui.screen.playritual.MissedFragment_MembersInjector;
import co.sylavik.app.ui.screen.playritual.PlayRitualActivity;
import co.sylavik.app.ui.screen.playritual.PlayRitualActivity_MembersInjector;
import co.sylavik.app.ui.screen.playritual.PlayRitualFragment;
import co.sylavik.app.ui.screen.playritual.PlayRitualFragment_MembersInjector;
import co.sylavik.app.ui.screen.productplanchoice.ProductPlanChoiceFragment;
import co.sylavik.app.ui.screen.productplanchoice.ProductPlanChoiceFragment_MembersInjector;
import co.sylavik.app.ui.screen.productplanchoice.ProductPlanSubscribeActivity;
import co.sylavik.app.ui.screen.productplanchoice.ProductPlanSubscribeActivity_MembersInjector;
import co.sylavik.app.ui.screen.profile.ProfileFragment;
import co.sylavik.app.ui.screen.profile.ProfileFragment_MembersInjector;
import co.sylavik.app.ui.screen.profile.andsettings.ProfileAndSettingsActivity;
import co.sylavik.app.ui.screen.profile.andsettings.ProfileAndSettingsActivity_MembersInjector;
import co.sylavik.app.ui.screen.reorderhabit.ReorderHabitFragment;
import co.sylavik.app.ui.screen.reorderhabit.ReorderHabitFragment_MembersInjector;
import co.sylavik.app.ui.screen.report.ReportActivity;
import co.sylavik.app.ui.screen.report.ReportActivity_MembersInjector;
import co.sylavik.app.ui.screen.ritualcalendar.RitualCalendarFragment;
import co.sylavik.app.ui.screen.ritualcalendar.RitualCalendarFragment_MembersInjector;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailActivity;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailActivity_MembersInjector;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailFragment;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailFragment_MembersInjector;
import co.sylavik.app.ui.screen.ritualdetail.di.RitualDetailActivityModule;
import co.sylavik.app.ui.screen.ritualdetail.di.RitualDetailActivityModule_CreateSoundManagerFactory;
import co.sylavik.app.ui.screen.ritualdetail.di.RitualDetailActivityModule_ProvideRitualDetailPresenterFactory;
import co.sylavik.app.ui.screen.ritualstat.RitualStatFragment;
import co.sylavik.app.ui.screen.ritualstat.RitualStatFragment_MembersInjector;
import co.sylavik.app.ui.screen.ritualtimeline.RitualTimelineFragment;
import co.sylavik.app.ui.screen.ritualtimeline.RitualTimelineFragment_MembersInjector;
import co.sylavik.app.ui.screen.selecttraining.SelectTrainingFragment;
import co.sylavik.app.ui.screen.selecttraining.SelectTrainingFragment_MembersInjector;
import co.sylavik.app.ui.screen.setting.AdvancedSettingsFragment;
import co.sylavik.app.ui.screen.setting.AdvancedSettingsFragment_MembersInjector;
import co.sylavik.app.ui.screen.setting.AndroidSettingsPresenter;
import co.sylavik.app.ui.screen.setting.QaSettingsActivity;
import co.sylavik.app.ui.screen.setting.QaSettingsActivity_MembersInjector;
import co.sylavik.app.ui.screen.setting.RitualAlarmsActivity;
import co.sylavik.app.ui.screen.setting.RitualAlarmsActivity_MembersInjector;
import co.sylavik.app.ui.screen.setting.SettingsActivity;
import co.sylavik.app.ui.screen.setting.SettingsActivity_MembersInjector;
import co.sylavik.app.ui.screen.setting.SettingsGeneralFragment;
import co.sylavik.app.ui.screen.setting.SettingsGeneralFragment_MembersInjector;
import co.sylavik.app.ui.screen.setting.SettingsSphereFragment;
import co.sylavik.app.ui.screen.setting.SettingsSphereFragment_MembersInjector;
import co.sylavik.app.ui.screen.skill.SkillActivity;
import co.sylavik.app.ui.screen.skill.SkillActivity_MembersInjector;
import co.sylavik.app.ui.screen.skill.SkillFragment;
import co.sylavik.app.ui.screen.skill.SkillFragment_MembersInjector;
import co.sylavik.app.ui.screen.skill.di.SkillActivityModule;
import co.sylavik.app.ui.screen.skill.di.SkillActivityModule_ProvideSkillPresenterFactory;
import co.sylavik.app.ui.screen.skilllevel.ContentAudioFragment;
import co.sylavik.app.ui.screen.skilllevel.ContentAudioFragment_MembersInjector;
import co.sylavik.app.ui.screen.skilllevel.ContentFragment;
import co.sylavik.app.ui.screen.skilllevel.ContentFragment_MembersInjector;
import co.sylavik.app.ui.screen.skilllevel.GoalFragment;
import co.sylavik.app.ui.screen.skilllevel.GoalFragment_MembersInjector;
import co.sylavik.app.ui.screen.skilllevel.MotivatorFragment;
import co.sylavik.app.ui.screen.skilllevel.MotivatorFragment_MembersInjector;
import co.sylavik.app.ui.screen.skilllevel.ReminderFragment;
import co.sylavik.app.ui.screen.skilllevel.ReminderFragment_MembersInjector;
import co.sylavik.app.ui.screen.skilllevel.SkillLevelActivity;
import co.sylavik.app.ui.screen.skilllevel.SkillLevelActivity_MembersInjector;
import co.sylavik.app.ui.screen.skilllevel.VideoFragment;
import co.sylavik.app.ui.screen.skilllevel.VideoFragment_MembersInjector;
import co.sylavik.app.ui.screen.skilllevel.di.SkillLevelActivityModule;
import co.sylavik.app.ui.screen.skilllevel.di.SkillLevelActivityModule_ProvideSkillLevelContentPresenterFactory;
import co.sylavik.app.ui.screen.skilllevel.di.SkillLevelActivityModule_ProvideSkillLevelGoalPresenterFactory;
import co.sylavik.app.ui.screen.skilllevel.di.SkillLevelActivityModule_ProvideSkillLevelMotivatorPresenterFactory;
import co.sylavik.app.ui.screen.skilllevel.di.SkillLevelActivityModule_ProvideSkillLevelPresenterFactory;
import co.sylavik.app.ui.screen.skilllevel.di.SkillLevelActivityModule_ProvideSkillLevelReminderPresenterFactory;
import co.sylavik.app.ui.screen.skilltrack.ChallengeCompletedFragment;
import co.sylavik.app.ui.screen.skilltrack.ChallengeCompletedFragment_MembersInjector;
import co.sylavik.app.ui.screen.skilltrack.SkillTrackActivity;
import co.sylavik.app.ui.screen.skilltrack.SkillTrackActivity_MembersInjector;
import co.sylavik.app.ui.screen.skilltrack.SkillTrackEndFragment;
import co.sylavik.app.ui.screen.skilltrack.SkillTrackEndFragment_MembersInjector;
import co.sylavik.app.ui.screen.skilltrack.SkillTrackStartFragment;
import co.sylavik.app.ui.screen.skilltrack.SkillTrackStartFragment_MembersInjector;
import co.sylavik.app.ui.screen.skilltracklist.SkillTrackListActivity;
import co.sylavik.app.ui.screen.skilltracklist.SkillTrackListActivity_MembersInjector;
import co.sylavik.app.ui.screen.skilltracklist.SkillTrackListFragment;
import co.sylavik.app.ui.screen.skilltracklist.SkillTrackListFragment_MembersInjector;
import co.sylavik.app.ui.screen.spherebenefits.SphereBenefitsActivity;
import co.sylavik.app.ui.screen.spherebenefits.SphereBenefitsActivity_MembersInjector;
import co.sylavik.app.ui.screen.spheredialog.FullSphereDialogFragment;
import co.sylavik.app.ui.screen.spheredialog.FullSphereDialogFragment_MembersInjector;
import co.sylavik.app.ui.screen.sphereletter.SphereLetterActivity;
import co.sylavik.app.ui.screen.sphereletter.SphereLetterActivity_MembersInjector;
import co.sylavik.app.ui.screen.sphereletter.SphereLetterFragment;
import co.sylavik.app.ui.screen.sphereletter.SphereLetterFragment_MembersInjector;
import co.sylavik.app.ui.screen.training.TrainingActivity;
import co.sylavik.app.ui.screen.training.TrainingActivity_MembersInjector;
import co.sylavik.app.ui.screen.training.TrainingFragment;
import co.sylavik.app.ui.screen.training.TrainingFragment_MembersInjector;
import co.sylavik.app.ui.screen.webview.WebviewActivity;
import co.sylavik.app.ui.screen.webview.WebviewActivity_MembersInjector;
import co.sylavik.app.ui.sound.PlayRitualSoundManager;
import co.sylavik.app.ui.sound.ProgressiveSoundManager;
import co.sylavik.app.ui.sound.RitualDetailSoundManager;
import co.sylavik.app.ui.util.lottie.LottieLoader;
import co.sylavik.app.ui.views.HintBar;
import co.sylavik.app.ui.views.HintBar_MembersInjector;
import co.sylavik.app.ui.views.RitualBubble;
import co.sylavik.app.ui.views.RitualBubble_MembersInjector;
import co.sylavik.app.ui.views.RitualCheckbox;
import co.sylavik.app.ui.views.RitualCheckbox_MembersInjector;
import co.sylavik.app.ui.views.TimelineView;
import co.sylavik.app.ui.views.TimelineView_MembersInjector;
import co.sylavik.app.ui.views.TrainingStartView;
import co.sylavik.app.ui.views.TrainingStartView_MembersInjector;
import co.sylavik.app.ui.views.preference.CreditsPreferenceDialogFragment;
import co.sylavik.app.ui.views.preference.CreditsPreferenceDialogFragment_MembersInjector;
import co.sylavik.app.ui.views.preference.HabitHeadsCheckBoxPreference;
import co.sylavik.app.ui.views.preference.HabitHeadsCheckBoxPreference_MembersInjector;
import co.sylavik.app.ui.views.preference.TtsChoiceDialogPreference;
import co.sylavik.app.ui.views.preference.TtsChoiceDialogPreference_MembersInjector;
import co.sylavik.app.util.AndroidDeviceInfoProvider;
import co.sylavik.app.util.GsonJSONMapper;
import co.sylavik.app.util.okhttp.TaskCallAdapterFactory;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Hints;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.analytics.TraitsBuilder;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.billing.SphereConfig;
import co.sylavik.shared.config.DefaultConfigValueProvider;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.FeatureFetchListener;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.config.share.ShareConfigProvider;
import co.sylavik.shared.config.sphere.SphereDialogsConfigProvider;
import co.sylavik.shared.config.superpower.SuperPowerConfigProvider;
import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.HabitSearchProvider;
import co.sylavik.shared.data.source.InteractionHolderRepository;
import co.sylavik.shared.data.source.NoteRepository;
import co.sylavik.shared.data.source.OperationHolderRepository;
import co.sylavik.shared.data.source.PendingNotificationRepository;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.ReportRepository;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.RingtoneRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillGoalHabitActionRepository;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillGoalRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.TipRepository;
import co.sylavik.shared.data.source.TrainingCategoryRepository;
import co.sylavik.shared.data.source.TrainingRepository;
import co.sylavik.shared.data.source.TrainingStepRepository;
import co.sylavik.shared.data.source.UserActionRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.local.OpenHelperCreator;
import co.sylavik.shared.data.source.local.migration.PlatformMigrationFactory;
import co.sylavik.shared.data.source.remote.ContentApi;
import co.sylavik.shared.data.source.remote.ContentConfig;
import co.sylavik.shared.data.source.remote.ContentConfigProvider;
import co.sylavik.shared.data.source.remote.FunctionApi;
import co.sylavik.shared.data.source.remote.InAppMessageApi;
import co.sylavik.shared.data.source.remote.SkillApi;
import co.sylavik.shared.data.source.remote.SkillLevelApi;
import co.sylavik.shared.data.source.remote.TipApi;
import co.sylavik.shared.data.source.remote.TrainingApi;
import co.sylavik.shared.data.source.remote.TrainingStepApi;
import co.sylavik.shared.data.source.remote.UserApi;
import co.sylavik.shared.data.source.remote.VersionMapApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.data.source.remote.entities.RemoteFile;
import co.sylavik.shared.data.superpower.storage.SuperPowerRepository;
import co.sylavik.shared.device.DayOfUseProvider;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.device.NetworkStatusWatcher;
import co.sylavik.shared.device.WatchInfoProvider;
import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.kvstorage.FeatureStorage;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.StorableEnum;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.kvstorage.StorableString;
import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.AppUpdateDialogsManager;
import co.sylavik.shared.manager.BackupManager;
import co.sylavik.shared.manager.ChallengesConfigProvider;
import co.sylavik.shared.manager.DailyCheckManager;
import co.sylavik.shared.manager.DeepLinkHandlerManager;
import co.sylavik.shared.manager.EditorialConfigProvider;
import co.sylavik.shared.manager.JourneyResetHelper;
import co.sylavik.shared.manager.NextSkillTrackProvider;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.OnboardingProvider;
import co.sylavik.shared.manager.PendingNotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.ReminderScheduler;
import co.sylavik.shared.manager.RemoteJourneyChallengesConfigProvider;
import co.sylavik.shared.manager.RitualAlarmResolver;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.RitualResolver;
import co.sylavik.shared.manager.SkillGoalProgressManager;
import co.sylavik.shared.manager.SkillGoalResolver;
import co.sylavik.shared.manager.SkillGoalStreakResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.StartSkillGoalHelper;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.manager.TrainingDownloadManager;
import co.sylavik.shared.manager.TrainingDownloadScheduler;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.manager.WeeklyReportGenerator;
import co.sylavik.shared.manager.WeeklyReportManager;
import co.sylavik.shared.manager.challenge.LiveChallengeManager;
import co.sylavik.shared.manager.challenge.LiveChallengeNotificationScheduler;
import co.sylavik.shared.mvp.addhabit.AddHabitContract;
import co.sylavik.shared.mvp.addhabit.AddHabitPresenter;
import co.sylavik.shared.mvp.alarm.AlarmContract;
import co.sylavik.shared.mvp.alarm.AlarmPresenter;
import co.sylavik.shared.mvp.alarmhead.AlarmHeadPresenter;
import co.sylavik.shared.mvp.challenge.ChallengeContract;
import co.sylavik.shared.mvp.challenge.live.LiveChallengeStatsItemFactory;
import co.sylavik.shared.mvp.challenge.live.LiveChallengeStatsProvider;
import co.sylavik.shared.mvp.challengecompleted.ChallengeCompletedContract;
import co.sylavik.shared.mvp.challengecompleted.ChallengeCompletedPresenter;
import co.sylavik.shared.mvp.challengelist.ChallengeListContract;
import co.sylavik.shared.mvp.challengelist.ChallengeListPresenter;
import co.sylavik.shared.mvp.challengelist.ChallengesAvailabilityProvider;
import co.sylavik.shared.mvp.challengelist.DownloadMissingChallengeUseCase;
import co.sylavik.shared.mvp.challengeonboarding.ChallengeIntroContract;
import co.sylavik.shared.mvp.challengeonboarding.ChallengeIntroPresenter;
import co.sylavik.shared.mvp.challengeonboarding.ChallengeOnboardingContract;
import co.sylavik.shared.mvp.challengeonboarding.ChallengeOnboardingPresenter;
import co.sylavik.shared.mvp.challengeonboarding.superpower.SuperPowerListContract;
import co.sylavik.shared.mvp.challengeonboarding.superpower.SuperPowerListPresenter;
import co.sylavik.shared.mvp.createhabit.CreateHabitContract;
import co.sylavik.shared.mvp.createhabit.CreateHabitPresenter;
import co.sylavik.shared.mvp.createhabit.CreateMedContract;
import co.sylavik.shared.mvp.createhabit.CreateMedPresenter;
import co.sylavik.shared.mvp.createritual.CreateRitualContract;
import co.sylavik.shared.mvp.createritual.CreateRitualPresenter;
import co.sylavik.shared.mvp.deeplink.DeepLinkHandlerContract;
import co.sylavik.shared.mvp.deeplink.share.ShareDeepLinkValidator;
import co.sylavik.shared.mvp.editorial.EditorialContract;
import co.sylavik.shared.mvp.editorial.EditorialDataProvider;
import co.sylavik.shared.mvp.editorial.EditorialPresenter;
import co.sylavik.shared.mvp.editritual.EditRitualContract;
import co.sylavik.shared.mvp.fasttraining.FastTrainingContract;
import co.sylavik.shared.mvp.fasttraining.FastTrainingPresenter;
import co.sylavik.shared.mvp.goldentriangle.model.GoldenTriangleItemFactory;
import co.sylavik.shared.mvp.habitdetail.HabitDetailContract;
import co.sylavik.shared.mvp.habitdetail.HabitDetailPresenter;
import co.sylavik.shared.mvp.main.appupdatedialog.AppUpdateDialogsContract;
import co.sylavik.shared.mvp.main.community.CommunityContract;
import co.sylavik.shared.mvp.main.floatingviews.FloatingViewsContract;
import co.sylavik.shared.mvp.main.skilltrack.SkillTrackContentContract;
import co.sylavik.shared.mvp.main.stat.StatContract;
import co.sylavik.shared.mvp.main.today.TodayContract;
import co.sylavik.shared.mvp.main.today.domain.model.ItemFactory;
import co.sylavik.shared.mvp.main.today.domain.usecase.GetItems;
import co.sylavik.shared.mvp.main.today.domain.usecase.ItemsModifierProvider;
import co.sylavik.shared.mvp.main.toolbar.MainContract;
import co.sylavik.shared.mvp.notemanaging.NoteManagingContract;
import co.sylavik.shared.mvp.notemanaging.NoteManagingPresenter;
import co.sylavik.shared.mvp.onboarding.OnboardingContract;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.mvp.onboarding.internal.DataInitializer;
import co.sylavik.shared.mvp.onboarding.internal.OnboardingConfigStorage;
import co.sylavik.shared.mvp.playritual.PlayRitualContract;
import co.sylavik.shared.mvp.playritual.PlayRitualPresenter;
import co.sylavik.shared.mvp.profile.ProfileContract;
import co.sylavik.shared.mvp.reorderhabit.ReorderHabitContract;
import co.sylavik.shared.mvp.reorderhabit.ReorderHabitPresenter;
import co.sylavik.shared.mvp.report.ReportContract;
import co.sylavik.shared.mvp.report.ReportPresenter;
import co.sylavik.shared.mvp.ritualcalendar.RitualCalendarContract;
import co.sylavik.shared.mvp.ritualcalendar.RitualCalendarPresenter;
import co.sylavik.shared.mvp.ritualdetail.RitualDetailContract;
import co.sylavik.shared.mvp.ritualstat.RitualStatContract;
import co.sylavik.shared.mvp.ritualstat.RitualStatPresenter;
import co.sylavik.shared.mvp.ritualtimeline.RitualTimelineContract;
import co.sylavik.shared.mvp.ritualtimeline.RitualTimelinePresenter;
import co.sylavik.shared.mvp.selectTraining.SelectTrainingContract;
import co.sylavik.shared.mvp.selectTraining.SelectTrainingPresenter;
import co.sylavik.shared.mvp.setting.AdvancedSettingsContract;
import co.sylavik.shared.mvp.setting.AdvancedSettingsPresenter;
import co.sylavik.shared.mvp.setting.SettingsContract;
import co.sylavik.shared.mvp.setting.SettingsSphereContract;
import co.sylavik.shared.mvp.setting.SettingsSpherePresenter;
import co.sylavik.shared.mvp.skill.SkillContract;
import co.sylavik.shared.mvp.skilllevel.SkillLevelContentContract;
import co.sylavik.shared.mvp.skilllevel.SkillLevelContract;
import co.sylavik.shared.mvp.skilllevel.SkillLevelGoalContract;
import co.sylavik.shared.mvp.skilllevel.SkillLevelMotivatorContract;
import co.sylavik.shared.mvp.skilllevel.SkillLevelReminderContract;
import co.sylavik.shared.mvp.skilltrack.SkillTrackContract;
import co.sylavik.shared.mvp.skilltrack.SkillTrackPresenter;
import co.sylavik.shared.mvp.skilltrackend.SkillTrackEndContract;
import co.sylavik.shared.mvp.skilltrackend.SkillTrackEndPresenter;
import co.sylavik.shared.mvp.skilltracklist.SkillTrackListContract;
import co.sylavik.shared.mvp.skilltracklist.SkillTrackListPresenter;
import co.sylavik.shared.mvp.skilltrackstart.SkillTrackStartContract;
import co.sylavik.shared.mvp.skilltrackstart.SkillTrackStartPresenter;
import co.sylavik.shared.mvp.spheredialog.FullSphereDialogContract;
import co.sylavik.shared.mvp.spheredialog.FullSphereDialogPresenter;
import co.sylavik.shared.mvp.tabs.NavigationTabsContract;
import co.sylavik.shared.mvp.tabs.badge.EditorialBadgeStatusProvider;
import co.sylavik.shared.mvp.training.TrainingContract;
import co.sylavik.shared.mvp.training.TrainingPresenter;
import co.sylavik.shared.operation.OperationPool;
import co.sylavik.shared.operation.OperationScheduler;
import co.sylavik.shared.pref.TtsMode;
import co.sylavik.shared.referrer.ReferrerController;
import co.sylavik.shared.ruleengine.CampaignLoader;
import co.sylavik.shared.ruleengine.CampaignProvider;
import co.sylavik.shared.ruleengine.InteractionLoader;
import co.sylavik.shared.ruleengine.InteractionProvider;
import co.sylavik.shared.ruleengine.InteractionScheduler;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.RuleEngineContext;
import co.sylavik.shared.ruleengine.eventcounter.EventCountProcessor;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import co.sylavik.shared.ruleengine.kvstorage.CampaignStorage;
import co.sylavik.shared.ruleengine.kvstorage.InteractionStorage;
import co.sylavik.shared.ruleengine.manager.BehaviourManager;
import co.sylavik.shared.ruleengine.manager.CampaignManager;
import co.sylavik.shared.ruleengine.manager.CurrentSkillTrackProvider;
import co.sylavik.shared.ruleengine.manager.InteractionManager;
import co.sylavik.shared.ruleengine.manager.NotificationContentManager;
import co.sylavik.shared.ruleengine.namespaces.AppNamespace;
import co.sylavik.shared.ruleengine.namespaces.CampaignNamespace;
import co.sylavik.shared.ruleengine.namespaces.DefaultNamespace;
import co.sylavik.shared.ruleengine.namespaces.DeviceNamespace;
import co.sylavik.shared.ruleengine.namespaces.EventNamespace;
import co.sylavik.shared.ruleengine.namespaces.InteractionNamespace;
import co.sylavik.shared.ruleengine.namespaces.PremiumNamespace;
import co.sylavik.shared.ruleengine.namespaces.TimeNamespace;
import co.sylavik.shared.ruleengine.namespaces.UiNamespace;
import co.sylavik.shared.ruleengine.namespaces.UserNamespace;
import co.sylavik.shared.ruleengine.time.RuleDateTime;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.storage.RemoteFileStorage;
import co.sylavik.shared.store.Store;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.update.Update;
import co.sylavik.shared.update.VersionStorage;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.KeywordProcessor;
import co.sylavik.shared.util.SupportEmailInfoGenerator;
import co.sylavik.shared.util.compat.Optional;
import co.sylavik.shared.util.function.BooleanSupplier;
import co.sylavik.shared.util.function.LongSupplier;
import co.sylavik.shared.util.function.StringSupplier;
import com.google.common.base.Supplier;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import dagger.internal.DoubleCheck;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import org.acra.Reporter;
import org.solovyev.android.checkout.Billing;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's object graph, written in the form Dagger generates for AppComponent: one provider per binding
 * (scoped ones through DoubleCheck), an activity component per activity and a fragment component per fragment.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The Application from AppModule. contextProvider and applicationProvider both return this
   * field, so every binding that takes a Context gets this application object, never an activity.
   */
  private final Application application;
  /**
   * Module instances copied from the Builder. build() replaces every missing module except
   * AppModule with a default-constructed one and rejects a missing AppModule, so none of these is
   * null when initialize() runs.
   */
  private final AnalyticsModule analyticsModule;
  private final AndroidModule androidModule;
  private final AppFlavorModule appFlavorModule;
  private final AppModule appModule;
  private final ConfigModule configModule;
  private final DataModule dataModule;
  private final DeepLinkHandlerModule deepLinkHandlerModule;
  private final ManagerModule managerModule;
  private final RuleEngineModule ruleEngineModule;
  private final UpdateModule updateModule;
  /**
   * From here on there is one Provider field per binding. initialize() assigns each field once, in
   * its own listing order. A field is null until its line has run, so a line that needs a later
   * field passes a lambda instead of the field.
   */
  private Provider<Context> contextProvider;
  /**
   * Creates the open helper from the application context. Together with the migration factory it
   * feeds the distribution-flavor database factory.
   */
  private Provider<OpenHelperCreator> openHelperCreatorProvider;
  private Provider<PlatformMigrationFactory> platformMigrationFactoryProvider;
  /**
   * The single Database that almost every repository and KeyValueStorageFactory are built on.
   * Because it is scoped, all of them share one object.
   */
  private Provider<Database> databaseProvider;
  private Provider<ReminderRepository> reminderRepositoryProvider;
  /**
   * A supplier from the distribution-flavor factory. remoteConfigProvider, the daily check manager
   * (which receives it twice) and SkillTrackListPresenter take it. Other BooleanSupplier fields
   * come from the same factory, but each is wrapped in its own DoubleCheck.
   */
  private Provider<BooleanSupplier> booleanSupplierProvider;
  /**
   * A constant supplier that returns 43200 on every call. It is passed as the second argument to
   * the remote config factory.
   */
  private Provider<LongSupplier> longSupplierProvider;
  /**
   * One factory that makes the named KeyValueStorage objects. The names used in this file are
   * "user", "experiments", "eventCounter", "app", "remoteConfigCache", "version", "behaviour",
   * "features", "campaigns", "interactions", "ui", "old" and "inAppMessages". Updates 8 to 30 also
   * take the factory itself.
   */
  private Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider;
  /**
   * Storage named "user". It backs UserStorage, the user SubKeyValueStorage, the
   * onboarding-journey string and the backup manager.
   */
  private Provider<KeyValueStorage> keyValueStorage_userPrefStorageProvider;
  /**
   * The JSON mapper used across config providers, loaders and presenters. It wraps a plain Gson
   * with no adapters, unlike the Gson inside the Retrofit converter.
   */
  private Provider<JSONMapper> jSONMapperProvider;
  private Provider<UserStorage> userStorageProvider;
  private Provider<KeyValueStorage> keyValueStorage_experimentsStorageProvider;
  /**
   * ExperimentsStorage over the "experiments" storage. The traits builder, the remote-config
   * listener used by onboarding, AlarmReceiver and the congrat and missed fragments read it.
   */
  private Provider<ExperimentsStorage> experimentsStorageProvider;
  private Provider<DeviceInfoProvider> deviceInfoProviderProvider;
  private Provider<KeyValueStorage> keyValueStorage_keyValueStorage_createEventCounterStorageProvider;
  private Provider<EventCounterStorage> eventCounterStorageProvider;
  /**
   * The "app" storage that most StorableBoolean and StorableInteger flags below are built on.
   * Three other fields also call create("app"), each behind its own DoubleCheck:
   * keyValueStorage_appPrefStorageProvider, keyValueStorage_appKeyValueStorageProvider and
   * keyValueStorageProvider. So the factory can be asked for "app" up to four times.
   */
  private Provider<KeyValueStorage> keyValueStorage_appProvider;
  private Provider<StorableBoolean> storableBoolean_mindfulSessionActivatedStorageProvider;
  /**
   * Derived from the event counter storage and the "mindfulSessionActivated" flag. The traits
   * builder, the Firebase tree, the app namespace and the user namespace read it.
   */
  private Provider<DayOfUseProvider> dayOfUseProviderProvider;
  private Provider<WatchInfoProvider> watchInfoProviderProvider;
  /**
   * Combines user, experiments, device, day-of-use and watch data. The Firebase and Amplitude
   * analytics trees both take this one instance.
   */
  private Provider<TraitsBuilder> traitsBuilderProvider;
  private Provider<FirebaseAnalyticsTree> firebaseAnalyticsTreeProvider;
  /**
   * RemoteConfig depends on the Firebase analytics tree. So the first call that needs remote
   * config also builds the traits builder and the storages behind it.
   */
  private Provider<RemoteConfig> remoteConfigProvider;
  private Provider<RitualRepository> ritualRepositoryProvider;
  /**
   * The OkHttp interceptor list is shared by the client and by DownloadApiImpl, which receives the
   * client and the list separately.
   */
  private Provider<List<Interceptor>> list_InterceptorProvider;
  private Provider<OkHttpClient> okHttpClientProvider;
  /**
   * One Retrofit instance for both ContentService and FunctionsService.
   */
  private Provider<Retrofit> retrofitProvider;
  private Provider<ContentService> contentServiceProvider;
  private Provider<FileStorage> fileStorageProvider;
  private Provider<DownloadApi> downloadApiProvider;
  private Provider<ContentConfig> contentConfigProvider;
  /**
   * Storage named "remoteConfigCache". Only the content config provider uses it.
   */
  private Provider<KeyValueStorage> keyValueStorage_remoteConfigCacheProvider;
  private Provider<ContentConfigProvider> contentConfigProviderProvider;
  private Provider<ContentApi> contentApiProvider;
  private Provider<HabitRepository> habitRepositoryProvider;
  private Provider<UserHabitRepository> userHabitRepositoryProvider;
  private Provider<StatRepository> statRepositoryProvider;
  private Provider<UserActionRepository> userActionRepositoryProvider;
  private Provider<UserActionManager> userActionManagerProvider;
  private Provider<AlarmHeadPresenter> alarmHeadPresenterProvider;
  private Provider<Picasso> picassoProvider;
  private Provider<ReminderScheduler> reminderSchedulerProvider;
  /**
   * Scoped StorableInteger over the "versionCode" key with default 0, shared by the ritual alarm
   * resolver and the reminder manager. storableInteger_versionCodeStorableProvider wraps the same
   * key and default as a separate object, which the daily check manager gets.
   */
  private Provider<StorableInteger> storableInteger_versionCodeProvider;
  private Provider<RitualAlarmResolver> ritualAlarmResolverProvider;
  private Provider<ReminderManager> reminderManagerProvider;
  /**
   * SubKeyValueStorage over the "app" storage. The daily check manager, onboarding provider, app
   * update dialogs manager, onboarding config storage and update 30 use it.
   * subKeyValueStorage_userSubKeyValueStorageProvider is the same over "user".
   */
  private Provider<SubKeyValueStorage> subKeyValueStorageProvider;
  private Provider<StorableInteger> storableInteger_versionCodeStorableProvider;
  /**
   * "pushEnabled", default true, for the daily check manager. storableBoolean_pushEnabledProvider
   * wraps the same key as a separate object for the notification manager and the settings
   * presenter.
   */
  private Provider<StorableBoolean> storableBoolean_pushEnabledStorableProvider;
  private Provider<SubKeyValueStorage> subKeyValueStorage_userSubKeyValueStorageProvider;
  private Provider<SkillApi> skillApiProvider;
  private Provider<SkillTrackRepository> skillTrackRepositoryProvider;
  private Provider<SkillRepository> skillRepositoryProvider;
  private Provider<SkillGoalRepository> skillGoalRepositoryProvider;
  private Provider<SkillLevelApi> skillLevelApiProvider;
  private Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private Provider<RitualEditManager> ritualEditManagerProvider;
  private Provider<TipApi> tipApiProvider;
  private Provider<TipRepository> tipRepositoryProvider;
  private Provider<TrainingCategoryRepository> trainingCategoryRepositoryProvider;
  private Provider<TrainingApi> trainingApiProvider;
  private Provider<TrainingRepository> trainingRepositoryProvider;
  private Provider<TrainingStepApi> trainingStepApiProvider;
  private Provider<TrainingStepRepository> trainingStepRepositoryProvider;
  private Provider<ReportRepository> reportRepositoryProvider;
  private Provider<RingtoneRepository> ringtoneRepositoryProvider;
  private Provider<CardRepository> cardRepositoryProvider;
  private Provider<SkillGoalHabitActionRepository> skillGoalHabitActionRepositoryProvider;
  private Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider;
  private Provider<OperationHolderRepository> operationHolderRepositoryProvider;
  private Provider<DefaultConfigValueProvider> defaultConfigValueProviderProvider;
  private Provider<SuperPowerConfigProvider> superPowerConfigProviderProvider;
  private Provider<SuperPowerRepository> superPowerRepositoryProvider;
  /**
   * The Repositories aggregate. It holds 21 repositories, each as a DoubleCheck.lazy, so none is
   * built until it is read through the aggregate. The note, pending notification and interaction
   * holder repositories are not part of it.
   */
  private Provider<Repositories> repositoriesProvider;
  private Provider<RemoteJourneyChallengesConfigProvider> remoteJourneyChallengesConfigProviderProvider;
  private Provider<RitualResolver> ritualResolverProvider;
  private Provider<StorableBoolean> storableBoolean_pushEnabledProvider;
  private Provider<StorableBoolean> storableBoolean_soundEnabledProvider;
  private Provider<StorableBoolean> storableBoolean_vibrateEnabledProvider;
  /**
   * Wraps the "pathActivated" key with default true. storableBoolean_pathActivatedProvider and
   * storableBoolean_newPathActivatedProvider wrap the same key as separate objects. This one goes
   * to the app namespace, updates 5 and 7, and SkillTrackStartPresenter. The sync manager and
   * update 9 get the second; the skill manager gets the third.
   */
  private Provider<StorableBoolean> storableBoolean_storableBooleanProvider;
  /**
   * "habitHeadsEnabled", default true, injected into HabitHeadsCheckBoxPreference.
   * storableBoolean_headEnabledStorageProvider wraps the same key for the play ritual service and
   * the full-screen alarm.
   */
  private Provider<StorableBoolean> storableBoolean_storableBoolean_HabitHeadsCheckBoxPreferenceProvider;
  private Provider<SphereConfig> sphereConfigProvider;
  private Provider<KeyValueStorage> keyValueStorage_appPrefStorageProvider;
  private Provider<OperationScheduler> operationSchedulerProvider;
  /**
   * Challenges config from the local LocalChallengesConfigProvider. The next field passes it to
   * AppModule's factory along with remote config and the JSON mapper. The sync manager, the live
   * challenge manager, the skill manager and presenters all consume the result of that factory.
   */
  private Provider<ChallengesConfigProvider> challengesConfigProvider_localChallengesConfigProviderProvider;
  private Provider<ChallengesConfigProvider> challengesConfigProviderProvider;
  private Provider<StorableBoolean> storableBoolean_pathActivatedProvider;
  private Provider<KeyValueStorage> keyValueStorage_uiPrefStorageProvider;
  private Provider<UiStorage> uiStorageProvider;
  private Provider<SyncManager> syncManagerProvider;
  private Provider<FunctionsService> functionsServiceProvider;
  private Provider<FunctionApi> functionApiProvider;
  private Provider<VersionMapApi> versionMapApiProvider;
  private Provider<UserApi> userApiProvider;
  private Provider<UserAuthManager> userAuthManagerProvider;
  private Provider<RemoteFileStorage> remoteFileStorageProvider;
  private Provider<AndroidJobManager> androidJobManagerProvider;
  private Provider<KeyValueStorage> keyValueStorage_keyValueStorage_createVersionStorageProvider;
  private Provider<VersionStorage> versionStorageProvider;
  /**
   * The update table from updateMap(), keyed by Integer. It is built once and returned by
   * updates(), and the backup manager also receives it as a provider.
   */
  private Provider<Map<Integer,Update>> map_Integer_UpdateProvider;
  private Provider<KeyValueStorage> keyValueStorage_behaviourStorageProvider;
  private Provider<KeyValueStorage> keyValueStorage_featuresStorageProvider;
  private Provider<BackupManager> backupManagerProvider;
  private Provider<FeatureStorage> featureStorageProvider;
  private Provider<Feature> featureProvider;
  /**
   * Pricing provider taken from AppModule and handed to the premium manager.
   */
  private Provider<PremiumManager.PricingProvider> premiumManager_PricingProviderProvider;
  private Provider<PremiumManager> premiumManagerProvider;
  private Provider<SkillGoalResolver> skillGoalResolverProvider;
  private Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProviderProvider;
  private Provider<AppNamespace> appNamespaceProvider;
  private Provider<KeyValueStorage> keyValueStorage_keyValueStorage_createCampaignStorageProvider;
  private Provider<KeyValueStorage> keyValueStorage_keyValueStorage_createInteractionStorageProvider;
  private Provider<InteractionStorage> interactionStorageProvider;
  private Provider<InteractionScheduler> interactionSchedulerProvider;
  private Provider<CampaignStorage> campaignStorageProvider;
  private Provider<CampaignNamespace> campaignNamespaceProvider;
  /**
   * Three campaign loaders (remote, raw and local) that feed the campaign provider together with
   * the storage and the scheduler. The three interaction loaders further down follow the same
   * pattern.
   */
  private Provider<CampaignLoader> campaignLoader_remoteCampaignContentLoaderProvider;
  private Provider<CampaignLoader> campaignLoader_rawCampaignContentLoaderProvider;
  private Provider<CampaignLoader> campaignLoader_localCampaignContentLoaderProvider;
  /**
   * A constant supplier returning "prod" on every call. The campaign provider and the interaction
   * provider each receive it twice, in two argument positions.
   */
  private Provider<StringSupplier> stringSupplierProvider;
  private Provider<CampaignProvider> campaignProviderProvider;
  private Provider<PendingNotificationRepository> pendingNotificationRepositoryProvider;
  private Provider<PendingNotificationManager> pendingNotificationManagerProvider;
  private Provider<StartSkillGoalHelper> startSkillGoalHelperProvider;
  private Provider<AbstractedAnalytics> abstractedAnalyticsProvider;
  private Provider<DefaultNamespace> defaultNamespaceProvider;
  private Provider<DeviceNamespace> deviceNamespaceProvider;
  private Provider<EventNamespace> eventNamespaceProvider;
  private Provider<InteractionNamespace> interactionNamespaceProvider;
  private Provider<PremiumNamespace> premiumNamespaceProvider;
  private Provider<TimeNamespace> timeNamespaceProvider;
  private Provider<UserNamespace> userNamespaceProvider;
  private Provider<UiNamespace> uiNamespaceProvider;
  private Provider<RuleDateTime> ruleDateTimeProvider;
  private Provider<CurrentSkillTrackProvider> currentSkillTrackProviderProvider;
  /**
   * The context shared by the rule engine, the behaviour manager and the notification content
   * manager. It gathers the ten namespaces, the rule clock and the current skill track provider.
   */
  private Provider<RuleEngineContext> ruleEngineContextProvider;
  private Provider<RuleEngine> ruleEngineProvider;
  private Provider<NotificationContentManager> notificationContentManagerProvider;
  private Provider<NotificationManager> notificationManagerProvider;
  private Provider<StorableBoolean> storableBoolean_newPathActivatedProvider;
  /**
   * A nullable string under the "user" storage. Its key is
   * SubKeyValueStorage.buildKey(SkillManager.PREFS_NAME, "currentSkillTrack"). The live challenge
   * manager and the skill manager share this object.
   */
  private Provider<StorableString> storableString_onboardingJourneyProvider;
  /**
   * One DateTimeFactory shared by the challenge scheduler, the challenge manager, the subscription
   * watcher and the activity-scoped live challenge stats.
   */
  private Provider<DateTimeProvider.DateTimeFactory> dateTimeProvider_DateTimeFactoryProvider;
  private Provider<KeyValueStorage> keyValueStorage_appKeyValueStorageProvider;
  private Provider<LiveChallengeNotificationScheduler> liveChallengeNotificationSchedulerProvider;
  private Provider<LiveChallengeManager> liveChallengeManagerProvider;
  private Provider<SkillManager> skillManagerProvider;
  private Provider<WeeklyReportGenerator> weeklyReportGeneratorProvider;
  private Provider<WeeklyReportManager> weeklyReportManagerProvider;
  private Provider<EventCountProcessor> eventCountProcessorProvider;
  private Provider<KeyValueStorage> keyValueStorage_keyValueStorage_createBehaviourManagerProvider;
  private Provider<InteractionLoader> interactionLoader_remoteInteractionLoaderProvider;
  private Provider<InteractionLoader> interactionLoader_rawInteractionLoaderProvider;
  private Provider<InteractionLoader> interactionLoader_localInteractionLoaderProvider;
  private Provider<InteractionProvider> interactionProviderProvider;
  private Provider<InteractionManager> interactionManagerProvider;
  private Provider<CampaignManager> campaignManagerProvider;
  private Provider<Hints> hintsProvider;
  private Provider<BehaviourManager> behaviourManagerProvider;
  private Provider<Billing> billingProvider;
  private Provider<InventoryManager> inventoryManagerProvider;
  private Provider<PrematurelyCanceledSubscriptionWatcher> prematurelyCanceledSubscriptionWatcherProvider;
  private Provider<DailyCheckManager> dailyCheckManagerProvider;
  private Provider<LocalBroadcastManager> localBroadcastManagerProvider;
  private Provider<AlarmPresenter> alarmPresenterProvider;
  private Provider<StorableBoolean> storableBoolean_volumeRampEnabledProvider;
  private Provider<StorableBoolean> storableBoolean_ttsEnabledSettingProvider;
  private Provider<StorableBoolean> storableBoolean_ritualSoundEnabledProvider;
  /**
   * The premium, subscription, subscribe, restore, unlock-journeys and bypass-sphere suppliers all
   * come from the same distribution-flavor factory. Each is wrapped in its own DoubleCheck, so
   * each is a distinct scoped object.
   */
  private Provider<BooleanSupplier> booleanSupplier_premiumCheckProvider;
  private Provider<BooleanSupplier> booleanSupplier_subscriptionCheckProvider;
  private Provider<ReferrerController> referrerControllerProvider;
  private Provider<BroadcastReceiver> broadcastReceiverProvider;
  private Provider<Set<BroadcastReceiver>> set_BroadcastReceiverProvider;
  private Provider<InAppMessageApi> inAppMessageApiProvider;
  private Provider<DeepLinkMessageResolver> deepLinkMessageResolverProvider;
  /**
   * The TTS mode enum flag. TtsChoiceDialogPreference is its only consumer.
   */
  private Provider<StorableEnum<TtsMode>> storableEnum_TtsModeProvider;
  private Provider<ShareDeepLinkValidator> shareDeepLinkValidatorProvider;
  private Provider<ShareConfigProvider> shareConfigProvider_fallbackSharingConfigProviderProvider;
  private Provider<ShareConfigProvider> shareConfigProviderProvider;
  private Provider<DeepLinkHandlerManager> deepLinkHandlerManagerProvider;
  private Provider<HabitSearchProvider> habitSearchProviderProvider;
  private Provider<AddHabitContract.Presenter> addHabitContract_PresenterProvider;
  private Provider<BooleanSupplier> booleanSupplier_subscribeEnabledProvider;
  private Provider<BooleanSupplier> booleanSupplier_restoreEnabledProvider;
  private Provider<StorableBoolean> storableBoolean_onboardingStorageProvider;
  private Provider<OnboardingProvider> onboardingProviderProvider;
  private Provider<KeyValueStorage> keyValueStorageProvider;
  private Provider<JourneyResetHelper> journeyResetHelperProvider;
  private Provider<OnboardingManagerFactory> onboardingManagerFactoryProvider;
  private Provider<OnboardingManager> onboardingManagerProvider;
  private Provider<AlarmContract.Presenter> alarmContract_PresenterProvider;
  private Provider<StorableBoolean> storableBoolean_muteStorageProvider;
  private Provider<StorableBoolean> storableBoolean_ttsEnabledStorageProvider;
  private Provider<StorableBoolean> storableBoolean_headEnabledStorageProvider;
  private Provider<StorableInteger> storableInteger_snoozeCountStorageProvider;
  private Provider<Store> storeProvider;
  private Provider<StorableBoolean> storableBoolean_overlayEnabledProvider;
  private Provider<ChallengeIntroContract.Presenter> challengeIntroContract_PresenterProvider;
  private Provider<ChallengeOnboardingContract.Presenter> challengeOnboardingContract_PresenterProvider;
  private Provider<StorableBoolean> storableBoolean_welcomeShownProvider;
  private Provider<StorableBoolean> storableBoolean_tutorialShownProvider;
  private Provider<HabitDetailContract.Presenter> habitDetailContract_PresenterProvider;
  private Provider<AppUpdateDialogsManager> appUpdateDialogsManagerProvider;
  private Provider<StorableBoolean> storableBoolean_ritualBubbleShownProvider;
  private Provider<StorableInteger> storableInteger_shownRitualCounterProvider;
  private Provider<StorableBoolean> storableBoolean_onboardingCompletedProvider;
  private Provider<StorableBoolean> storableBoolean_introCompletedProvider;
  /**
   * "dayStartHour", default 4, injected into MainActivity. storableInteger_valueStorageProvider
   * and storableInteger_storableIntegerProvider wrap the same key and default as separate objects,
   * for the advanced settings presenter and the QA settings screen.
   */
  private Provider<StorableInteger> storableInteger_dayStartHourProvider;
  private Provider<StorableBoolean> storableBoolean_tutorialHiddenStorableBooleanProvider;
  private Provider<StorableBoolean> storableBoolean_dailyCallsOnLockedFeatureCounterProvider;
  private Provider<ShareManager> shareManagerProvider;
  private Provider<NoteRepository> noteRepositoryProvider;
  private Provider<NoteManagingContract.Presenter> noteManagingContract_PresenterProvider;
  private Provider<NetworkStatusWatcher> networkStatusWatcherProvider;
  private Provider<DataInitializer> dataInitializerProvider;
  private Provider<FetchRemoteConfigKeyValueStorageListenerImpl> fetchRemoteConfigKeyValueStorageListenerImplProvider;
  private Provider<PlayRitualContract.Presenter> playRitualContract_PresenterProvider;
  private Provider<PlayRitualSoundManager> playRitualSoundManagerProvider;
  private Provider<SkillTrackContract.Presenter> skillTrackContract_PresenterProvider;
  private Provider<SupportEmailInfoGenerator> supportEmailInfoGeneratorProvider;
  private Provider<Reporter> reporterProvider;
  private Provider<Random> randomProvider;
  private Provider<DownloadMissingChallengeUseCase> downloadMissingChallengeUseCaseProvider;
  private Provider<SuperPowerListContract.Presenter> superPowerListContract_PresenterProvider;
  private Provider<CreateHabitContract.Presenter> createHabitContract_PresenterProvider;
  private Provider<CreateMedContract.Presenter> createMedContract_PresenterProvider;
  private Provider<CreateRitualContract.Presenter> createRitualContract_PresenterProvider;
  private Provider<KeywordProcessor> keywordProcessorProvider;
  private Provider<FastTrainingContract.Presenter> fastTrainingContract_PresenterProvider;
  private Provider<LottieLoader> lottieLoaderProvider;
  private Provider<StorableString> storableString_userMetadataStorableStringProvider;
  private Provider<NextSkillTrackProvider> nextSkillTrackProviderProvider;
  private Provider<StorableBoolean> storableBoolean_extendedLockStorableProvider;
  private Provider<StorableBoolean> storableBoolean_storableFlagProvider;
  private Provider<StorableBoolean> storableBoolean_soundsEnabledProvider;
  private Provider<ReorderHabitContract.Presenter> reorderHabitContract_PresenterProvider;
  private Provider<ReportContract.Presenter> reportContract_PresenterProvider;
  private Provider<RitualCalendarContract.Presenter> ritualCalendarContract_PresenterProvider;
  private Provider<StorableBoolean> storableBoolean_alarmPromptFlagProvider;
  /**
   * Backs the "skillGoalProgressDefaultsRead" key with default false. The skill goal progress
   * manager is its only consumer.
   */
  private Provider<StorableBoolean> storableBoolean_versionCodeProvider;
  private Provider<SkillGoalProgressManager> skillGoalProgressManagerProvider;
  private Provider<RitualStatContract.Presenter> ritualStatContract_PresenterProvider;
  private Provider<RitualTimelineContract.Presenter> ritualTimelineContract_PresenterProvider;
  private Provider<SelectTrainingContract.Presenter> selectTrainingContract_PresenterProvider;
  private Provider<StorableInteger> storableInteger_valueStorageProvider;
  private Provider<AdvancedSettingsContract.Presenter> advancedSettingsContract_PresenterProvider;
  private Provider<BooleanSupplier> booleanSupplier_unlockJourneysSupplierProvider;
  private Provider<BooleanSupplier> booleanSupplier_bypassSphereSupplierProvider;
  private Provider<StorableInteger> storableInteger_storableIntegerProvider;
  private Provider<StorableBoolean> storableBoolean_backgroundSoundEnabledProvider;
  private Provider<StorableBoolean> storableBoolean_ttsEnabledProvider;
  private Provider<SettingsSphereContract.Presenter> settingsSphereContract_PresenterProvider;
  private Provider<ChallengeCompletedContract.Presenter> challengeCompletedContract_PresenterProvider;
  private Provider<SkillTrackEndContract.Presenter> skillTrackEndContract_PresenterProvider;
  private Provider<SkillGoalStreakResolver> skillGoalStreakResolverProvider;
  private Provider<SkillTrackStartContract.Presenter> skillTrackStartContract_PresenterProvider;
  private Provider<SkillTrackListContract.Presenter> skillTrackListContract_PresenterProvider;
  private Provider<SphereDialogsConfigProvider> sphereDialogsConfigProvider_fallbackProviderProvider;
  private Provider<SphereDialogsConfigProvider> sphereDialogsConfigProviderProvider;
  private Provider<FullSphereDialogContract.Presenter> fullSphereDialogContract_PresenterProvider;
  private Provider<TrainingDownloadScheduler> trainingDownloadSchedulerProvider;
  private Provider<TrainingDownloadManager> trainingDownloadManagerProvider;
  private Provider<TrainingContract.Presenter> trainingContract_PresenterProvider;
  /**
   * The four analytics trees that trees() returns, in this order: Answers, Amplitude, behaviour
   * manager and Firebase.
   */
  private Provider<Analytics.Tree> analytics_Tree_provideAnswersTreeProvider;
  private Provider<Application> applicationProvider;
  private Provider<Analytics.Tree> analytics_Tree_provideAmplitudeTreeProvider;
  private Provider<Analytics.Tree> analytics_Tree_bindBehaviourManagerProvider;
  private Provider<Analytics.Tree> analytics_Tree_bindFirebaseAnalyticsTreeProvider;
  /**
   * The four module-provided initializers. initializers() returns them after NotificationChannels,
   * in listing order.
   */
  private Provider<SylaVikApplication.Initializer> sylaVikApplication_Initializer_createInitializerProvider;
  private Provider<SylaVikApplication.Initializer> sylaVikApplication_Initializer_createTrainingDownloaderInitializerProvider;
  private Provider<SylaVikApplication.Initializer> sylaVikApplication_Initializer_createBackupInitializerProvider;
  private Provider<SylaVikApplication.Initializer> sylaVikApplication_Initializer_createDailyCheckInitializerProvider;
  private Provider<NotificationChannels> notificationChannelsProvider;
  private Provider<StorableBoolean> storableBoolean_hasAlarmAnalyticsBeenSentProvider;
  private Provider<Application.ActivityLifecycleCallbacks> application_ActivityLifecycleCallbacksProvider;
  private Provider<Application.ActivityLifecycleCallbacks> application_ActivityLifecycleCallbacks_provideSyncLifeCycleCallbacksProvider;
  private Provider<StorableBoolean> storableBoolean_interstitialEnabledProvider;
  private Provider<FirebaseCloudMessageHandler> firebaseCloudMessageHandlerProvider;
  private Provider<FeatureFetchListener> featureFetchListenerProvider;
  private Provider<KeyValueStorage> keyValueStorage_oldKeyValueStorageProvider;
  private Provider<KeyValueStorage> keyValueStorage_inAppMessagesStorageProvider;
  private Provider<InteractionHolderRepository> interactionHolderRepositoryProvider;

  /**
   * Copies the modules and then runs initialize(). The Application is read from appModule, which
   * build() has already checked is set.
   */
  private DaggerAppComponent(Builder builder) {
    this.application = builder.appModule.getApplication();
    this.analyticsModule = builder.analyticsModule;
    this.androidModule = builder.androidModule;
    this.appFlavorModule = builder.appFlavorModule;
    this.appModule = builder.appModule;
    this.configModule = builder.configModule;
    this.dataModule = builder.dataModule;
    this.deepLinkHandlerModule = builder.deepLinkHandlerModule;
    this.managerModule = builder.managerModule;
    this.ruleEngineModule = builder.ruleEngineModule;
    this.updateModule = builder.updateModule;
    // initialize() must come after the field copies above. Factory calls such as
    // AndroidModule_ProvideWatchInfoFactory.create(androidModule) read the module fields
    // immediately and would get null otherwise.
    initialize();
  }

  /**
   * The only way to create the component, since the constructor is private. Callers must supply an
   * AppModule before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every provider. None of these lines calls get() directly, so objects are built only
   * when a caller first asks. A line that reads a field directly needs it assigned above. Where
   * the field comes later, as with skillManagerProvider, notificationManagerProvider or
   * ruleEngineProvider, the line passes () -> field.get() instead. The lambda captures this and
   * reads the field at call time, by which point initialize() has finished.
   */
  private void initialize() {
    // Scoped so the application is handed out as one Context for the open helper, device info,
    // storage and Android services.
    this.contextProvider = DoubleCheck.provider(() -> application);
    this.openHelperCreatorProvider = DoubleCheck.provider(() -> new OpenHelperCreator(contextProvider.get()));
    this.platformMigrationFactoryProvider = DoubleCheck.provider(() -> new PlatformMigrationFactory());
    // The distribution-flavor module decides how the Database is made from the helper creator and
    // the migration factory. Everything scoped on it (repositories and named storages) shares the
    // result.
    this.databaseProvider = DoubleCheck.provider(DistributionFlavorModule_CreateDatabaseFactory.create(openHelperCreatorProvider, platformMigrationFactoryProvider));
    // Like the other repositories here, this is built once from the Database. Later get() calls
    // return the same instance.
    this.reminderRepositoryProvider = DoubleCheck.provider(() -> new ReminderRepository(databaseProvider.get()));
    this.booleanSupplierProvider = DoubleCheck.provider(DistributionFlavorModule_ProvideFalseSupplierFactory.create());
    // The inner cast gives the lambda its LongSupplier target inside the Provider lambda. Every
    // call returns 43200.
    this.longSupplierProvider = DoubleCheck.provider(() -> (LongSupplier) () -> 43200L);
    this.keyValueStorageFactoryProvider = DoubleCheck.provider(() -> new KeyValueStorageFactory(databaseProvider.get()));
    // Storage "user". UserStorage on the next lines pairs it with the JSON mapper.
    this.keyValueStorage_userPrefStorageProvider = DoubleCheck.provider(() -> keyValueStorageFactoryProvider.get().create("user"));
    // A fresh Gson with no registered type adapters. RemoteFile values are parsed by the separate
    // Gson inside the Retrofit converter, not by this mapper.
    this.jSONMapperProvider = DoubleCheck.provider(() -> new GsonJSONMapper(new Gson()));
    this.userStorageProvider = DoubleCheck.provider(() -> new UserStorage(keyValueStorage_userPrefStorageProvider.get(), jSONMapperProvider.get()));
    this.keyValueStorage_experimentsStorageProvider = DoubleCheck.provider(() -> keyValueStorageFactoryProvider.get().create("experiments"));
    this.experimentsStorageProvider = DoubleCheck.provider(() -> new ExperimentsStorage(keyValueStorage_experimentsStorageProvider.get()));
    this.deviceInfoProviderProvider = DoubleCheck.provider(() -> new AndroidDeviceInfoProvider(contextProvider.get()));
    // Storage "eventCounter", wrapped by RuleEngineModule into the EventCounterStorage.
    this.keyValueStorage_keyValueStorage_createEventCounterStorageProvider = DoubleCheck.provider(() -> keyValueStorageFactoryProvider.get().create("eventCounter"));
    this.eventCounterStorageProvider = DoubleCheck.provider(RuleEngineModule_ProvideEventCounterStorageFactory.create(ruleEngineModule, keyValueStorage_keyValueStorage_createEventCounterStorageProvider));
    this.keyValueStorage_appProvider = DoubleCheck.provider(() -> keyValueStorageFactoryProvider.get().create("app"));
    // "mindfulSessionActivated", default false, in the "app" storage. Only the day-of-use provider
    // reads it.
    this.storableBoolean_mindfulSessionActivatedStorageProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "mindfulSessionActivated", false));
    this.dayOfUseProviderProvider = DoubleCheck.provider(ConfigModule_CreateDayOfUseProviderFactory.create(eventCounterStorageProvider, storableBoolean_mindfulSessionActivatedStorageProvider));
    this.watchInfoProviderProvider = DoubleCheck.provider(AndroidModule_ProvideWatchInfoFactory.create(androidModule));
    // Takes five providers, not values. Whether and when it calls get() on them is up to the
    // AnalyticsModule factory.
    this.traitsBuilderProvider = DoubleCheck.provider(AnalyticsModule_ProvideTraitsBuilderFactory.create(analyticsModule, userStorageProvider, experimentsStorageProvider, deviceInfoProviderProvider, dayOfUseProviderProvider, watchInfoProviderProvider));
    // The Firebase tree needs the traits builder, user storage and day-of-use.
    // remoteConfigProvider depends on it, and trees() exposes it through a separate bind provider.
    this.firebaseAnalyticsTreeProvider = DoubleCheck.provider(AnalyticsModule_ProvideFirebaseAnalyticsTreeFactory.create(analyticsModule, contextProvider, traitsBuilderProvider, userStorageProvider, dayOfUseProviderProvider));
    // Remote config is built from the flavor supplier, the constant 43200 supplier and the
    // Firebase tree. About half of the later bindings depend on it.
    this.remoteConfigProvider = DoubleCheck.provider(ConfigModule_CreateRemoteConfigFactory.create(booleanSupplierProvider, longSupplierProvider, firebaseAnalyticsTreeProvider));
    this.ritualRepositoryProvider = DoubleCheck.provider(() -> new RitualRepository(databaseProvider.get()));
    // The AndroidModule interceptor list. It is reused by the client below and by DownloadApiImpl.
    this.list_InterceptorProvider = DoubleCheck.provider(AndroidModule_ProvideOkHttpInterceptorsFactory.create(androidModule));
    // A single OkHttpClient shared by Retrofit, Picasso and DownloadApiImpl.
    this.okHttpClientProvider = DoubleCheck.provider(AndroidModule_ProvideOkHttpClientFactory.create(androidModule, list_InterceptorProvider));
    // The base URL is the firebase_database_url string resource plus "/functions/". Retrofit
    // requires a base URL ending in "/", which the suffix provides. The converter uses its own
    // Gson with RemoteFileAdapter registered for RemoteFile. The call adapter runs calls through
    // TaskCallAdapterFactory on Task.BACKGROUND_EXECUTOR.
    this.retrofitProvider = DoubleCheck.provider(() -> new Retrofit.Builder().baseUrl(application.getString(R.string.firebase_database_url) + "/functions/").client(okHttpClientProvider.get()).addConverterFactory(GsonConverterFactory.create(new GsonBuilder().registerTypeAdapter(RemoteFile.class, new RemoteFileAdapter()).create())).addCallAdapterFactory(TaskCallAdapterFactory.create(Task.BACKGROUND_EXECUTOR)).build());
    // Retrofit.create builds the ContentService interface proxy. FunctionsService is created from
    // the same Retrofit further down.
    this.contentServiceProvider = DoubleCheck.provider(() -> retrofitProvider.get().create(ContentService.class));
    // File storage rooted in the application context. The download API, content API, several
    // repositories, loaders, backup and store use it.
    this.fileStorageProvider = DoubleCheck.provider(AppModule_CreateFileStorageFactory.create(contextProvider));
    // DownloadApiImpl gets the shared client and the interceptor list as separate arguments.
    this.downloadApiProvider = DoubleCheck.provider(() -> new DownloadApiImpl(fileStorageProvider.get(), okHttpClientProvider.get(), list_InterceptorProvider.get()));
    this.contentConfigProvider = DoubleCheck.provider(ConfigModule_CreateContentConfigFactory.create(contextProvider));
    this.keyValueStorage_remoteConfigCacheProvider = DoubleCheck.provider(() -> keyValueStorageFactoryProvider.get().create("remoteConfigCache"));
    // Content config provider: the bundled content config, the "remoteConfigCache" storage, remote
    // config and the JSON mapper. ContentApiImpl and the onboarding provider read it, and update
    // key 40 receives it.
    this.contentConfigProviderProvider = DoubleCheck.provider(ConfigModule_CreateContentConfigProviderFactory.create(contentConfigProvider, keyValueStorage_remoteConfigCacheProvider, remoteConfigProvider, jSONMapperProvider));
    // ContentApiImpl combines the content service, the download API, file storage and the content
    // config provider. Every content-backed repository and the Skill, SkillLevel, Tip, Training
    // and TrainingStep APIs go through this single instance.
    this.contentApiProvider = DoubleCheck.provider(() -> new ContentApiImpl(contextProvider.get(), contentServiceProvider.get(), downloadApiProvider.get(), fileStorageProvider.get(), contentConfigProviderProvider.get()));
    // The habit repository reads the database and the content API. UserHabitRepository below
    // builds on it.
    this.habitRepositoryProvider = DoubleCheck.provider(() -> new HabitRepository(databaseProvider.get(), contentApiProvider.get()));
    this.userHabitRepositoryProvider = DoubleCheck.provider(() -> new UserHabitRepository(databaseProvider.get(), habitRepositoryProvider.get()));
    // DataModule builds the stat repository from the database and the user-habit, ritual and
    // reminder repositories.
    this.statRepositoryProvider = DoubleCheck.provider(DataModule_ProvideStatRepositoryFactory.create(dataModule, databaseProvider, userHabitRepositoryProvider, ritualRepositoryProvider, reminderRepositoryProvider));
    this.userActionRepositoryProvider = DoubleCheck.provider(() -> new UserActionRepository(databaseProvider.get()));
    // The user action manager combines stat, ritual, user-habit, user-action and reminder
    // repositories. The alarm and play presenters, the floating views and the QA screen share it.
    this.userActionManagerProvider = DoubleCheck.provider(ManagerModule_CreateUserActionManagerFactory.create(statRepositoryProvider, ritualRepositoryProvider, userHabitRepositoryProvider, userActionRepositoryProvider, reminderRepositoryProvider));
    // Not wrapped in DoubleCheck, so each get() builds a new AlarmHeadPresenter. Each injected
    // AlarmHeadService gets its own.
    this.alarmHeadPresenterProvider = () -> new AlarmHeadPresenter(ritualRepositoryProvider.get(), userHabitRepositoryProvider.get(), userActionManagerProvider.get());
    // Picasso takes the shared OkHttp client, so image requests go through the same interceptors
    // as API calls.
    this.picassoProvider = DoubleCheck.provider(AndroidModule_ProvidePicassoFactory.create(androidModule, contextProvider, okHttpClientProvider));
    this.reminderSchedulerProvider = DoubleCheck.provider(ManagerModule_CreateReminderSchedulerFactory.create(contextProvider));
    this.storableInteger_versionCodeProvider = DoubleCheck.provider(() -> new StorableInteger(keyValueStorage_appProvider.get(), "versionCode", 0));
    // The ritual alarm resolver reads the reminder repository and the versionCode integer. The
    // reminder manager, the app namespace and the notification content manager use it.
    this.ritualAlarmResolverProvider = DoubleCheck.provider(ManagerModule_CreateRitualAlarmResolverFactory.create(reminderRepositoryProvider, storableInteger_versionCodeProvider));
    // The reminder manager is central to alarms: services, receivers, presenters, backup,
    // sync-free updates 3 and 4, and several screens take it.
    this.reminderManagerProvider = DoubleCheck.provider(ManagerModule_CreateReminderManagerFactory.create(reminderRepositoryProvider, userHabitRepositoryProvider, reminderSchedulerProvider, storableInteger_versionCodeProvider, ritualRepositoryProvider, ritualAlarmResolverProvider));
    // SubKeyValueStorage over the "app" storage. Its user-storage counterpart is built three lines
    // below.
    this.subKeyValueStorageProvider = DoubleCheck.provider(() -> new SubKeyValueStorage(keyValueStorage_appProvider.get()));
    this.storableInteger_versionCodeStorableProvider = DoubleCheck.provider(() -> new StorableInteger(keyValueStorage_appProvider.get(), "versionCode", 0));
    this.storableBoolean_pushEnabledStorableProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "pushEnabled", true));
    // SubKeyValueStorage over "user". Only the skill manager receives it.
    this.subKeyValueStorage_userSubKeyValueStorageProvider = DoubleCheck.provider(() -> new SubKeyValueStorage(keyValueStorage_userPrefStorageProvider.get()));
    this.skillApiProvider = DoubleCheck.provider(() -> new SkillApi(contentApiProvider.get()));
    this.skillTrackRepositoryProvider = DoubleCheck.provider(() -> new SkillTrackRepository(databaseProvider.get(), contentApiProvider.get()));
    // The skill repository also needs the skill track repository and file storage, so fetching it
    // builds both.
    this.skillRepositoryProvider = DoubleCheck.provider(() -> new SkillRepository(databaseProvider.get(), skillApiProvider.get(), fileStorageProvider.get(), skillTrackRepositoryProvider.get()));
    this.skillGoalRepositoryProvider = DoubleCheck.provider(() -> new SkillGoalRepository(databaseProvider.get(), contentApiProvider.get()));
    this.skillLevelApiProvider = DoubleCheck.provider(() -> new SkillLevelApi(contentApiProvider.get()));
    // The skill level repository pulls in the skill goal, skill, skill level API and file storage.
    // It is one of the most widely injected repositories.
    this.skillLevelRepositoryProvider = DoubleCheck.provider(() -> new SkillLevelRepository(databaseProvider.get(), skillGoalRepositoryProvider.get(), skillRepositoryProvider.get(), skillLevelApiProvider.get(), fileStorageProvider.get()));
    // The ritual edit manager has ten dependencies across habits, reminders, skills, rituals,
    // remote config and user storage. The skill manager, the start helper, the default namespace
    // and several presenters share it.
    this.ritualEditManagerProvider = DoubleCheck.provider(ManagerModule_CreateRitualEditManagerFactory.create(userHabitRepositoryProvider, reminderManagerProvider, userActionManagerProvider, habitRepositoryProvider, skillRepositoryProvider, skillLevelRepositoryProvider, ritualRepositoryProvider, reminderRepositoryProvider, remoteConfigProvider, userStorageProvider));
    this.tipApiProvider = DoubleCheck.provider(() -> new TipApi(contentApiProvider.get()));
    this.tipRepositoryProvider = DoubleCheck.provider(() -> new TipRepository(databaseProvider.get(), tipApiProvider.get()));
    this.trainingCategoryRepositoryProvider = DoubleCheck.provider(() -> new TrainingCategoryRepository(databaseProvider.get()));
    this.trainingApiProvider = DoubleCheck.provider(() -> new TrainingApi(contentApiProvider.get()));
    this.trainingRepositoryProvider = DoubleCheck.provider(() -> new TrainingRepository(databaseProvider.get(), trainingApiProvider.get()));
    this.trainingStepApiProvider = DoubleCheck.provider(() -> new TrainingStepApi(contentApiProvider.get()));
    this.trainingStepRepositoryProvider = DoubleCheck.provider(() -> new TrainingStepRepository(databaseProvider.get(), trainingStepApiProvider.get()));
    this.reportRepositoryProvider = DoubleCheck.provider(() -> new ReportRepository(databaseProvider.get()));
    this.ringtoneRepositoryProvider = DoubleCheck.provider(() -> new RingtoneRepository(databaseProvider.get(), contentApiProvider.get()));
    this.cardRepositoryProvider = DoubleCheck.provider(() -> new CardRepository(databaseProvider.get()));
    this.skillGoalHabitActionRepositoryProvider = DoubleCheck.provider(() -> new SkillGoalHabitActionRepository(databaseProvider.get()));
    this.skillGoalHabitStatRepositoryProvider = DoubleCheck.provider(() -> new SkillGoalHabitStatRepository(databaseProvider.get()));
    this.operationHolderRepositoryProvider = DoubleCheck.provider(() -> new OperationHolderRepository(databaseProvider.get()));
    this.defaultConfigValueProviderProvider = DoubleCheck.provider(ConfigModule_CreateDefaultConfigValueProviderFactory.create(contextProvider));
    // The superpower config reads remote config through the JSON mapper, with defaults from the
    // default config value provider. The superpower repository and the challenge onboarding screen
    // use it.
    this.superPowerConfigProviderProvider = DoubleCheck.provider(ConfigModule_ProvideSupePowerConfigProviderImplFactory.create(configModule, remoteConfigProvider, jSONMapperProvider, defaultConfigValueProviderProvider));
    this.superPowerRepositoryProvider = DoubleCheck.provider(() -> new SuperPowerRepository(databaseProvider.get(), superPowerConfigProviderProvider.get()));
    // Each of the 21 repositories is wrapped in DoubleCheck.lazy, so building the aggregate
    // creates none of them. A repository is built the first time it is read through the aggregate,
    // and always from the same scoped provider as its direct injections.
    this.repositoriesProvider = DoubleCheck.provider(() -> new RepositoriesLazyLoaded(DoubleCheck.lazy(statRepositoryProvider), DoubleCheck.lazy(habitRepositoryProvider), DoubleCheck.lazy(userHabitRepositoryProvider), DoubleCheck.lazy(userActionRepositoryProvider), DoubleCheck.lazy(ritualRepositoryProvider), DoubleCheck.lazy(reminderRepositoryProvider), DoubleCheck.lazy(tipRepositoryProvider), DoubleCheck.lazy(trainingCategoryRepositoryProvider), DoubleCheck.lazy(trainingRepositoryProvider), DoubleCheck.lazy(trainingStepRepositoryProvider), DoubleCheck.lazy(reportRepositoryProvider), DoubleCheck.lazy(skillRepositoryProvider), DoubleCheck.lazy(skillLevelRepositoryProvider), DoubleCheck.lazy(skillTrackRepositoryProvider), DoubleCheck.lazy(skillGoalRepositoryProvider), DoubleCheck.lazy(ringtoneRepositoryProvider), DoubleCheck.lazy(cardRepositoryProvider), DoubleCheck.lazy(skillGoalHabitActionRepositoryProvider), DoubleCheck.lazy(skillGoalHabitStatRepositoryProvider), DoubleCheck.lazy(operationHolderRepositoryProvider), DoubleCheck.lazy(superPowerRepositoryProvider)));
    this.remoteJourneyChallengesConfigProviderProvider = DoubleCheck.provider(AppModule_CreateJourneyChallengesConfigProviderFactory.create(remoteConfigProvider, jSONMapperProvider));
    // The ritual resolver takes the Repositories aggregate, the remote journey challenges config
    // and user storage.
    this.ritualResolverProvider = DoubleCheck.provider(ManagerModule_CreateRitualResolverFactory.create(repositoriesProvider, remoteJourneyChallengesConfigProviderProvider, userStorageProvider));
    // "pushEnabled", default true, a separate object from
    // storableBoolean_pushEnabledStorableProvider. This one goes to the notification manager and
    // the settings presenter.
    this.storableBoolean_pushEnabledProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "pushEnabled", true));
    this.storableBoolean_soundEnabledProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "soundEnabled", true));
    this.storableBoolean_vibrateEnabledProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "vibrateEnabled", true));
    this.storableBoolean_storableBooleanProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "pathActivated", true));
    this.storableBoolean_storableBoolean_HabitHeadsCheckBoxPreferenceProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "habitHeadsEnabled", true));
    // The sphere config is built from the context and user storage. The premium manager, the
    // premium namespace and the subscription watcher read it.
    this.sphereConfigProvider = DoubleCheck.provider(ManagerModule_CreateSphereConfigFactory.create(contextProvider, userStorageProvider));
    // Storage "app" again, behind its own DoubleCheck. Backup and update key 33 use this one.
    this.keyValueStorage_appPrefStorageProvider = DoubleCheck.provider(() -> keyValueStorageFactoryProvider.get().create("app"));
    // operationDependencies() is called inside the lambda, so the map is assembled only on the
    // first get(). By then skillManagerProvider and the other fields it reads are assigned.
    // Calling it directly on this line would store null for the skill manager, which is assigned
    // further down.
    this.operationSchedulerProvider = DoubleCheck.provider(() -> new OperationPool(operationDependencies()));
    this.challengesConfigProvider_localChallengesConfigProviderProvider = DoubleCheck.provider(() -> new LocalChallengesConfigProvider(contextProvider.get(), jSONMapperProvider.get()));
    // The AppModule factory gets remote config, the JSON mapper and the local provider from the
    // line above. Sync, live challenge, skill and main-screen bindings consume the result.
    this.challengesConfigProviderProvider = DoubleCheck.provider(AppModule_ProvideChallengesConfigProviderFactory.create(appModule, remoteConfigProvider, jSONMapperProvider, challengesConfigProvider_localChallengesConfigProviderProvider));
    this.storableBoolean_pathActivatedProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "pathActivated", true));
    // Storage "ui", wrapped by UiStorage with the JSON mapper.
    this.keyValueStorage_uiPrefStorageProvider = DoubleCheck.provider(() -> keyValueStorageFactoryProvider.get().create("ui"));
    this.uiStorageProvider = DoubleCheck.provider(() -> new UiStorage(keyValueStorage_uiPrefStorageProvider.get(), jSONMapperProvider.get()));
    // The sync manager is assigned before the skill manager, so it reaches it through a lambda. It
    // also takes the operation scheduler, challenges config, the second pathActivated flag, UI
    // storage and remote config.
    this.syncManagerProvider = DoubleCheck.provider(ManagerModule_CreateSyncManagerFactory.create(contextProvider, repositoriesProvider, () -> skillManagerProvider.get(), operationSchedulerProvider, challengesConfigProviderProvider, storableBoolean_pathActivatedProvider, uiStorageProvider, remoteConfigProvider));
    // FunctionsService shares the Retrofit above. The function API adds device info and user
    // storage to it.
    this.functionsServiceProvider = DoubleCheck.provider(() -> retrofitProvider.get().create(FunctionsService.class));
    this.functionApiProvider = DoubleCheck.provider(() -> new FunctionApiImpl(functionsServiceProvider.get(), deviceInfoProviderProvider.get(), userStorageProvider.get()));
    this.versionMapApiProvider = DoubleCheck.provider(() -> new VersionMapApiImpl());
    // The user API combines the function API, user storage, the version map API and device info.
    this.userApiProvider = DoubleCheck.provider(() -> new UserApiImpl(functionApiProvider.get(), userStorageProvider.get(), versionMapApiProvider.get(), deviceInfoProviderProvider.get()));
    // The auth manager takes user storage, the user API, file storage and the download API. It is
    // injected into many screens and receivers.
    this.userAuthManagerProvider = DoubleCheck.provider(() -> new UserAuthManagerImpl(userStorageProvider.get(), userApiProvider.get(), fileStorageProvider.get(), downloadApiProvider.get()));
    this.remoteFileStorageProvider = DoubleCheck.provider(AppModule_ProvideRemoteStorageFactory.create(appModule, fileStorageProvider));
    // AndroidJobManager gets Lazy handles to the backup, interaction and notification managers.
    // Backup itself depends on the job manager, and the Lazy handles break that loop. Inside the
    // outer lambda DoubleCheck.lazy(backupManagerProvider) runs only at get() time, when the field
    // is already set.
    this.androidJobManagerProvider = DoubleCheck.provider(() -> new AndroidJobManager(contextProvider.get(), jSONMapperProvider.get(), DoubleCheck.lazy(backupManagerProvider), DoubleCheck.lazy(() -> interactionManagerProvider.get()), DoubleCheck.lazy(() -> notificationManagerProvider.get())));
    this.keyValueStorage_keyValueStorage_createVersionStorageProvider = DoubleCheck.provider(() -> keyValueStorageFactoryProvider.get().create("version"));
    // Version storage over the "version" storage, exposed by versionStorage().
    this.versionStorageProvider = DoubleCheck.provider(UpdateModule_CreateVersionStorageFactory.create(updateModule, keyValueStorage_keyValueStorage_createVersionStorageProvider));
    // Builds the whole update table on first get(), so all 40 Update objects are created at once.
    // Later calls return the same map.
    this.map_Integer_UpdateProvider = DoubleCheck.provider(() -> updateMap());
    this.keyValueStorage_behaviourStorageProvider = DoubleCheck.provider(() -> keyValueStorageFactoryProvider.get().create("behaviour"));
    this.keyValueStorage_featuresStorageProvider = DoubleCheck.provider(() -> keyValueStorageFactoryProvider.get().create("features"));
    // The backup manager has the largest dependency set in the graph: the Database, the sync, user
    // and job managers, the update map and six named storages ("app", "ui", "user", "behaviour",
    // "features", "experiments").
    this.backupManagerProvider = DoubleCheck.provider(ManagerModule_ProvideBackupManagerFactory.create(managerModule, userStorageProvider, keyValueStorage_appPrefStorageProvider, keyValueStorageFactoryProvider, fileStorageProvider, deviceInfoProviderProvider, databaseProvider, reminderManagerProvider, syncManagerProvider, userApiProvider, userAuthManagerProvider, remoteFileStorageProvider, androidJobManagerProvider, trainingRepositoryProvider, trainingStepRepositoryProvider, trainingCategoryRepositoryProvider, versionStorageProvider, map_Integer_UpdateProvider, keyValueStorage_behaviourStorageProvider, keyValueStorage_uiPrefStorageProvider, keyValueStorage_userPrefStorageProvider, keyValueStorage_featuresStorageProvider, keyValueStorage_experimentsStorageProvider, versionMapApiProvider));
    // Storage "features", wrapped by FeatureStorage.
    this.featureStorageProvider = DoubleCheck.provider(() -> new FeatureStorage(keyValueStorage_featuresStorageProvider.get()));
    // Feature needs the rule engine, which is assigned at the end of the rule-engine block. The
    // lambda defers that read until Feature is first built.
    this.featureProvider = DoubleCheck.provider(ConfigModule_CreateFeatureFactory.create(featureStorageProvider, () -> ruleEngineProvider.get()));
    this.premiumManager_PricingProviderProvider = DoubleCheck.provider(AppModule_GetPricingProviderFactory.create(appModule));
    // The premium manager reaches the backup manager through a lambda, so backupManagerProvider is
    // read when the factory asks for it. It also takes the sphere config, the operation scheduler,
    // Repositories, Feature, device info, pricing and the auth manager.
    this.premiumManagerProvider = DoubleCheck.provider(ManagerModule_ProvidePremiumManagerFactory.create(managerModule, remoteConfigProvider, sphereConfigProvider, userStorageProvider, () -> backupManagerProvider.get(), operationSchedulerProvider, repositoriesProvider, featureProvider, deviceInfoProviderProvider, premiumManager_PricingProviderProvider, userAuthManagerProvider));
    this.skillGoalResolverProvider = DoubleCheck.provider(ManagerModule_CreateSkillGoalResolverFactory.create(userHabitRepositoryProvider, skillLevelRepositoryProvider, userStorageProvider));
    this.onboardingDefaultValuesProviderProvider = DoubleCheck.provider(ManagerModule_CreateOnboardingDefaultValuesProviderFactory.create(contextProvider, remoteConfigProvider));
    // The app namespace is the first rule-engine namespace. It reaches the skill manager through a
    // lambda and otherwise reads already-assigned providers: device info, the pathActivated flag,
    // event counts, premium, alarms, repositories and onboarding defaults.
    this.appNamespaceProvider = DoubleCheck.provider(RuleEngineModule_CreateAppNamespaceFactory.create(deviceInfoProviderProvider, storableBoolean_storableBooleanProvider, () -> skillManagerProvider.get(), userStorageProvider, eventCounterStorageProvider, premiumManagerProvider, ritualAlarmResolverProvider, repositoriesProvider, skillGoalResolverProvider, onboardingDefaultValuesProviderProvider, dayOfUseProviderProvider));
    this.keyValueStorage_keyValueStorage_createCampaignStorageProvider = DoubleCheck.provider(() -> keyValueStorageFactoryProvider.get().create("campaigns"));
    this.keyValueStorage_keyValueStorage_createInteractionStorageProvider = DoubleCheck.provider(() -> keyValueStorageFactoryProvider.get().create("interactions"));
    // Interaction storage over "interactions". The interaction scheduler on the next line runs
    // through the Android job manager.
    this.interactionStorageProvider = DoubleCheck.provider(RuleEngineModule_ProvideInteractionStorageFactory.create(ruleEngineModule, keyValueStorage_keyValueStorage_createInteractionStorageProvider));
    this.interactionSchedulerProvider = DoubleCheck.provider(RuleEngineModule_CreateInteractionSchedulerFactory.create(androidJobManagerProvider));
    // Campaign storage over "campaigns", plus the interaction storage and the scheduler.
    this.campaignStorageProvider = DoubleCheck.provider(RuleEngineModule_ProvideCampaignStorageFactory.create(ruleEngineModule, keyValueStorage_keyValueStorage_createCampaignStorageProvider, interactionStorageProvider, interactionSchedulerProvider));
    this.campaignNamespaceProvider = DoubleCheck.provider(RuleEngineModule_CreateCampaignNamespaceFactory.create(campaignStorageProvider));
    // The remote campaign loader reads remote config; the raw loader reads the application
    // context; the local loader reads file storage. All three parse with the JSON mapper.
    this.campaignLoader_remoteCampaignContentLoaderProvider = DoubleCheck.provider(RuleEngineModule_CreateRemoteCampaignLoaderFactory.create(remoteConfigProvider, jSONMapperProvider));
    this.campaignLoader_rawCampaignContentLoaderProvider = DoubleCheck.provider(RuleEngineModule_ProvideDefaultCampaignLoaderFactory.create(ruleEngineModule, contextProvider, jSONMapperProvider));
    this.campaignLoader_localCampaignContentLoaderProvider = DoubleCheck.provider(RuleEngineModule_CreateLocalCampaignLoaderFactory.create(jSONMapperProvider, fileStorageProvider));
    // A constant "prod" supplier shared by the campaign provider and the interaction provider.
    this.stringSupplierProvider = DoubleCheck.provider(() -> (StringSupplier) () -> "prod");
    // The campaign provider combines remote config, the three loaders, the campaign storage and
    // the scheduler. It receives the "prod" supplier in two argument positions.
    this.campaignProviderProvider = DoubleCheck.provider(RuleEngineModule_CreateCampaignProviderFactory.create(remoteConfigProvider, campaignLoader_remoteCampaignContentLoaderProvider, campaignLoader_rawCampaignContentLoaderProvider, campaignLoader_localCampaignContentLoaderProvider, campaignStorageProvider, stringSupplierProvider, stringSupplierProvider, interactionSchedulerProvider));
    this.pendingNotificationRepositoryProvider = DoubleCheck.provider(() -> new PendingNotificationRepository(databaseProvider.get()));
    // The pending notification manager needs the rule engine, which is assigned further down,
    // hence the lambda.
    this.pendingNotificationManagerProvider = DoubleCheck.provider(ManagerModule_CreatePendingNotificationManagerFactory.create(() -> ruleEngineProvider.get(), pendingNotificationRepositoryProvider));
    // The skill goal start helper reaches the skill manager through a lambda. Its other inputs,
    // such as the ritual edit manager and the ritual resolver, are already assigned.
    this.startSkillGoalHelperProvider = DoubleCheck.provider(ManagerModule_CreateStartSkillGoalHelperFactory.create(skillLevelRepositoryProvider, () -> skillManagerProvider.get(), ritualEditManagerProvider, userStorageProvider, remoteJourneyChallengesConfigProviderProvider, ritualResolverProvider));
    // The factory takes no inputs. Deep links, the editorial, onboarding and challenge screens,
    // and the subscription watcher share this one analytics facade.
    this.abstractedAnalyticsProvider = DoubleCheck.provider(ManagerModule_CreateAbstractedAnalyticsFactory.create());
    // The default namespace has the most inputs of any namespace. Notification manager and skill
    // manager come through lambdas because both are assigned later. Everything else it takes, from
    // campaign and interaction storage to the start helper, is already set.
    this.defaultNamespaceProvider = DoubleCheck.provider(RuleEngineModule_ProvideDefaultNamespaceFactory.create(ruleEngineModule, jSONMapperProvider, campaignProviderProvider, interactionStorageProvider, campaignStorageProvider, uiStorageProvider, userStorageProvider, eventCounterStorageProvider, () -> notificationManagerProvider.get(), () -> skillManagerProvider.get(), reminderManagerProvider, premiumManagerProvider, operationSchedulerProvider, pendingNotificationManagerProvider, ritualEditManagerProvider, repositoriesProvider, startSkillGoalHelperProvider, abstractedAnalyticsProvider));
    this.deviceNamespaceProvider = DoubleCheck.provider(RuleEngineModule_CreateDeviceNamespaceFactory.create(deviceInfoProviderProvider));
    this.eventNamespaceProvider = DoubleCheck.provider(RuleEngineModule_CreateEventNamespaceFactory.create(eventCounterStorageProvider));
    this.interactionNamespaceProvider = DoubleCheck.provider(RuleEngineModule_CreateInteractionNamespaceFactory.create(interactionStorageProvider));
    this.premiumNamespaceProvider = DoubleCheck.provider(RuleEngineModule_CreatePremiumNamespaceFactory.create(userStorageProvider, sphereConfigProvider));
    this.timeNamespaceProvider = DoubleCheck.provider(RuleEngineModule_CreateTimeNamespaceFactory.create());
    // The user namespace reaches the skill manager through a lambda. It also reads auth, skill
    // level and goal-stat data, event counts, experiments and watch info.
    this.userNamespaceProvider = DoubleCheck.provider(RuleEngineModule_ProvideUserNamespaceFactory.create(ruleEngineModule, userStorageProvider, userAuthManagerProvider, skillLevelRepositoryProvider, skillGoalHabitStatRepositoryProvider, () -> skillManagerProvider.get(), eventCounterStorageProvider, experimentsStorageProvider, watchInfoProviderProvider));
    this.uiNamespaceProvider = DoubleCheck.provider(RuleEngineModule_CreateUiNamespaceFactory.create(uiStorageProvider));
    this.ruleDateTimeProvider = DoubleCheck.provider(RuleEngineModule_CreateRuleDateTimeFactory.create());
    // The current skill track provider reaches the skill manager through a lambda, plus the track,
    // skill and level repositories.
    this.currentSkillTrackProviderProvider = DoubleCheck.provider(RuleEngineModule_CreateCurrentSkillTrackProviderFactory.create(() -> skillManagerProvider.get(), skillTrackRepositoryProvider, skillRepositoryProvider, skillLevelRepositoryProvider));
    // Gathers the ten namespaces (app, campaign, default, device, event, interaction, premium,
    // time, user and UI), the RuleDateTime and the current skill track provider into one
    // RuleEngineContext.
    this.ruleEngineContextProvider = DoubleCheck.provider(RuleEngineModule_CreateRuleEngineContextFactory.create(appNamespaceProvider, campaignNamespaceProvider, defaultNamespaceProvider, deviceNamespaceProvider, eventNamespaceProvider, interactionNamespaceProvider, premiumNamespaceProvider, timeNamespaceProvider, userNamespaceProvider, uiNamespaceProvider, ruleDateTimeProvider, currentSkillTrackProviderProvider));
    // The rule engine is assigned here. Every earlier line that needs it (Feature, pending
    // notifications, the default namespace) uses () -> ruleEngineProvider.get(). Later lines could
    // pass the field directly.
    this.ruleEngineProvider = DoubleCheck.provider(RuleEngineModule_CreateRuleEngineFactory.create(ruleEngineContextProvider));
    // Gets the engine through a lambda but the engine context directly, which is already assigned.
    // It also reads remote config, repositories, the goal resolver, the alarm resolver and
    // onboarding defaults.
    this.notificationContentManagerProvider = DoubleCheck.provider(ManagerModule_ProvideNotificationContentManagerFactory.create(managerModule, () -> ruleEngineProvider.get(), remoteConfigProvider, repositoriesProvider, skillGoalResolverProvider, ruleEngineContextProvider, ritualAlarmResolverProvider, onboardingDefaultValuesProviderProvider));
    // The notification manager reads the push, sound and vibrate flags, remote config, Picasso,
    // the content manager and the job manager. It is assigned here, so earlier namespaces and
    // managers use a lambda for it.
    this.notificationManagerProvider = DoubleCheck.provider(ManagerModule_CreateNotificationManagerFactory.create(contextProvider, userStorageProvider, storableBoolean_pushEnabledProvider, storableBoolean_soundEnabledProvider, storableBoolean_vibrateEnabledProvider, remoteConfigProvider, picassoProvider, notificationContentManagerProvider, androidJobManagerProvider));
    // A third separate object over the "pathActivated" key with default true. The skill manager is
    // its only consumer.
    this.storableBoolean_newPathActivatedProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "pathActivated", true));
    // The key is built with SubKeyValueStorage.buildKey from SkillManager.PREFS_NAME and
    // "currentSkillTrack". The default is null when nothing is stored.
    this.storableString_onboardingJourneyProvider = DoubleCheck.provider(() -> new StorableString(keyValueStorage_userPrefStorageProvider.get(), SubKeyValueStorage.buildKey(SkillManager.PREFS_NAME, "currentSkillTrack"), null));
    this.dateTimeProvider_DateTimeFactoryProvider = DoubleCheck.provider(() -> new DateTimeProvider.DateTimeFactory());
    // A fourth DoubleCheck over create("app"). The live challenge manager and the skill goal
    // progress manager take this one.
    this.keyValueStorage_appKeyValueStorageProvider = DoubleCheck.provider(() -> keyValueStorageFactoryProvider.get().create("app"));
    // The live challenge scheduler reaches the notification manager through a lambda. It also
    // takes the context, the job manager and the DateTimeFactory.
    this.liveChallengeNotificationSchedulerProvider = DoubleCheck.provider(ManagerModule_CreateLiveChallengeNotificationSchedulerFactory.create(contextProvider, () -> notificationManagerProvider.get(), androidJobManagerProvider, dateTimeProvider_DateTimeFactoryProvider));
    // The live challenge manager is built from the current-skill-track string, challenges config,
    // the clock, the "app" storage, skill tracks and the scheduler. The skill manager depends on
    // it, so it must be assigned first.
    this.liveChallengeManagerProvider = DoubleCheck.provider(ManagerModule_ProvideLiveChallengeManagerFactory.create(managerModule, storableString_onboardingJourneyProvider, challengesConfigProviderProvider, dateTimeProvider_DateTimeFactoryProvider, keyValueStorage_appKeyValueStorageProvider, skillTrackRepositoryProvider, liveChallengeNotificationSchedulerProvider));
    // The skill manager is assigned here. Every earlier line that needs it wraps it as () ->
    // skillManagerProvider.get(). Its own notification manager dependency is passed the same way,
    // since the notification manager is assigned above but the content manager chain leads back
    // through the rule engine.
    this.skillManagerProvider = DoubleCheck.provider(ManagerModule_ProvideSkillManagerFactory.create(managerModule, subKeyValueStorage_userSubKeyValueStorageProvider, skillRepositoryProvider, skillTrackRepositoryProvider, skillLevelRepositoryProvider, habitRepositoryProvider, ritualEditManagerProvider, ritualResolverProvider, () -> notificationManagerProvider.get(), uiStorageProvider, userStorageProvider, reminderManagerProvider, skillGoalHabitActionRepositoryProvider, skillGoalHabitStatRepositoryProvider, storableBoolean_newPathActivatedProvider, challengesConfigProviderProvider, liveChallengeManagerProvider, storableString_onboardingJourneyProvider));
    this.weeklyReportGeneratorProvider = DoubleCheck.provider(ManagerModule_CreateWeeklyReportGeneratorFactory.create(contextProvider, userHabitRepositoryProvider));
    // The weekly report manager reaches notifications through a lambda. Its inputs are the report
    // generator, user storage, files, reminders, reports, stats, user habits, Feature and event
    // counts.
    this.weeklyReportManagerProvider = DoubleCheck.provider(ManagerModule_CreateWeeklyReportManagerFactory.create(weeklyReportGeneratorProvider, userStorageProvider, fileStorageProvider, reminderManagerProvider, () -> notificationManagerProvider.get(), reportRepositoryProvider, statRepositoryProvider, userHabitRepositoryProvider, featureProvider, eventCounterStorageProvider));
    this.eventCountProcessorProvider = DoubleCheck.provider(RuleEngineModule_CreateEventCountProcessorFactory.create(eventCounterStorageProvider));
    // Storage "behaviour" behind its own DoubleCheck, for the behaviour manager.
    // keyValueStorage_behaviourStorageProvider is the same name's separate instance used by backup
    // and update 33.
    this.keyValueStorage_keyValueStorage_createBehaviourManagerProvider = DoubleCheck.provider(() -> keyValueStorageFactoryProvider.get().create("behaviour"));
    this.interactionLoader_remoteInteractionLoaderProvider = DoubleCheck.provider(RuleEngineModule_CreateRemoteInteractionLoaderFactory.create(remoteConfigProvider, jSONMapperProvider));
    // The raw interaction loader comes from AppFlavorModule, unlike its remote and local siblings,
    // which come from RuleEngineModule.
    this.interactionLoader_rawInteractionLoaderProvider = DoubleCheck.provider(AppFlavorModule_CreateInteractionLoaderFactory.create(contextProvider, jSONMapperProvider));
    this.interactionLoader_localInteractionLoaderProvider = DoubleCheck.provider(RuleEngineModule_CreateLocalInteractionLoaderFactory.create(jSONMapperProvider, fileStorageProvider));
    // The interaction provider mirrors the campaign provider: remote config, three loaders,
    // scheduler, storage and the "prod" supplier twice.
    this.interactionProviderProvider = DoubleCheck.provider(RuleEngineModule_CreateInteractionProviderFactory.create(remoteConfigProvider, interactionLoader_remoteInteractionLoaderProvider, interactionLoader_rawInteractionLoaderProvider, interactionLoader_localInteractionLoaderProvider, interactionSchedulerProvider, interactionStorageProvider, stringSupplierProvider, stringSupplierProvider));
    this.interactionManagerProvider = DoubleCheck.provider(RuleEngineModule_ProvideInteractionManagerFactory.create(ruleEngineModule, () -> ruleEngineProvider.get(), interactionStorageProvider, interactionSchedulerProvider, deviceInfoProviderProvider));
    this.campaignManagerProvider = DoubleCheck.provider(RuleEngineModule_CreateCampaignManagerFactory.create(() -> ruleEngineProvider.get(), campaignStorageProvider, interactionStorageProvider, interactionManagerProvider));
    this.hintsProvider = DoubleCheck.provider(ConfigModule_CreateHintsFactory.create(() -> ruleEngineProvider.get(), uiStorageProvider));
    // The behaviour manager ties the engine, its context, event counting, "behaviour" storage,
    // interactions, campaigns, Hints, Feature and pending notifications together. It is registered
    // both as a manager and, through trees(), as an analytics tree.
    this.behaviourManagerProvider = DoubleCheck.provider(RuleEngineModule_CreateBehaviourManagerFactory.create(() -> ruleEngineProvider.get(), ruleEngineContextProvider, eventCountProcessorProvider, keyValueStorage_keyValueStorage_createBehaviourManagerProvider, interactionProviderProvider, campaignProviderProvider, interactionManagerProvider, campaignManagerProvider, hintsProvider, featureProvider, pendingNotificationManagerProvider));
    // Billing and InventoryManager both come straight from AppModule. The purchase manager,
    // receivers and sphere screens use them.
    this.billingProvider = DoubleCheck.provider(AppModule_GetBillingFactory.create(appModule));
    this.inventoryManagerProvider = DoubleCheck.provider(AppModule_GetInventoryManagerFactory.create(appModule));
    // The subscription watcher needs analytics, user storage, sphere config, the clock and
    // inventory. The daily check manager, the Play Store receiver and each activity's purchase
    // manager take it.
    this.prematurelyCanceledSubscriptionWatcherProvider = DoubleCheck.provider(ManagerModule_ProvidePrematurelyCanceledSubscriptionWatcherFactory.create(managerModule, abstractedAnalyticsProvider, userStorageProvider, sphereConfigProvider, dateTimeProvider_DateTimeFactoryProvider, inventoryManagerProvider));
    // The daily check manager reaches the skill manager through a lambda and receives
    // booleanSupplierProvider in two argument positions. It pulls in sync, weekly report,
    // behaviour, premium, billing, jobs, inventory, auth, function API and the subscription
    // watcher, so its first get() builds a large part of the graph.
    this.dailyCheckManagerProvider = DoubleCheck.provider(ManagerModule_CreateDailyCheckManagerFactory.create(subKeyValueStorageProvider, storableInteger_versionCodeStorableProvider, storableBoolean_pushEnabledStorableProvider, remoteConfigProvider, () -> skillManagerProvider.get(), userActionManagerProvider, syncManagerProvider, weeklyReportManagerProvider, behaviourManagerProvider, userStorageProvider, premiumManagerProvider, billingProvider, booleanSupplierProvider, booleanSupplierProvider, androidJobManagerProvider, inventoryManagerProvider, userAuthManagerProvider, functionApiProvider, prematurelyCanceledSubscriptionWatcherProvider));
    this.localBroadcastManagerProvider = DoubleCheck.provider(AppModule_CreateLocalBroadcastManagerFactory.create(contextProvider));
    // An unscoped lambda: each get() constructs a new AlarmPresenter from ten dependencies.
    // AlarmReceiver uses this field. alarmContract_PresenterProvider builds the same type with the
    // same arguments for the two alarm activities.
    this.alarmPresenterProvider = () -> new AlarmPresenter(reminderRepositoryProvider.get(), ritualRepositoryProvider.get(), userHabitRepositoryProvider.get(), statRepositoryProvider.get(), userActionManagerProvider.get(), reminderManagerProvider.get(), notificationManagerProvider.get(), skillManagerProvider.get(), skillLevelRepositoryProvider.get(), skillGoalHabitStatRepositoryProvider.get());
    this.storableBoolean_volumeRampEnabledProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "volumeRampEnabled", true));
    this.storableBoolean_ttsEnabledSettingProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "ttsEnabled", true));
    this.storableBoolean_ritualSoundEnabledProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "ritualSoundEnabled", true));
    this.booleanSupplier_premiumCheckProvider = DoubleCheck.provider(DistributionFlavorModule_ProvideFalseSupplierFactory.create());
    this.booleanSupplier_subscriptionCheckProvider = DoubleCheck.provider(DistributionFlavorModule_ProvideFalseSupplierFactory.create());
    this.referrerControllerProvider = DoubleCheck.provider(AndroidModule_ProvideReferrerControllerFactory.create(androidModule, userStorageProvider));
    // The campaign tracking receiver comes from the app flavor module.
    this.broadcastReceiverProvider = DoubleCheck.provider(AppFlavorModule_CreateCampaignTrackingReceiverFactory.create(appFlavorModule));
    // Collections.singleton returns an immutable one-element set, so ReferrerReceiver gets exactly
    // the campaign tracking receiver and cannot add to it.
    this.set_BroadcastReceiverProvider = DoubleCheck.provider(() -> Collections.singleton(broadcastReceiverProvider.get()));
    this.inAppMessageApiProvider = DoubleCheck.provider(() -> new InAppMessageApi(functionApiProvider.get(), userStorageProvider.get(), deviceInfoProviderProvider.get(), operationSchedulerProvider.get()));
    this.deepLinkMessageResolverProvider = DoubleCheck.provider(DeepLinkHandlerModule_ProvideDeepLinkMessageResolverFactory.create(deepLinkHandlerModule));
    // Stored under "ttsMode" in the "app" storage. TtsMode.class lets StorableEnum map stored
    // values to constants, and TEXT_TO_SPEECH is the default.
    this.storableEnum_TtsModeProvider = DoubleCheck.provider(() -> new StorableEnum<>(keyValueStorage_appProvider.get(), "ttsMode", TtsMode.class, TtsMode.TEXT_TO_SPEECH));
    this.shareDeepLinkValidatorProvider = DoubleCheck.provider(DeepLinkHandlerModule_ProvideShareDeepLinkValidatorFactory.create(deepLinkHandlerModule));
    this.shareConfigProvider_fallbackSharingConfigProviderProvider = DoubleCheck.provider(ConfigModule_ProvideLocalSharingConfigProviderFactory.create(configModule, contextProvider, jSONMapperProvider));
    // The remote sharing config gets the local sharing provider from the line above as an
    // argument. The activity-scoped deep link presenter reads it.
    this.shareConfigProviderProvider = DoubleCheck.provider(ConfigModule_ProvideRemoteSharingConfigFactory.create(configModule, remoteConfigProvider, jSONMapperProvider, shareConfigProvider_fallbackSharingConfigProviderProvider));
    this.deepLinkHandlerManagerProvider = DoubleCheck.provider(ManagerModule_CreateDeepLinkHandlerManagerFactory.create(fileStorageProvider, downloadApiProvider));
    // Not wrapped in DoubleCheck. Whether each get() returns a new search provider is up to the
    // flavor factory. It is read each time an AddHabitPresenter is built.
    this.habitSearchProviderProvider = AppFlavorModule_ProvideHabitSearchProviderFactory.create(appFlavorModule);
    // An unscoped lambda, so each AddHabitActivity injection gets a new presenter over the shared
    // repositories, the edit manager and the search provider.
    this.addHabitContract_PresenterProvider = () -> new AddHabitPresenter(habitRepositoryProvider.get(), ritualRepositoryProvider.get(), userHabitRepositoryProvider.get(), ritualEditManagerProvider.get(), habitSearchProviderProvider.get());
    this.booleanSupplier_subscribeEnabledProvider = DoubleCheck.provider(DistributionFlavorModule_ProvideFalseSupplierFactory.create());
    this.booleanSupplier_restoreEnabledProvider = DoubleCheck.provider(DistributionFlavorModule_ProvideFalseSupplierFactory.create());
    // "onboardingCompleted", default false, read when choosing the onboarding manager and by the
    // onboarding manager factory. storableBoolean_onboardingCompletedProvider wraps the same key
    // separately for MainActivity and update 9.
    this.storableBoolean_onboardingStorageProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "onboardingCompleted", false));
    this.onboardingProviderProvider = DoubleCheck.provider(ManagerModule_CreateOnboardingProviderFactory.create(onboardingDefaultValuesProviderProvider, remoteConfigProvider, subKeyValueStorageProvider, jSONMapperProvider, repositoriesProvider, contentConfigProviderProvider));
    // A third DoubleCheck over create("app"). The onboarding manager factory, updates 5, 7, 31 and
    // 34, and the QA screen take it.
    this.keyValueStorageProvider = DoubleCheck.provider(() -> keyValueStorageFactoryProvider.get().create("app"));
    // The journey reset helper reaches the skill manager through a lambda, together with
    // repositories, reminders and the ritual resolver.
    this.journeyResetHelperProvider = DoubleCheck.provider(ManagerModule_CreateJourneyResetHelperFactory.create(repositoriesProvider, () -> skillManagerProvider.get(), reminderManagerProvider, ritualResolverProvider));
    // The onboarding manager factory has 17 inputs and is reached only through the resolve step on
    // the next line.
    this.onboardingManagerFactoryProvider = DoubleCheck.provider(AppModule_CreateOnboardingManagerFactoryFactory.create(repositoriesProvider, skillTrackRepositoryProvider, skillLevelRepositoryProvider, () -> skillManagerProvider.get(), skillRepositoryProvider, ritualRepositoryProvider, userHabitRepositoryProvider, reminderManagerProvider, userStorageProvider, picassoProvider, keyValueStorageProvider, storableBoolean_onboardingStorageProvider, inAppMessageApiProvider, remoteConfigProvider, journeyResetHelperProvider, ritualResolverProvider, abstractedAnalyticsProvider));
    // Picks the OnboardingManager from the completion flag, the onboarding provider and the
    // factory above. The result is scoped, so it is resolved once per component even if the flag
    // changes later.
    this.onboardingManagerProvider = DoubleCheck.provider(AppModule_ResolveOnboardingManagerFactory.create(storableBoolean_onboardingStorageProvider, onboardingProviderProvider, onboardingManagerFactoryProvider));
    this.alarmContract_PresenterProvider = () -> new AlarmPresenter(reminderRepositoryProvider.get(), ritualRepositoryProvider.get(), userHabitRepositoryProvider.get(), statRepositoryProvider.get(), userActionManagerProvider.get(), reminderManagerProvider.get(), notificationManagerProvider.get(), skillManagerProvider.get(), skillLevelRepositoryProvider.get(), skillGoalHabitStatRepositoryProvider.get());
    // The alarm screens' own flags: "alarmMuted" (false), "ttsEnabled" (true), "habitHeadsEnabled"
    // (true) and "alarmSnoozeCount" (0), all in the "app" storage.
    this.storableBoolean_muteStorageProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "alarmMuted", false));
    this.storableBoolean_ttsEnabledStorageProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "ttsEnabled", true));
    this.storableBoolean_headEnabledStorageProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "habitHeadsEnabled", true));
    this.storableInteger_snoozeCountStorageProvider = DoubleCheck.provider(() -> new StorableInteger(keyValueStorage_appProvider.get(), "alarmSnoozeCount", 0));
    // The store combines file storage and the download API. Onboarding, the popup alarm,
    // interstitials, Lottie and the sphere letter use it.
    this.storeProvider = DoubleCheck.provider(() -> new AndroidStoreImpl(fileStorageProvider.get(), downloadApiProvider.get()));
    // Unlike the other flags, this one lives in a PreferencesKeyValueStorage built from the
    // context, under "floating_alarm_notification", default true. That storage object is created
    // inside the scoped lambda, so it is made once.
    this.storableBoolean_overlayEnabledProvider = DoubleCheck.provider(() -> new StorableBoolean(new PreferencesKeyValueStorage(contextProvider.get()), "floating_alarm_notification", true));
    // An unscoped lambda: each ChallengeIntroActivity injection gets a new presenter over the
    // scoped track repository, challenges config, live challenges, sync and user storage.
    this.challengeIntroContract_PresenterProvider = () -> new ChallengeIntroPresenter(skillTrackRepositoryProvider.get(), challengesConfigProviderProvider.get(), liveChallengeManagerProvider.get(), syncManagerProvider.get(), userStorageProvider.get());
    this.challengeOnboardingContract_PresenterProvider = () -> new ChallengeOnboardingPresenter(skillTrackRepositoryProvider.get(), challengesConfigProviderProvider.get(), skillManagerProvider.get(), ritualEditManagerProvider.get(), userStorageProvider.get(), jSONMapperProvider.get());
    this.storableBoolean_welcomeShownProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "trainingWelcomeShown", false));
    this.storableBoolean_tutorialShownProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "trainingTutorialShown", false));
    this.habitDetailContract_PresenterProvider = () -> new HabitDetailPresenter(habitRepositoryProvider.get(), ritualRepositoryProvider.get(), userHabitRepositoryProvider.get(), ritualEditManagerProvider.get());
    // The app update dialogs manager reaches the skill manager through a lambda. The
    // activity-scoped dialog presenter and update key 39 use it.
    this.appUpdateDialogsManagerProvider = DoubleCheck.provider(ManagerModule_CreateAppUpdateDialogsManagerFactory.create(subKeyValueStorageProvider, () -> skillManagerProvider.get()));
    this.storableBoolean_ritualBubbleShownProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "ritualBubbleShown", false));
    // "shownRitualCounter", default 0, shared by the floating views presenter and the Today item
    // factory in each activity component.
    this.storableInteger_shownRitualCounterProvider = DoubleCheck.provider(() -> new StorableInteger(keyValueStorage_appProvider.get(), "shownRitualCounter", 0));
    this.storableBoolean_onboardingCompletedProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "onboardingCompleted", false));
    this.storableBoolean_introCompletedProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "introCompleted", false));
    this.storableInteger_dayStartHourProvider = DoubleCheck.provider(() -> new StorableInteger(keyValueStorage_appProvider.get(), "dayStartHour", 4));
    this.storableBoolean_tutorialHiddenStorableBooleanProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "tutorialHidden", false));
    // "dailyCallsOnLockedFeature" is a StorableBoolean, default false, which only the Today
    // presenter receives.
    this.storableBoolean_dailyCallsOnLockedFeatureCounterProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "dailyCallsOnLockedFeature", false));
    // The flavor's static provideShareManager is called once, inside the scoped lambda.
    this.shareManagerProvider = DoubleCheck.provider(() -> AppFlavorModule_ProvideShareManagerFactory.provideShareManager());
    this.noteRepositoryProvider = DoubleCheck.provider(() -> new NoteRepository(databaseProvider.get()));
    // The note repository is built only here and for NoteListActivity. Each NoteManagingActivity
    // gets a new presenter.
    this.noteManagingContract_PresenterProvider = () -> new NoteManagingPresenter(noteRepositoryProvider.get(), habitRepositoryProvider.get(), userStorageProvider.get());
    this.networkStatusWatcherProvider = DoubleCheck.provider(() -> new AndroidNetworkStatusWatcher(contextProvider.get()));
    // The data initializer reaches the skill manager through a lambda. It is used by the
    // onboarding presenter.
    this.dataInitializerProvider = DoubleCheck.provider(AppModule_CreateDataInitializerFactory.create(userStorageProvider, repositoriesProvider, onboardingDefaultValuesProviderProvider, featureProvider, onboardingProviderProvider, databaseProvider, () -> skillManagerProvider.get()));
    this.fetchRemoteConfigKeyValueStorageListenerImplProvider = DoubleCheck.provider(() -> new FetchRemoteConfigKeyValueStorageListenerImpl(remoteConfigProvider.get(), experimentsStorageProvider.get()));
    // An app-level unscoped lambda that builds a new PlayRitualPresenter per get().
    // ActivityComponentImpl wraps it in its own DoubleCheck, so inside one activity component the
    // activity and its fragments see one presenter.
    this.playRitualContract_PresenterProvider = () -> new PlayRitualPresenter(ritualRepositoryProvider.get(), userHabitRepositoryProvider.get(), noteRepositoryProvider.get(), statRepositoryProvider.get(), userActionManagerProvider.get(), reminderManagerProvider.get(), notificationManagerProvider.get(), tipRepositoryProvider.get(), trainingRepositoryProvider.get(), trainingStepRepositoryProvider.get(), skillManagerProvider.get());
    this.playRitualSoundManagerProvider = DoubleCheck.provider(() -> new PlayRitualSoundManager(contextProvider.get(), storableBoolean_ritualSoundEnabledProvider.get()));
    this.skillTrackContract_PresenterProvider = () -> new SkillTrackPresenter(skillTrackRepositoryProvider.get());
    this.supportEmailInfoGeneratorProvider = DoubleCheck.provider(AppModule_CreateSupportEmailInfoGeneratorFactory.create(userStorageProvider, deviceInfoProviderProvider, skillLevelRepositoryProvider));
    // The AndroidModule reporter factory is created on first get() of this scoped lambda. Each
    // dependency is passed as a lambda, so the factory reads them when it builds the Reporter. The
    // bug report fragment is its only consumer.
    this.reporterProvider = DoubleCheck.provider(() -> AndroidModule_ProvideReporterFactory.create(androidModule, () -> contextProvider.get(), () -> userStorageProvider.get(), () -> remoteFileStorageProvider.get(), () -> functionApiProvider.get(), () -> deviceInfoProviderProvider.get(), () -> supportEmailInfoGeneratorProvider.get(), () -> userAuthManagerProvider.get()).get());
    // One shared java.util.Random. Each ChallengeListPresenter receives this same instance.
    this.randomProvider = DoubleCheck.provider(() -> new Random());
    // Built from the sync manager and the skill track repository, and handed to the
    // activity-scoped challenge presenter factory.
    this.downloadMissingChallengeUseCaseProvider = DoubleCheck.provider(() -> new DownloadMissingChallengeUseCase(syncManagerProvider.get(), skillTrackRepositoryProvider.get()));
    this.superPowerListContract_PresenterProvider = () -> new SuperPowerListPresenter(superPowerConfigProviderProvider.get(), superPowerRepositoryProvider.get());
    this.createHabitContract_PresenterProvider = () -> new CreateHabitPresenter(habitRepositoryProvider.get());
    this.createMedContract_PresenterProvider = () -> new CreateMedPresenter(habitRepositoryProvider.get(), ritualRepositoryProvider.get(), userHabitRepositoryProvider.get(), ritualEditManagerProvider.get());
    this.createRitualContract_PresenterProvider = () -> new CreateRitualPresenter(ritualRepositoryProvider.get(), ringtoneRepositoryProvider.get(), reminderManagerProvider.get(), featureProvider.get());
    this.keywordProcessorProvider = DoubleCheck.provider(() -> new KeywordProcessor(userStorageProvider.get()));
    this.fastTrainingContract_PresenterProvider = () -> new FastTrainingPresenter(trainingCategoryRepositoryProvider.get(), trainingRepositoryProvider.get());
    this.lottieLoaderProvider = DoubleCheck.provider(() -> new LottieLoader(contextProvider.get(), storeProvider.get()));
    this.storableString_userMetadataStorableStringProvider = DoubleCheck.provider(() -> new StorableString(keyValueStorage_appProvider.get(), "userMetadata", null));
    this.nextSkillTrackProviderProvider = DoubleCheck.provider(ManagerModule_CreateNextSkillTrackProviderFactory.create());
    this.storableBoolean_extendedLockStorableProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "extendedLock", false));
    // "congratShown", default false, read by both CongratFragment and MissedFragment.
    this.storableBoolean_storableFlagProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "congratShown", false));
    this.storableBoolean_soundsEnabledProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "ritualSoundEnabled", true));
    this.reorderHabitContract_PresenterProvider = () -> new ReorderHabitPresenter(ritualRepositoryProvider.get(), userHabitRepositoryProvider.get(), ritualEditManagerProvider.get());
    this.reportContract_PresenterProvider = () -> new ReportPresenter(reportRepositoryProvider.get(), userStorageProvider.get());
    this.ritualCalendarContract_PresenterProvider = () -> new RitualCalendarPresenter(ritualRepositoryProvider.get(), statRepositoryProvider.get(), userHabitRepositoryProvider.get());
    this.storableBoolean_alarmPromptFlagProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "alarmPromptShown", false));
    // Despite the field name, this wraps "skillGoalProgressDefaultsRead", default false, not
    // versionCode.
    this.storableBoolean_versionCodeProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "skillGoalProgressDefaultsRead", false));
    this.skillGoalProgressManagerProvider = DoubleCheck.provider(ManagerModule_CreateSkillGoalProgressManagerFactory.create(contextProvider, remoteConfigProvider, userStorageProvider, keyValueStorage_appKeyValueStorageProvider, () -> skillManagerProvider.get(), skillLevelRepositoryProvider, skillGoalHabitStatRepositoryProvider, storableBoolean_versionCodeProvider, jSONMapperProvider));
    this.ritualStatContract_PresenterProvider = () -> new RitualStatPresenter(ritualRepositoryProvider.get(), statRepositoryProvider.get(), userHabitRepositoryProvider.get());
    this.ritualTimelineContract_PresenterProvider = () -> new RitualTimelinePresenter(ritualRepositoryProvider.get(), userHabitRepositoryProvider.get(), statRepositoryProvider.get());
    this.selectTrainingContract_PresenterProvider = () -> new SelectTrainingPresenter(trainingCategoryRepositoryProvider.get(), trainingRepositoryProvider.get(), trainingStepRepositoryProvider.get());
    this.storableInteger_valueStorageProvider = DoubleCheck.provider(() -> new StorableInteger(keyValueStorage_appProvider.get(), "dayStartHour", 4));
    // A new AdvancedSettingsPresenter per get(). It takes the sync, skill and daily check managers
    // and its own dayStartHour object, so building it forces the daily check manager if nobody has
    // built it yet.
    this.advancedSettingsContract_PresenterProvider = () -> new AdvancedSettingsPresenter(syncManagerProvider.get(), skillManagerProvider.get(), dailyCheckManagerProvider.get(), storableInteger_valueStorageProvider.get());
    this.booleanSupplier_unlockJourneysSupplierProvider = DoubleCheck.provider(DistributionFlavorModule_ProvideFalseSupplierFactory.create());
    this.booleanSupplier_bypassSphereSupplierProvider = DoubleCheck.provider(DistributionFlavorModule_ProvideFalseSupplierFactory.create());
    this.storableInteger_storableIntegerProvider = DoubleCheck.provider(() -> new StorableInteger(keyValueStorage_appProvider.get(), "dayStartHour", 4));
    this.storableBoolean_backgroundSoundEnabledProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "backgroundSoundEnabled", true));
    this.storableBoolean_ttsEnabledProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "ttsEnabled", true));
    this.settingsSphereContract_PresenterProvider = () -> new SettingsSpherePresenter(backupManagerProvider.get(), userAuthManagerProvider.get(), userStorageProvider.get(), userApiProvider.get(), deviceInfoProviderProvider.get());
    this.challengeCompletedContract_PresenterProvider = () -> new ChallengeCompletedPresenter(skillTrackRepositoryProvider.get(), skillLevelRepositoryProvider.get());
    this.skillTrackEndContract_PresenterProvider = () -> new SkillTrackEndPresenter(skillTrackRepositoryProvider.get());
    this.skillGoalStreakResolverProvider = DoubleCheck.provider(ManagerModule_CreateSkillGoalStreakResolverFactory.create(skillGoalHabitStatRepositoryProvider));
    // Each get() builds a new presenter. It receives the "pathActivated" flag from
    // storableBoolean_storableBooleanProvider along with the premium manager and the streak
    // resolver.
    this.skillTrackStartContract_PresenterProvider = () -> new SkillTrackStartPresenter(skillTrackRepositoryProvider.get(), skillManagerProvider.get(), userStorageProvider.get(), skillLevelRepositoryProvider.get(), storableBoolean_storableBooleanProvider.get(), premiumManagerProvider.get(), skillGoalStreakResolverProvider.get());
    // Each get() builds a new list presenter. It receives the flavor boolean supplier as one of
    // its eleven arguments.
    this.skillTrackListContract_PresenterProvider = () -> new SkillTrackListPresenter(skillTrackRepositoryProvider.get(), skillManagerProvider.get(), skillRepositoryProvider.get(), skillLevelRepositoryProvider.get(), cardRepositoryProvider.get(), syncManagerProvider.get(), userStorageProvider.get(), booleanSupplierProvider.get(), premiumManagerProvider.get(), skillGoalStreakResolverProvider.get(), featureProvider.get());
    this.sphereDialogsConfigProvider_fallbackProviderProvider = DoubleCheck.provider(ConfigModule_ProvideLocalSphereDialogsConfigProviderFactory.create(configModule, contextProvider, jSONMapperProvider));
    // Like the sharing config, the remote sphere dialogs config takes the local provider from the
    // line above as an argument.
    this.sphereDialogsConfigProviderProvider = DoubleCheck.provider(ConfigModule_ProvideRemoteSphereDialogsConfigProviderFactory.create(configModule, remoteConfigProvider, jSONMapperProvider, sphereDialogsConfigProvider_fallbackProviderProvider));
    this.fullSphereDialogContract_PresenterProvider = () -> new FullSphereDialogPresenter(sphereDialogsConfigProviderProvider.get());
    this.trainingDownloadSchedulerProvider = DoubleCheck.provider(ManagerModule_CreateTrainingDownloadSchedulerFactory.create(androidJobManagerProvider));
    // The training download manager combines the training repositories, their APIs, file storage
    // and a scheduler that runs on the Android job manager. trainingDownloadManager() exposes it.
    this.trainingDownloadManagerProvider = DoubleCheck.provider(ManagerModule_CreateTrainingDownloadManagerFactory.create(trainingRepositoryProvider, trainingStepRepositoryProvider, trainingApiProvider, trainingStepApiProvider, fileStorageProvider, trainingDownloadSchedulerProvider));
    this.trainingContract_PresenterProvider = () -> new TrainingPresenter(trainingRepositoryProvider.get(), trainingStepRepositoryProvider.get(), userStorageProvider.get(), trainingDownloadManagerProvider.get(), premiumManagerProvider.get());
    this.analytics_Tree_provideAnswersTreeProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnswersTreeFactory.create());
    this.applicationProvider = DoubleCheck.provider(() -> application);
    // Amplitude takes the Application through applicationProvider, a second scoped wrapper over
    // the same field as contextProvider.
    this.analytics_Tree_provideAmplitudeTreeProvider = DoubleCheck.provider(AnalyticsModule_ProvideAmplitudeTreeFactory.create(applicationProvider, traitsBuilderProvider));
    // The behaviour manager is bound as an Analytics.Tree, so the first trees() call builds the
    // whole rule-engine and behaviour graph.
    this.analytics_Tree_bindBehaviourManagerProvider = DoubleCheck.provider(AnalyticsModule_BindBehaviourManagerFactory.create(behaviourManagerProvider));
    this.analytics_Tree_bindFirebaseAnalyticsTreeProvider = DoubleCheck.provider(AnalyticsModule_BindFirebaseAnalyticsTreeFactory.create(firebaseAnalyticsTreeProvider));
    this.sylaVikApplication_Initializer_createInitializerProvider = DoubleCheck.provider(DistributionFlavorModule_CreateInitializerFactory.create());
    // Passes a Lazy sync manager, so the flavor's training downloader can be created without
    // building the sync manager until it first asks for it.
    this.sylaVikApplication_Initializer_createTrainingDownloaderInitializerProvider = DoubleCheck.provider(() -> AppFlavorModule_ProvideTrainingDownloaderFactory.provideTrainingDownloader(DoubleCheck.lazy(syncManagerProvider)));
    // The backup initializer gets the backup manager through a lambda and the Database directly.
    this.sylaVikApplication_Initializer_createBackupInitializerProvider = DoubleCheck.provider(ManagerModule_CreateBackupInitializerFactory.create(managerModule, () -> backupManagerProvider.get(), databaseProvider));
    this.sylaVikApplication_Initializer_createDailyCheckInitializerProvider = DoubleCheck.provider(ManagerModule_CreateDailyCheckInitializerFactory.create(dailyCheckManagerProvider));
    // NotificationChannels has no dependencies and is returned first by initializers().
    this.notificationChannelsProvider = DoubleCheck.provider(() -> new NotificationChannels());
    // "alarmAnalyticsSent", default false, for the app-open tracker on the next line.
    this.storableBoolean_hasAlarmAnalyticsBeenSentProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "alarmAnalyticsSent", false));
    // The app-open tracker is built once and exposed through activityLifecycleCallbacks(). It
    // needs the skill manager, so the first call to that method builds the skill graph.
    this.application_ActivityLifecycleCallbacksProvider = DoubleCheck.provider(() -> AnalyticsModule_ProvideAppOpenTrackerFactory.provideAppOpenTracker(userStorageProvider.get(), skillManagerProvider.get(), skillLevelRepositoryProvider.get(), reportRepositoryProvider.get(), cardRepositoryProvider.get(), storableBoolean_hasAlarmAnalyticsBeenSentProvider.get()));
    // The AndroidModule factory gets the sync manager as a lambda and is resolved inside this
    // scoped lambda, so the callback object is made once.
    this.application_ActivityLifecycleCallbacks_provideSyncLifeCycleCallbacksProvider = DoubleCheck.provider(() -> AndroidModule_ProvideSyncLifeCycleCallbacksFactory.create(androidModule, () -> syncManagerProvider.get()).get());
    this.storableBoolean_interstitialEnabledProvider = DoubleCheck.provider(() -> new StorableBoolean(keyValueStorage_appProvider.get(), "interstitialEnabled", true));
    this.firebaseCloudMessageHandlerProvider = DoubleCheck.provider(() -> new FirebaseCloudMessageHandler(syncManagerProvider.get()));
    // The feature fetch listener combines Feature, remote config and the rule engine. All three
    // are built by the time featureFetchListener() first returns.
    this.featureFetchListenerProvider = DoubleCheck.provider(() -> new FeatureFetchListener(featureProvider.get(), remoteConfigProvider.get(), ruleEngineProvider.get()));
    // Storage "old", paired with the "app" storage in update key 31.
    this.keyValueStorage_oldKeyValueStorageProvider = DoubleCheck.provider(() -> keyValueStorageFactoryProvider.get().create("old"));
    this.keyValueStorage_inAppMessagesStorageProvider = DoubleCheck.provider(() -> keyValueStorageFactoryProvider.get().create("inAppMessages"));
    // Reachable only through operationDependencies(), under InteractionHolderRepository.class.
    this.interactionHolderRepositoryProvider = DoubleCheck.provider(() -> new InteractionHolderRepository(databaseProvider.get()));
  }

  /**
   * Builds the update table that updates() and the backup manager see. Each factory's get() is
   * called at once, so every Update object exists as soon as the map does. Keys and factory
   * numbers diverge after 30. For example, key 31 holds Update1, key 32 holds AndroidUpdate31 and
   * key 35 holds AndroidUpdate33. Keys 34 and 38 hold Update2 and Update3.
   */
  private Map<Integer, Update> updateMap() {
    // A HashMap, so iteration order is not key order. A caller that needs updates applied in key
    // order must sort the keys.
    Map<Integer, Update> map = new HashMap<>();
    // Keys 1 and 2 read ritual data and onboarding defaults. Neither needs a manager, so they can
    // be built without pulling in the larger graph.
    map.put(1, UpdateModule_CreateAndroidUpdate1Factory.create(ritualRepositoryProvider, onboardingDefaultValuesProviderProvider).get());
    map.put(2, UpdateModule_CreateAndroidUpdate2Factory.create(ritualRepositoryProvider, onboardingDefaultValuesProviderProvider).get());
    map.put(3, UpdateModule_CreateAndroidUpdate3Factory.create(ritualRepositoryProvider, reminderManagerProvider, onboardingDefaultValuesProviderProvider).get());
    map.put(4, UpdateModule_CreateAndroidUpdate4Factory.create(ritualRepositoryProvider, reminderManagerProvider, onboardingDefaultValuesProviderProvider).get());
    map.put(5, UpdateModule_CreateAndroidUpdate5Factory.create(userStorageProvider, storableBoolean_storableBooleanProvider, keyValueStorageProvider).get());
    map.put(6, UpdateModule_CreateAndroidUpdate6Factory.create(ritualRepositoryProvider, userActionRepositoryProvider, onboardingDefaultValuesProviderProvider).get());
    map.put(7, UpdateModule_CreateAndroidUpdate7Factory.create(ritualRepositoryProvider, reminderRepositoryProvider, skillTrackRepositoryProvider, skillRepositoryProvider, skillLevelRepositoryProvider, userActionRepositoryProvider, onboardingDefaultValuesProviderProvider, storableBoolean_storableBooleanProvider, fileStorageProvider, uiStorageProvider, keyValueStorageProvider).get());
    map.put(8, UpdateModule_CreateAndroidUpdate8Factory.create(reportRepositoryProvider, skillLevelRepositoryProvider, skillGoalRepositoryProvider, skillGoalHabitStatRepositoryProvider, skillGoalHabitActionRepositoryProvider, databaseProvider, keyValueStorageFactoryProvider).get());
    map.put(9, UpdateModule_CreateAndroidUpdate9Factory.create(keyValueStorageFactoryProvider, storableBoolean_pathActivatedProvider, storableBoolean_onboardingCompletedProvider).get());
    map.put(10, UpdateModule_CreateAndroidUpdate10Factory.create(keyValueStorageFactoryProvider).get());
    map.put(11, UpdateModule_CreateAndroidUpdate11Factory.create(skillTrackRepositoryProvider, skillRepositoryProvider, skillLevelRepositoryProvider).get());
    map.put(12, UpdateModule_CreateAndroidUpdate12Factory.create(keyValueStorageFactoryProvider).get());
    // Key 13 reaches the skill manager through a lambda, so building the map does not call
    // skillManagerProvider.get() here. The factory decides when to call it.
    map.put(13, UpdateModule_CreateAndroidUpdate13Factory.create(skillTrackRepositoryProvider, skillRepositoryProvider, skillLevelRepositoryProvider, () -> skillManagerProvider.get()).get());
    map.put(14, UpdateModule_CreateAndroidUpdate14Factory.create(cardRepositoryProvider, premiumManagerProvider).get());
    map.put(15, UpdateModule_CreateAndroidUpdate15Factory.create(keyValueStorageFactoryProvider, userStorageProvider, eventCounterStorageProvider).get());
    map.put(16, UpdateModule_CreateAndroidUpdate16Factory.create(keyValueStorageFactoryProvider).get());
    // Keys 17, 18, 19 and 21 reach the backup manager through lambdas. The backup manager receives
    // this map's provider, and the lambdas avoid calling get() on it while it is being built.
    map.put(17, UpdateModule_CreateAndroidUpdate17Factory.create(cardRepositoryProvider, userStorageProvider, () -> backupManagerProvider.get()).get());
    map.put(18, UpdateModule_CreateAndroidUpdate18Factory.create(userStorageProvider, userAuthManagerProvider, () -> backupManagerProvider.get()).get());
    map.put(19, UpdateModule_CreateAndroidUpdate19Factory.create(userStorageProvider, userAuthManagerProvider, () -> backupManagerProvider.get(), keyValueStorageFactoryProvider).get());
    map.put(20, UpdateModule_CreateAndroidUpdate20Factory.create(keyValueStorageFactoryProvider).get());
    map.put(21, UpdateModule_CreateAndroidUpdate21Factory.create(userStorageProvider, userAuthManagerProvider, () -> backupManagerProvider.get(), keyValueStorageFactoryProvider).get());
    map.put(22, UpdateModule_CreateAndroidUpdate22Factory.create(fileStorageProvider).get());
    map.put(23, UpdateModule_CreateAndroidUpdate23Factory.create(keyValueStorageFactoryProvider).get());
    // Key 24 takes the daily check manager provider, so applying this update can build the daily
    // check graph.
    map.put(24, UpdateModule_CreateAndroidUpdate24Factory.create(keyValueStorageFactoryProvider, dailyCheckManagerProvider).get());
    map.put(25, UpdateModule_CreateAndroidUpdate25Factory.create(userHabitRepositoryProvider).get());
    map.put(26, UpdateModule_CreateAndroidUpdate26Factory.create(keyValueStorageFactoryProvider).get());
    map.put(27, UpdateModule_CreateAndroidUpdate27Factory.create(keyValueStorageFactoryProvider).get());
    map.put(28, UpdateModule_CreateAndroidUpdate28Factory.create(keyValueStorageFactoryProvider, jSONMapperProvider, contentConfigProvider).get());
    map.put(29, UpdateModule_CreateAndroidUpdate29Factory.create(keyValueStorageFactoryProvider).get());
    map.put(30, UpdateModule_CreateAndroidUpdate30Factory.create(keyValueStorageFactoryProvider, uiStorageProvider, experimentsStorageProvider, subKeyValueStorageProvider).get());
    // Key 31 holds Update1, which takes the "app" storage and the "old" storage.
    map.put(31, UpdateModule_CreateUpdate1Factory.create(keyValueStorageProvider, keyValueStorage_oldKeyValueStorageProvider).get());
    // Key 32 holds AndroidUpdate31, one off from its key number.
    map.put(32, UpdateModule_CreateAndroidUpdate31Factory.create(userStorageProvider).get());
    // Key 33 holds AndroidUpdate32. It receives the context and six named storages: "app", "ui",
    // "user", "behaviour", "features" and "experiments".
    map.put(33, UpdateModule_CreateAndroidUpdate32Factory.create(contextProvider, keyValueStorage_appPrefStorageProvider, keyValueStorage_uiPrefStorageProvider, keyValueStorage_userPrefStorageProvider, keyValueStorage_behaviourStorageProvider, keyValueStorage_featuresStorageProvider, keyValueStorage_experimentsStorageProvider).get());
    // Key 34 holds Update2 over the "app" storage.
    map.put(34, UpdateModule_CreateUpdate2Factory.create(keyValueStorageProvider).get());
    map.put(35, UpdateModule_CreateAndroidUpdate33Factory.create(userStorageProvider, userApiProvider, userAuthManagerProvider).get());
    map.put(36, UpdateModule_CreateAndroidUpdate34Factory.create(keyValueStorage_inAppMessagesStorageProvider, interactionSchedulerProvider).get());
    map.put(37, UpdateModule_CreateAndroidUpdate35Factory.create(ritualRepositoryProvider).get());
    // Key 38 holds Update3, which takes the Database and the card repository.
    map.put(38, UpdateModule_CreateUpdate3Factory.create(databaseProvider, cardRepositoryProvider).get());
    map.put(39, UpdateModule_CreateAndroidUpdate36Factory.create(appUpdateDialogsManagerProvider).get());
    // Key 40 is the highest, holding AndroidUpdate37 over the content config provider.
    map.put(40, UpdateModule_CreateAndroidUpdate37Factory.create(contentConfigProviderProvider).get());
    return map;
  }

  /**
   * A type-to-provider table handed to OperationPool. It stores Provider objects, not instances,
   * so the pool can fetch a dependency when an operation needs it. It is called only from inside
   * the operation scheduler's lambda, after every field here is assigned.
   */
  private Map<Class<?>, Provider<?>> operationDependencies() {
    Map<Class<?>, Provider<?>> map = new HashMap<>();
    // Twelve entries. A type not listed here has no provider in the table.
    map.put(DeviceInfoProvider.class, deviceInfoProviderProvider);
    map.put(FileStorage.class, fileStorageProvider);
    map.put(FunctionApi.class, functionApiProvider);
    map.put(InAppMessageApi.class, inAppMessageApiProvider);
    map.put(InteractionHolderRepository.class, interactionHolderRepositoryProvider);
    map.put(RemoteConfig.class, remoteConfigProvider);
    map.put(RemoteFileStorage.class, remoteFileStorageProvider);
    // The skill manager and sync manager appear here as providers. Both depend on the operation
    // scheduler, so OperationPool fetches them on demand instead of at construction.
    map.put(SkillManager.class, skillManagerProvider);
    map.put(SyncManager.class, syncManagerProvider);
    map.put(UserAuthManager.class, userAuthManagerProvider);
    map.put(UserStorage.class, userStorageProvider);
    map.put(UserApi.class, userApiProvider);
    return map;
  }

  /**
   * Returns a new LinkedHashSet on each call, preserving the Answers, Amplitude, behaviour manager
   * and Firebase order. The trees themselves are the scoped singletons.
   */
  @Override
  public Set<Analytics.Tree> trees() {
    // Arrays.asList feeds the set in this order. Because the set is new each time, a caller can
    // change it without affecting later calls.
    return new LinkedHashSet<>(Arrays.asList(analytics_Tree_provideAnswersTreeProvider.get(), analytics_Tree_provideAmplitudeTreeProvider.get(), analytics_Tree_bindBehaviourManagerProvider.get(), analytics_Tree_bindFirebaseAnalyticsTreeProvider.get()));
  }

  /**
   * Returns the five initializers in a LinkedHashSet: NotificationChannels, the distribution
   * initializer, the training downloader, backup and daily check. Calling this builds the daily
   * check manager and much of the graph it needs.
   */
  @Override
  public Set<SylaVikApplication.Initializer> initializers() {
    // The explicit type witness on Arrays.asList makes the list's element type
    // SylaVikApplication.Initializer even though the elements come from different provider types.
    return new LinkedHashSet<>(Arrays.<SylaVikApplication.Initializer>asList(notificationChannelsProvider.get(), sylaVikApplication_Initializer_createInitializerProvider.get(), sylaVikApplication_Initializer_createTrainingDownloaderInitializerProvider.get(), sylaVikApplication_Initializer_createBackupInitializerProvider.get(), sylaVikApplication_Initializer_createDailyCheckInitializerProvider.get()));
  }

  /**
   * Returns the app-open tracker followed by the sync lifecycle callbacks in a new LinkedHashSet
   * on each call.
   */
  @Override
  public Set<Application.ActivityLifecycleCallbacks> activityLifecycleCallbacks() {
    return new LinkedHashSet<>(Arrays.asList(application_ActivityLifecycleCallbacksProvider.get(), application_ActivityLifecycleCallbacks_provideSyncLifeCycleCallbacksProvider.get()));
  }

  /**
   * Returns the same scoped map object every time. Changes made to it by a caller are visible to
   * later callers and to the backup manager.
   */
  @Override
  public Map<Integer, Update> updates() {
    return map_Integer_UpdateProvider.get();
  }

  /**
   * Each accessor below returns its scoped singleton, building it and its dependencies on first
   * call.
   */
  @Override
  public VersionStorage versionStorage() {
    return versionStorageProvider.get();
  }

  @Override
  public UserStorage userStorage() {
    return userStorageProvider.get();
  }

  @Override
  public UserApi userApi() {
    return userApiProvider.get();
  }

  @Override
  public UiStorage uiStorage() {
    return uiStorageProvider.get();
  }

  @Override
  public Hints hints() {
    return hintsProvider.get();
  }

  /**
   * "interstitialEnabled", default true, in the "app" storage.
   */
  @Override
  public StorableBoolean interstitialEnabled() {
    return storableBoolean_interstitialEnabledProvider.get();
  }

  @Override
  public AbstractedAnalytics abstractedAnalytics() {
    return abstractedAnalyticsProvider.get();
  }

  @Override
  public FirebaseCloudMessageHandler firebaseCloudMessageHandler() {
    return firebaseCloudMessageHandlerProvider.get();
  }

  @Override
  public FeatureFetchListener featureFetchListener() {
    return featureFetchListenerProvider.get();
  }

  @Override
  public TrainingDownloadManager trainingDownloadManager() {
    return trainingDownloadManagerProvider.get();
  }

  @Override
  public Picasso picasso() {
    return picassoProvider.get();
  }

  /**
   * Creates a new ActivityComponentImpl on every call, so each activity gets its own
   * activity-scoped objects such as the purchase manager and the Today presenter.
   */
  @Override
  public ActivityComponent plus(ActivityModule module) {
    return new ActivityComponentImpl(module);
  }

  /**
   * Each inject(...) passes values from the providers at call time, so scoped objects not yet
   * built are built now. The presenter is unscoped, so each AlarmHeadService gets its own
   * AlarmHeadPresenter.
   */
  @Override
  public void inject(AlarmHeadService instance) {
    AlarmHeadService_MembersInjector.injectReminderRepository(instance, reminderRepositoryProvider.get());
    AlarmHeadService_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    AlarmHeadService_MembersInjector.injectPresenter(instance, alarmHeadPresenterProvider.get());
    AlarmHeadService_MembersInjector.injectPicasso(instance, picassoProvider.get());
  }

  /**
   * The alarm init service gets the reminder manager, the daily check manager and the
   * LocalBroadcastManager. The daily check manager may build a large part of the graph on first
   * injection.
   */
  @Override
  public void inject(AlarmInitService instance) {
    AlarmInitService_MembersInjector.injectReminderManager(instance, reminderManagerProvider.get());
    AlarmInitService_MembersInjector.injectDailyCheckManager(instance, dailyCheckManagerProvider.get());
    AlarmInitService_MembersInjector.injectBroadcastManager(instance, localBroadcastManagerProvider.get());
  }

  /**
   * AlarmReceiver's injector uses set* methods. Its alarm presenter comes from
   * alarmPresenterProvider, which builds a new AlarmPresenter on every injection.
   */
  @Override
  public void inject(AlarmReceiver instance) {
    AlarmReceiver_MembersInjector.setReminderManager(instance, reminderManagerProvider.get());
    AlarmReceiver_MembersInjector.setSkillManager(instance, skillManagerProvider.get());
    AlarmReceiver_MembersInjector.setWeeklyReportManager(instance, weeklyReportManagerProvider.get());
    AlarmReceiver_MembersInjector.setReminderRepository(instance, reminderRepositoryProvider.get());
    AlarmReceiver_MembersInjector.setStatRepository(instance, statRepositoryProvider.get());
    AlarmReceiver_MembersInjector.setSkillLevelRepository(instance, skillLevelRepositoryProvider.get());
    AlarmReceiver_MembersInjector.setUserHabitRepository(instance, userHabitRepositoryProvider.get());
    AlarmReceiver_MembersInjector.setRitualRepository(instance, ritualRepositoryProvider.get());
    AlarmReceiver_MembersInjector.setUiStorage(instance, uiStorageProvider.get());
    AlarmReceiver_MembersInjector.setNotificationManager(instance, notificationManagerProvider.get());
    AlarmReceiver_MembersInjector.setExperimentsStorage(instance, experimentsStorageProvider.get());
    AlarmReceiver_MembersInjector.setAlarmPresenter(instance, alarmPresenterProvider.get());
  }

  /**
   * The alarm service gets "volumeRampEnabled" and the same scoped "vibrateEnabled" object the
   * notification manager and settings presenter see.
   */
  @Override
  public void inject(AlarmService instance) {
    AlarmService_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    AlarmService_MembersInjector.injectReminderRepository(instance, reminderRepositoryProvider.get());
    AlarmService_MembersInjector.injectUserHabitRepository(instance, userHabitRepositoryProvider.get());
    AlarmService_MembersInjector.injectVolumeRampEnabled(instance, storableBoolean_volumeRampEnabledProvider.get());
    AlarmService_MembersInjector.injectVibrateEnabled(instance, storableBoolean_vibrateEnabledProvider.get());
  }

  @Override
  public void inject(NotificationActionService instance) {
    NotificationActionService_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
  }

  /**
   * The play ritual service gets the "ttsEnabled" and "ritualSoundEnabled" flags and the
   * "habitHeadsEnabled" flag from storableBoolean_headEnabledStorageProvider.
   */
  @Override
  public void inject(PlayRitualService instance) {
    PlayRitualService_MembersInjector.injectPicasso(instance, picassoProvider.get());
    PlayRitualService_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    PlayRitualService_MembersInjector.injectTtsEnabledSetting(instance, storableBoolean_ttsEnabledSettingProvider.get());
    PlayRitualService_MembersInjector.injectRitualSoundEnabled(instance, storableBoolean_ritualSoundEnabledProvider.get());
    PlayRitualService_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    PlayRitualService_MembersInjector.injectHeadEnabledStorage(instance, storableBoolean_headEnabledStorageProvider.get());
  }

  /**
   * The Play Store receiver gets billing, inventory, the premium manager, two flavor boolean
   * suppliers and the subscription watcher.
   */
  @Override
  public void inject(PlayStoreReceiver instance) {
    PlayStoreReceiver_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
    PlayStoreReceiver_MembersInjector.injectPremiumManager(instance, premiumManagerProvider.get());
    PlayStoreReceiver_MembersInjector.injectInventoryManager(instance, inventoryManagerProvider.get());
    PlayStoreReceiver_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    PlayStoreReceiver_MembersInjector.injectBilling(instance, billingProvider.get());
    PlayStoreReceiver_MembersInjector.injectPremiumCheck(instance, booleanSupplier_premiumCheckProvider.get());
    PlayStoreReceiver_MembersInjector.injectSubscriptionCheck(instance, booleanSupplier_subscriptionCheckProvider.get());
    PlayStoreReceiver_MembersInjector.injectUserAuthManager(instance, userAuthManagerProvider.get());
    PlayStoreReceiver_MembersInjector.injectFunctionApi(instance, functionApiProvider.get());
    PlayStoreReceiver_MembersInjector.injectSubscriptionWatcher(instance, prematurelyCanceledSubscriptionWatcherProvider.get());
  }

  /**
   * The extra receivers are the immutable singleton set from set_BroadcastReceiverProvider.
   */
  @Override
  public void inject(ReferrerReceiver instance) {
    ReferrerReceiver_MembersInjector.injectReferrerController(instance, referrerControllerProvider.get());
    ReferrerReceiver_MembersInjector.injectExtraReceivers(instance, set_BroadcastReceiverProvider.get());
  }

  @Override
  public void inject(TrainingService instance) {
    TrainingService_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    TrainingService_MembersInjector.injectFileStorage(instance, fileStorageProvider.get());
    TrainingService_MembersInjector.injectPicasso(instance, picassoProvider.get());
  }

  /**
   * The in-app message builder takes the shared Repositories aggregate, so only the repositories
   * it actually reads are built.
   */
  @Override
  public void inject(InAppMessageBuilder instance) {
    InAppMessageBuilder_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
    InAppMessageBuilder_MembersInjector.injectJsonMapper(instance, jSONMapperProvider.get());
    InAppMessageBuilder_MembersInjector.injectSkillManager(instance, skillManagerProvider.get());
    InAppMessageBuilder_MembersInjector.injectRepositories(instance, repositoriesProvider.get());
    InAppMessageBuilder_MembersInjector.injectApi(instance, inAppMessageApiProvider.get());
    InAppMessageBuilder_MembersInjector.injectAnalytics(instance, abstractedAnalyticsProvider.get());
    InAppMessageBuilder_MembersInjector.injectPicasso(instance, picassoProvider.get());
    InAppMessageBuilder_MembersInjector.injectDeepLinkResolver(instance, deepLinkMessageResolverProvider.get());
  }

  /**
   * Each sync adapter gets only the repositories or managers it uses. TrainingSyncAdapter gets
   * just the sync manager.
   */
  @Override
  public void inject(DataSyncAdapter instance) {
    DataSyncAdapter_MembersInjector.injectHabitRepository(instance, habitRepositoryProvider.get());
    DataSyncAdapter_MembersInjector.injectTipRepository(instance, tipRepositoryProvider.get());
    DataSyncAdapter_MembersInjector.injectRingtoneRepository(instance, ringtoneRepositoryProvider.get());
  }

  @Override
  public void inject(SkillTrackSyncAdapter instance) {
    SkillTrackSyncAdapter_MembersInjector.injectSkillTrackRepository(instance, skillTrackRepositoryProvider.get());
    SkillTrackSyncAdapter_MembersInjector.injectSkillRepository(instance, skillRepositoryProvider.get());
    SkillTrackSyncAdapter_MembersInjector.injectSkillLevelRepository(instance, skillLevelRepositoryProvider.get());
    SkillTrackSyncAdapter_MembersInjector.injectSkillManager(instance, skillManagerProvider.get());
    SkillTrackSyncAdapter_MembersInjector.injectCardRepository(instance, cardRepositoryProvider.get());
    SkillTrackSyncAdapter_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
    SkillTrackSyncAdapter_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
  }

  @Override
  public void inject(TrainingSyncAdapter instance) {
    TrainingSyncAdapter_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
  }

  /**
   * The dialogs and custom views below mostly take the shared Picasso. Goal, ringtone and training
   * views add the repositories they read.
   */
  @Override
  public void inject(ChallengeDetailsDialog instance) {
    ChallengeDetailsDialog_MembersInjector.injectPicasso(instance, picassoProvider.get());
    ChallengeDetailsDialog_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
  }

  @Override
  public void inject(GoalCompletedDialog instance) {
    GoalCompletedDialog_MembersInjector.injectPicasso(instance, picassoProvider.get());
  }

  @Override
  public void inject(GoalDialog instance) {
    GoalDialog_MembersInjector.injectSkillLevelRepository(instance, skillLevelRepositoryProvider.get());
    GoalDialog_MembersInjector.injectPicasso(instance, picassoProvider.get());
    GoalDialog_MembersInjector.injectSkillGoalHabitStatRepository(instance, skillGoalHabitStatRepositoryProvider.get());
    GoalDialog_MembersInjector.injectSkillGoalRepository(instance, skillGoalRepositoryProvider.get());
  }

  @Override
  public void inject(RingtoneDialog instance) {
    RingtoneDialog_MembersInjector.injectRingtoneRepository(instance, ringtoneRepositoryProvider.get());
  }

  @Override
  public void inject(HintBar instance) {
    HintBar_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
  }

  @Override
  public void inject(RitualBubble instance) {
    RitualBubble_MembersInjector.injectPicasso(instance, picassoProvider.get());
  }

  @Override
  public void inject(RitualCheckbox instance) {
    RitualCheckbox_MembersInjector.injectPicasso(instance, picassoProvider.get());
  }

  @Override
  public void inject(TimelineView instance) {
    TimelineView_MembersInjector.injectPicasso(instance, picassoProvider.get());
  }

  @Override
  public void inject(TrainingStartView instance) {
    TrainingStartView_MembersInjector.injectPicasso(instance, picassoProvider.get());
    TrainingStartView_MembersInjector.injectTrainingStepRepository(instance, trainingStepRepositoryProvider.get());
  }

  /**
   * This preference gets the "habitHeadsEnabled" object from
   * storableBoolean_storableBoolean_HabitHeadsCheckBoxPreferenceProvider, separate from the one
   * the alarm screens use.
   */
  @Override
  public void inject(HabitHeadsCheckBoxPreference instance) {
    HabitHeadsCheckBoxPreference_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
    HabitHeadsCheckBoxPreference_MembersInjector.injectStorableBoolean(instance, storableBoolean_storableBoolean_HabitHeadsCheckBoxPreferenceProvider.get());
  }

  /**
   * The TTS preference's only dependency is the StorableEnum for "ttsMode".
   */
  @Override
  public void inject(TtsChoiceDialogPreference instance) {
    TtsChoiceDialogPreference_MembersInjector.injectStorableMode(instance, storableEnum_TtsModeProvider.get());
  }

  /**
   * Collects module instances before build(). Every setter is optional except appModule.
   */
  public static final class Builder {
    private AnalyticsModule analyticsModule;
    private AndroidModule androidModule;
    private AppFlavorModule appFlavorModule;
    private AppModule appModule;
    private ConfigModule configModule;
    private DataModule dataModule;
    private DeepLinkHandlerModule deepLinkHandlerModule;
    private ManagerModule managerModule;
    private RuleEngineModule ruleEngineModule;
    private UpdateModule updateModule;

    /**
     * Private, so Builder is reached only through DaggerAppComponent.builder().
     */
    private Builder() {
    }

    /**
     * Each setter replaces any earlier value and returns this for chaining. Passing null leaves
     * the module to be default-constructed, except AppModule, which build() then rejects.
     */
    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = analyticsModule;
      return this;
    }

    public Builder androidModule(AndroidModule androidModule) {
      this.androidModule = androidModule;
      return this;
    }

    public Builder appFlavorModule(AppFlavorModule appFlavorModule) {
      this.appFlavorModule = appFlavorModule;
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = appModule;
      return this;
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = configModule;
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = dataModule;
      return this;
    }

    public Builder deepLinkHandlerModule(DeepLinkHandlerModule deepLinkHandlerModule) {
      this.deepLinkHandlerModule = deepLinkHandlerModule;
      return this;
    }

    public Builder managerModule(ManagerModule managerModule) {
      this.managerModule = managerModule;
      return this;
    }

    public Builder ruleEngineModule(RuleEngineModule ruleEngineModule) {
      this.ruleEngineModule = ruleEngineModule;
      return this;
    }

    public Builder updateModule(UpdateModule updateModule) {
      this.updateModule = updateModule;
      return this;
    }

    /**
     * Fills in default-constructed modules for any left null, then requires AppModule. The
     * Application comes only from it.
     */
    public AppComponent build() {
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (androidModule == null) {
        this.androidModule = new AndroidModule();
      }
      if (appFlavorModule == null) {
        this.appFlavorModule = new AppFlavorModule();
      }
      if (configModule == null) {
        this.configModule = new ConfigModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (deepLinkHandlerModule == null) {
        this.deepLinkHandlerModule = new DeepLinkHandlerModule();
      }
      if (managerModule == null) {
        this.managerModule = new ManagerModule();
      }
      if (ruleEngineModule == null) {
        this.ruleEngineModule = new RuleEngineModule();
      }
      if (updateModule == null) {
        this.updateModule = new UpdateModule();
      }
      // AppModule has no default. A missing one fails here with IllegalStateException naming its
      // class, before the constructor would call getApplication() on null.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Each build() returns a fresh component with its own singletons. Two builds share nothing.
      return new DaggerAppComponent(this);
    }
  }

  /**
   * Activity-level component. Its providers combine the outer component's singletons with bindings
   * scoped to this one activity. Unqualified names fall back to DaggerAppComponent's fields unless
   * this class declares a field of the same name, as it does for the play ritual presenter.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    /**
     * The activity from ActivityModule, exposed through appCompatActivityProvider to the deep
     * link, battery, screens config and settings bindings.
     */
    private final AppCompatActivity activity;
    /**
     * Six per-activity module instances, created fresh with each component. Only the factories
     * that take a module argument use them.
     */
    private final DeepLinkHandlerActivityModule deepLinkHandlerActivityModule = new DeepLinkHandlerActivityModule();
    private final EditRitualActivityModule editRitualActivityModule = new EditRitualActivityModule();
    private final MainActivityModule mainActivityModule = new MainActivityModule();
    private final RitualDetailActivityModule ritualDetailActivityModule = new RitualDetailActivityModule();
    private final SkillActivityModule skillActivityModule = new SkillActivityModule();
    private final SkillLevelActivityModule skillLevelActivityModule = new SkillLevelActivityModule();
    /**
     * Activity-level provider fields. Those wrapped in DoubleCheck in the constructor are shared
     * by the activity and all fragments it injects. The others are read afresh on each get().
     */
    private Provider<DeepLinkHandlerContract.Presenter> deepLinkHandlerContract_PresenterProvider;
    private Provider<AppCompatActivity> appCompatActivityProvider;
    private Provider<PendingDeepLinkProvider> pendingDeepLinkProvider_pendingDeepLinkProviderProvider;
    private Provider<PurchaseManager> purchaseManager_purchaseManagerProvider;
    private Provider<BatteryOptimization> batteryOptimization_batteryOptimizationProvider;
    private Provider<AppUpdateDialogsContract.Presenter> appUpdateDialogsContract_PresenterProvider;
    private Provider<ChallengesAvailabilityProvider> challengesAvailabilityProviderProvider;
    private Provider<FloatingViewsContract.Presenter> floatingViewsContract_PresenterProvider;
    private Provider<MainContract.Presenter> mainContract_PresenterProvider;
    private Provider<ItemFactory> itemFactoryProvider;
    private Provider<ItemsModifierProvider> itemsModifierProviderProvider;
    private Provider<LiveChallengeStatsProvider> liveChallengeStatsProviderProvider;
    private Provider<LiveChallengeStatsItemFactory> liveChallengeStatsItemFactoryProvider;
    private Provider<GetItems> getItemsProvider;
    private Provider<TodayContract.Presenter> todayContract_PresenterProvider;
    private Provider<ScreensConfig> screensConfigProvider;
    private Provider<PendingDeepLinkProvider> pendingDeepLinkProvider_deepLinkProviderProvider;
    private Provider<EditorialConfigProvider> editorialConfigProviderProvider;
    private Provider<EditorialBadgeStatusProvider> editorialBadgeStatusProviderProvider;
    private Provider<NavigationTabsContract.Presenter> navigationTabsContract_PresenterProvider;
    private Provider<OnboardingConfigStorage> onboardingConfigStorageProvider;
    private Provider<OnboardingContract.Presenter> onboardingContract_PresenterProvider;
    private Provider<ProgressiveSoundManager> progressiveSoundManagerProvider;
    private Provider<SkillLevelContract.Presenter> skillLevelContract_PresenterProvider;
    private Provider<Supplier<Optional<ChallengesConfig>>> supplier_Optional_ChallengesConfig_challengesConfigSupplierProvider;
    private Provider<ChallengeListContract.Presenter> challengeListContract_PresenterProvider;
    private Provider<ChallengeContract.Presenter> challengeContract_Presenter_challengePresenterProvider;
    private Provider<EditorialDataProvider> editorialDataProviderProvider;
    private Provider<EditorialContract.Presenter> editorialContract_PresenterProvider;
    private Provider<EditRitualContract.Presenter> editRitualContract_PresenterProvider;
    private Provider<CommunityContract.Presenter> communityContract_PresenterProvider;
    private Provider<SkillTrackContentContract.Presenter> skillTrackContentContract_PresenterProvider;
    private Provider<GoldenTriangleItemFactory> goldenTriangleItemFactoryProvider;
    private Provider<StatContract.Presenter> statContract_PresenterProvider;
    private Provider<ProfileContract.Presenter> profileContract_PresenterProvider;
    private Provider<RitualDetailSoundManager> ritualDetailSoundManagerProvider;
    private Provider<RitualDetailContract.Presenter> ritualDetailContract_PresenterProvider;
    private Provider<SettingsContract.Presenter> settingsContract_PresenterProvider;
    private Provider<SkillContract.Presenter> skillContract_PresenterProvider;
    private Provider<SkillLevelContentContract.Presenter> skillLevelContentContract_PresenterProvider;
    private Provider<SkillLevelGoalContract.Presenter> skillLevelGoalContract_PresenterProvider;
    private Provider<SkillLevelMotivatorContract.Presenter> skillLevelMotivatorContract_PresenterProvider;
    private Provider<SkillLevelReminderContract.Presenter> skillLevelReminderContract_PresenterProvider;
    // the player's activity and its fragment share one presenter
    private final Provider<PlayRitualContract.Presenter> playRitualContract_PresenterProvider = DoubleCheck.provider(DaggerAppComponent.this.playRitualContract_PresenterProvider);

    /**
     * Assigns all activity-level providers. Every outer field it reads is already set, because the
     * outer constructor finished initialize() before plus() could be called. The lambdas over
     * skillManagerProvider only defer the read.
     */
    private ActivityComponentImpl(ActivityModule module) {
      this.activity = module.getActivity();
      // Not wrapped in DoubleCheck, so this component does not memoize the deep link presenter.
      // Whether get() makes a new one is up to the factory.
      this.deepLinkHandlerContract_PresenterProvider = DeepLinkHandlerActivityModule_ProvideDeepLinkHandlerPresenterFactory.create(deepLinkHandlerActivityModule, shareDeepLinkValidatorProvider, userStorageProvider, abstractedAnalyticsProvider, shareConfigProviderProvider, deepLinkHandlerManagerProvider, () -> skillManagerProvider.get(), repositoriesProvider);
      this.appCompatActivityProvider = DoubleCheck.provider(() -> activity);
      this.pendingDeepLinkProvider_pendingDeepLinkProviderProvider = DoubleCheck.provider(ActivityModule_ProvidePendingDeepLinkProviderFactory.create(appCompatActivityProvider, referrerControllerProvider));
      // One PurchaseManager per activity component, shared by the activity and every fragment
      // injected through this component's fragment components. Its ten inputs include billing,
      // premium, inventory, two flavor suppliers and the subscription watcher.
      this.purchaseManager_purchaseManagerProvider = DoubleCheck.provider(ActivityModule_ProvidePurchaseManagerFactory.create(billingProvider, premiumManagerProvider, inventoryManagerProvider, remoteConfigProvider, userStorageProvider, booleanSupplier_subscribeEnabledProvider, booleanSupplier_restoreEnabledProvider, userAuthManagerProvider, functionApiProvider, prematurelyCanceledSubscriptionWatcherProvider));
      // Battery optimization uses the activity and the reminder manager. EditRitualActivity and
      // SettingsGeneralFragment take it.
      this.batteryOptimization_batteryOptimizationProvider = DoubleCheck.provider(ActivityModule_ProvideBatteryOptimizationFactory.create(appCompatActivityProvider, reminderManagerProvider));
      this.appUpdateDialogsContract_PresenterProvider = MainActivityModule_ProvideAppUpdateDialogsPresenterFactory.create(appUpdateDialogsManagerProvider, syncManagerProvider);
      this.challengesAvailabilityProviderProvider = DoubleCheck.provider(MainActivityModule_ProvideChallengesAvailabilityProviderFactory.create());
      // The floating views presenter is unscoped. It takes the scoped challenges availability
      // provider built on the line above.
      this.floatingViewsContract_PresenterProvider = MainActivityModule_ProvideFloatingViewsPresenterFactory.create(repositoriesProvider, userActionManagerProvider, storableInteger_shownRitualCounterProvider, reminderManagerProvider, featureProvider, uiStorageProvider, remoteConfigProvider, syncManagerProvider, challengesAvailabilityProviderProvider);
      this.mainContract_PresenterProvider = MainActivityModule_ProvideMainPresenterFactory.create(repositoriesProvider, ritualEditManagerProvider, reminderManagerProvider, () -> skillManagerProvider.get(), syncManagerProvider, uiStorageProvider, userStorageProvider, remoteConfigProvider, premiumManagerProvider, featureProvider, liveChallengeManagerProvider, appUpdateDialogsManagerProvider);
      // The Today item factory is scoped per activity and shared by GetItems and the Today
      // presenter.
      this.itemFactoryProvider = DoubleCheck.provider(MainActivityModule_ProvideItemFactoryFactory.create(repositoriesProvider, userActionManagerProvider, storableInteger_shownRitualCounterProvider, jSONMapperProvider, reminderManagerProvider, featureProvider));
      this.itemsModifierProviderProvider = DoubleCheck.provider(MainActivityModule_ProvideItemsModifierProviderFactory.create(featureProvider, storableBoolean_tutorialHiddenStorableBooleanProvider, onboardingManagerProvider));
      this.liveChallengeStatsProviderProvider = DoubleCheck.provider(MainActivityModule_ProvideLiveChallengeStatsProviderFactory.create(mainActivityModule, dateTimeProvider_DateTimeFactoryProvider));
      this.liveChallengeStatsItemFactoryProvider = DoubleCheck.provider(MainActivityModule_ProvideLiveChallengeStatsItemFactoryFactory.create(mainActivityModule, liveChallengeManagerProvider, () -> skillManagerProvider.get(), skillTrackRepositoryProvider, liveChallengeStatsProviderProvider, skillLevelRepositoryProvider, dateTimeProvider_DateTimeFactoryProvider));
      // GetItems combines repositories, UI storage, the item factory, hints, items modifiers and
      // live challenge stats items, all scoped to this activity.
      this.getItemsProvider = DoubleCheck.provider(MainActivityModule_ProvideGetItemsFactory.create(repositoriesProvider, uiStorageProvider, itemFactoryProvider, hintsProvider, itemsModifierProviderProvider, liveChallengeStatsItemFactoryProvider));
      // The Today presenter is scoped. MainActivity, BottomBarScreenSwitcher and TodayFragment in
      // the same activity get one instance. It takes nineteen inputs, with notification and skill
      // managers through lambdas.
      this.todayContract_PresenterProvider = DoubleCheck.provider(MainActivityModule_ProvideTodayContractPresenterFactory.create(mainActivityModule, repositoriesProvider, getItemsProvider, () -> notificationManagerProvider.get(), () -> skillManagerProvider.get(), uiStorageProvider, itemFactoryProvider, userStorageProvider, deviceInfoProviderProvider, reminderManagerProvider, syncManagerProvider, inAppMessageApiProvider, featureProvider, hintsProvider, premiumManagerProvider, itemsModifierProviderProvider, storableBoolean_tutorialHiddenStorableBooleanProvider, storableBoolean_dailyCallsOnLockedFeatureCounterProvider, remoteJourneyChallengesConfigProviderProvider));
      // Screens config needs the activity, so it lives here. MainActivity takes it as a Lazy and
      // builds it on first use.
      this.screensConfigProvider = DoubleCheck.provider(MainActivityModule_ProvideScreensConfigFactory.create(appCompatActivityProvider, remoteConfigProvider, featureProvider));
      this.pendingDeepLinkProvider_deepLinkProviderProvider = DoubleCheck.provider(ActivityModule_ProvidePendingDeepLinkProviderFactory.create(appCompatActivityProvider, referrerControllerProvider));
      this.editorialConfigProviderProvider = DoubleCheck.provider(MainActivityModule_ProvideEditorialConfigProviderFactory.create(remoteConfigProvider, jSONMapperProvider, defaultConfigValueProviderProvider));
      this.editorialBadgeStatusProviderProvider = DoubleCheck.provider(MainActivityModule_ProvideEditorialBadgeStatusProviderFactory.create(editorialConfigProviderProvider, userStorageProvider));
      this.navigationTabsContract_PresenterProvider = MainActivityModule_ProvideNavigationTabsPresenterFactory.create(remoteConfigProvider, editorialBadgeStatusProviderProvider);
      this.onboardingConfigStorageProvider = DoubleCheck.provider(OnboardingActivityModule_ProvideOnboardingConfigStorageFactory.create(subKeyValueStorageProvider, userStorageProvider));
      // The onboarding presenter is scoped, so OnBoardingActivity and OnboardingFragmentQuestion
      // in one activity share it. The rule engine is passed as a lambda.
      this.onboardingContract_PresenterProvider = DoubleCheck.provider(OnboardingActivityModule_ProvideOnboardingPresenterFactory.create(onboardingProviderProvider, remoteConfigProvider, syncManagerProvider, userStorageProvider, userAuthManagerProvider, storableBoolean_introCompletedProvider, uiStorageProvider, networkStatusWatcherProvider, storeProvider, dataInitializerProvider, abstractedAnalyticsProvider, onboardingConfigStorageProvider, () -> ruleEngineProvider.get()));
      this.progressiveSoundManagerProvider = DoubleCheck.provider(OnboardingActivityModule_ProvideProgressiveSoundManagerFactory.create(contextProvider));
      this.skillLevelContract_PresenterProvider = SkillLevelActivityModule_ProvideSkillLevelPresenterFactory.create(repositoriesProvider, userStorageProvider);
      // A scoped supplier of Optional<ChallengesConfig> built from the app-level challenges config
      // provider. The challenge list presenter and the challenge presenter both read it.
      this.supplier_Optional_ChallengesConfig_challengesConfigSupplierProvider = DoubleCheck.provider(ActivityModule_ProvideChallengesConfigSupplierFactory.create(challengesConfigProviderProvider));
      // A new ChallengeListPresenter per get(), built from the scoped config supplier, the track
      // repository and the shared Random.
      this.challengeListContract_PresenterProvider = () -> new ChallengeListPresenter(supplier_Optional_ChallengesConfig_challengesConfigSupplierProvider.get(), skillTrackRepositoryProvider.get(), randomProvider.get());
      // Unscoped challenge presenter factory. ChallengeListFragment and EditorialFragment each
      // call get().
      this.challengeContract_Presenter_challengePresenterProvider = ActivityModule_ProvideChallengePresenterFactory.create(repositoriesProvider, () -> skillManagerProvider.get(), liveChallengeManagerProvider, supplier_Optional_ChallengesConfig_challengesConfigSupplierProvider, downloadMissingChallengeUseCaseProvider);
      // The editorial data provider is scoped per activity. Each EditorialPresenter from the next
      // line shares it.
      this.editorialDataProviderProvider = DoubleCheck.provider(() -> new EditorialDataProvider(editorialConfigProviderProvider.get(), trainingRepositoryProvider.get(), skillTrackRepositoryProvider.get(), keywordProcessorProvider.get(), liveChallengeManagerProvider.get()));
      this.editorialContract_PresenterProvider = () -> new EditorialPresenter(editorialDataProviderProvider.get(), abstractedAnalyticsProvider.get());
      // The edit ritual presenter factory takes its module instance plus thirteen providers, with
      // the skill manager as a lambda.
      this.editRitualContract_PresenterProvider = EditRitualActivityModule_ProvidePresenterFactory.create(editRitualActivityModule, ritualRepositoryProvider, reminderRepositoryProvider, reminderManagerProvider, userActionManagerProvider, userHabitRepositoryProvider, ringtoneRepositoryProvider, skillLevelRepositoryProvider, skillTrackRepositoryProvider, ritualResolverProvider, userStorageProvider, featureProvider, premiumManagerProvider, () -> skillManagerProvider.get());
      this.communityContract_PresenterProvider = MainActivityModule_ProvideCommunityPresenterFactory.create(repositoriesProvider, userStorageProvider, liveChallengeManagerProvider, storableString_userMetadataStorableStringProvider);
      this.skillTrackContentContract_PresenterProvider = MainActivityModule_ProvideSkillTrackContentPresenterFactory.create(() -> skillManagerProvider.get(), skillRepositoryProvider, skillLevelRepositoryProvider, skillTrackRepositoryProvider, featureProvider, premiumManagerProvider, nextSkillTrackProviderProvider);
      this.goldenTriangleItemFactoryProvider = DoubleCheck.provider(MainActivityModule_ProvideGoldenTriangleItemFactoryFactory.create(repositoriesProvider));
      // The stat presenter factory takes the "extendedLock" flag, the scoped golden triangle
      // factory and the notification content manager.
      this.statContract_PresenterProvider = MainActivityModule_ProvideStatPresenterFactory.create(mainActivityModule, repositoriesProvider, featureProvider, reminderManagerProvider, storableBoolean_extendedLockStorableProvider, goldenTriangleItemFactoryProvider, notificationContentManagerProvider);
      this.profileContract_PresenterProvider = MainActivityModule_ProvideProfilePresenterFactory.create(repositoriesProvider, userStorageProvider, userAuthManagerProvider, premiumManagerProvider, featureProvider, () -> skillManagerProvider.get());
      this.ritualDetailSoundManagerProvider = DoubleCheck.provider(RitualDetailActivityModule_CreateSoundManagerFactory.create(contextProvider, storableBoolean_ritualSoundEnabledProvider));
      this.ritualDetailContract_PresenterProvider = RitualDetailActivityModule_ProvideRitualDetailPresenterFactory.create(ritualDetailActivityModule, ritualRepositoryProvider, userHabitRepositoryProvider, reminderRepositoryProvider, userActionRepositoryProvider, reminderManagerProvider, userActionManagerProvider, () -> notificationManagerProvider.get(), () -> skillManagerProvider.get(), skillTrackRepositoryProvider, skillLevelRepositoryProvider, skillRepositoryProvider, skillGoalRepositoryProvider, cardRepositoryProvider, syncManagerProvider, userStorageProvider, uiStorageProvider, featureProvider, skillGoalProgressManagerProvider);
      // A new AndroidSettingsPresenter per get(), built with the activity itself and seven flags:
      // sound, push, vibrate, ritual sound, background sound, TTS and the preferences-backed
      // overlay flag.
      this.settingsContract_PresenterProvider = () -> new AndroidSettingsPresenter(appCompatActivityProvider.get(), repositoriesProvider.get(), userStorageProvider.get(), userAuthManagerProvider.get(), backupManagerProvider.get(), featureProvider.get(), storableBoolean_soundEnabledProvider.get(), storableBoolean_pushEnabledProvider.get(), storableBoolean_vibrateEnabledProvider.get(), storableBoolean_ritualSoundEnabledProvider.get(), storableBoolean_backgroundSoundEnabledProvider.get(), storableBoolean_ttsEnabledProvider.get(), storableBoolean_overlayEnabledProvider.get());
      this.skillContract_PresenterProvider = SkillActivityModule_ProvideSkillPresenterFactory.create(skillActivityModule, skillRepositoryProvider, skillLevelRepositoryProvider, skillTrackRepositoryProvider, () -> skillManagerProvider.get(), uiStorageProvider);
      // The content presenter factory is shared by ContentAudioFragment, ContentFragment and
      // VideoFragment. It is not wrapped in DoubleCheck, so this component does not memoize it.
      this.skillLevelContentContract_PresenterProvider = SkillLevelActivityModule_ProvideSkillLevelContentPresenterFactory.create(skillLevelActivityModule, skillLevelRepositoryProvider, reminderRepositoryProvider, () -> skillManagerProvider.get(), ritualEditManagerProvider, ritualResolverProvider, () -> notificationManagerProvider.get(), userStorageProvider, reminderManagerProvider, featureProvider, remoteJourneyChallengesConfigProviderProvider);
      this.skillLevelGoalContract_PresenterProvider = SkillLevelActivityModule_ProvideSkillLevelGoalPresenterFactory.create(skillLevelRepositoryProvider, skillGoalHabitStatRepositoryProvider, reminderRepositoryProvider, reminderManagerProvider, ritualEditManagerProvider, ritualResolverProvider, () -> skillManagerProvider.get(), userStorageProvider, remoteJourneyChallengesConfigProviderProvider);
      this.skillLevelMotivatorContract_PresenterProvider = SkillLevelActivityModule_ProvideSkillLevelMotivatorPresenterFactory.create(skillLevelActivityModule, skillLevelRepositoryProvider, () -> skillManagerProvider.get());
      this.skillLevelReminderContract_PresenterProvider = SkillLevelActivityModule_ProvideSkillLevelReminderPresenterFactory.create(skillLevelRepositoryProvider, () -> skillManagerProvider.get(), reminderManagerProvider, () -> notificationManagerProvider.get(), reminderRepositoryProvider);
    }

    /**
     * Ignores the FragmentModule and returns a new stateless FragmentComponentImpl. Fragments
     * therefore get activity-scoped objects from this component and singletons from the outer one.
     */
    @Override
    public FragmentComponent plus(FragmentModule module) {
      return new FragmentComponentImpl();
    }

    /**
     * Deep links: the presenter, the first scoped pending deep link provider, file storage and
     * analytics.
     */
    @Override
    public void inject(DeepLinkHandlerActivity instance) {
      DeepLinkHandlerActivity_MembersInjector.injectPresenter(instance, deepLinkHandlerContract_PresenterProvider.get());
      DeepLinkHandlerActivity_MembersInjector.injectPendingDeepLinkProvider(instance, pendingDeepLinkProvider_pendingDeepLinkProviderProvider.get());
      DeepLinkHandlerActivity_MembersInjector.injectFileStorage(instance, fileStorageProvider.get());
      DeepLinkHandlerActivity_MembersInjector.injectAnalytics(instance, abstractedAnalyticsProvider.get());
    }

    /**
     * AddHabitActivity gets a new AddHabitPresenter, the activity's PurchaseManager and the
     * app-wide onboarding manager.
     */
    @Override
    public void inject(AddHabitActivity instance) {
      AddHabitActivity_MembersInjector.injectPresenter(instance, addHabitContract_PresenterProvider.get());
      AddHabitActivity_MembersInjector.injectPicasso(instance, picassoProvider.get());
      AddHabitActivity_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
      AddHabitActivity_MembersInjector.injectOnboardingManager(instance, onboardingManagerProvider.get());
    }

    /**
     * Both alarm activities take alarmContract_PresenterProvider, which builds a new
     * AlarmPresenter for each injection. The full-screen one also gets the mute, TTS, habit heads
     * and snooze count flags.
     */
    @Override
    public void inject(FullScreenAlarmActivity instance) {
      FullScreenAlarmActivity_MembersInjector.injectPresenter(instance, alarmContract_PresenterProvider.get());
      FullScreenAlarmActivity_MembersInjector.injectPicasso(instance, picassoProvider.get());
      FullScreenAlarmActivity_MembersInjector.injectMuteStorage(instance, storableBoolean_muteStorageProvider.get());
      FullScreenAlarmActivity_MembersInjector.injectTtsEnabledStorage(instance, storableBoolean_ttsEnabledStorageProvider.get());
      FullScreenAlarmActivity_MembersInjector.injectHeadEnabledStorage(instance, storableBoolean_headEnabledStorageProvider.get());
      FullScreenAlarmActivity_MembersInjector.injectSnoozeCountStorage(instance, storableInteger_snoozeCountStorageProvider.get());
      FullScreenAlarmActivity_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
    }

    /**
     * The popup alarm also gets the store, file storage, the preferences-backed overlay flag and
     * the shared "soundEnabled" flag.
     */
    @Override
    public void inject(PopupAlarmActivity instance) {
      PopupAlarmActivity_MembersInjector.injectPicasso(instance, picassoProvider.get());
      PopupAlarmActivity_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
      PopupAlarmActivity_MembersInjector.injectAlarmPresenter(instance, alarmContract_PresenterProvider.get());
      PopupAlarmActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
      PopupAlarmActivity_MembersInjector.injectStore(instance, storeProvider.get());
      PopupAlarmActivity_MembersInjector.injectFileStorage(instance, fileStorageProvider.get());
      PopupAlarmActivity_MembersInjector.injectOverlayEnabled(instance, storableBoolean_overlayEnabledProvider.get());
      PopupAlarmActivity_MembersInjector.injectSoundEnabled(instance, storableBoolean_soundEnabledProvider.get());
    }

    @Override
    public void inject(BackupRestoreActivity instance) {
      BackupRestoreActivity_MembersInjector.injectBackupManager(instance, backupManagerProvider.get());
      BackupRestoreActivity_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
      BackupRestoreActivity_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
    }

    @Override
    public void inject(ChallengeIntroActivity instance) {
      ChallengeIntroActivity_MembersInjector.injectPresenter(instance, challengeIntroContract_PresenterProvider.get());
      ChallengeIntroActivity_MembersInjector.injectPicasso(instance, picassoProvider.get());
      ChallengeIntroActivity_MembersInjector.injectAnalytics(instance, abstractedAnalyticsProvider.get());
    }

    @Override
    public void inject(ChallengeOnboardingActivity instance) {
      ChallengeOnboardingActivity_MembersInjector.injectPicasso(instance, picassoProvider.get());
      ChallengeOnboardingActivity_MembersInjector.injectPresenter(instance, challengeOnboardingContract_PresenterProvider.get());
      ChallengeOnboardingActivity_MembersInjector.injectSuperPowerConfigProvider(instance, superPowerConfigProviderProvider.get());
    }

    /**
     * These creation activities only need the activity's PurchaseManager. Their fragments get the
     * same one through the fragment component.
     */
    @Override
    public void inject(CreateHabitActivity instance) {
      CreateHabitActivity_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
    }

    @Override
    public void inject(CreateMedActivity instance) {
      CreateMedActivity_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
    }

    @Override
    public void inject(CreateRitualActivity instance) {
      CreateRitualActivity_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
    }

    @Override
    public void inject(EditRitualActivity instance) {
      EditRitualActivity_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
      EditRitualActivity_MembersInjector.injectUiStorage(instance, uiStorageProvider.get());
      EditRitualActivity_MembersInjector.injectPicasso(instance, picassoProvider.get());
      EditRitualActivity_MembersInjector.injectBatteryOptimization(instance, batteryOptimization_batteryOptimizationProvider.get());
    }

    /**
     * The onboarding manager is passed as DoubleCheck.lazy, so it is resolved on first use rather
     * than at injection. The "trainingWelcomeShown" and "trainingTutorialShown" flags default to
     * false.
     */
    @Override
    public void inject(FastTrainingActivity instance) {
      FastTrainingActivity_MembersInjector.injectWelcomeShown(instance, storableBoolean_welcomeShownProvider.get());
      FastTrainingActivity_MembersInjector.injectTutorialShown(instance, storableBoolean_tutorialShownProvider.get());
      FastTrainingActivity_MembersInjector.injectOnboardingManager(instance, DoubleCheck.lazy(onboardingManagerProvider));
    }

    @Override
    public void inject(HabitDetailActivity instance) {
      HabitDetailActivity_MembersInjector.injectPresenter(instance, habitDetailContract_PresenterProvider.get());
      HabitDetailActivity_MembersInjector.injectPicasso(instance, picassoProvider.get());
      HabitDetailActivity_MembersInjector.injectOnboardingManager(instance, onboardingManagerProvider.get());
    }

    @Override
    public void inject(InterstitialScreenActivity instance) {
      InterstitialScreenActivity_MembersInjector.injectUiStorage(instance, uiStorageProvider.get());
    }

    @Override
    public void inject(LoginActivity instance) {
      LoginActivity_MembersInjector.injectUserApi(instance, userApiProvider.get());
      LoginActivity_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
      LoginActivity_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
      LoginActivity_MembersInjector.injectBackupManager(instance, backupManagerProvider.get());
      LoginActivity_MembersInjector.injectUserAuthManager(instance, userAuthManagerProvider.get());
      LoginActivity_MembersInjector.injectPicasso(instance, picassoProvider.get());
    }

    @Override
    public void inject(AppUpdateDialogsControllerImpl instance) {
      AppUpdateDialogsControllerImpl_MembersInjector.injectPresenter(instance, appUpdateDialogsContract_PresenterProvider.get());
    }

    /**
     * The floating views controller gets "ritualBubbleShown" and a Lazy onboarding manager, plus
     * the unscoped floating views presenter.
     */
    @Override
    public void inject(FloatingViewsControllerImpl instance) {
      FloatingViewsControllerImpl_MembersInjector.injectFeature(instance, featureProvider.get());
      FloatingViewsControllerImpl_MembersInjector.injectRitualBubbleShown(instance, storableBoolean_ritualBubbleShownProvider.get());
      FloatingViewsControllerImpl_MembersInjector.injectOnboardingManager(instance, DoubleCheck.lazy(onboardingManagerProvider));
      FloatingViewsControllerImpl_MembersInjector.injectPresenter(instance, floatingViewsContract_PresenterProvider.get());
    }

    /**
     * MainActivity takes the onboarding manager, screens config and remote config as Lazy.
     * Everything else, including the scoped main and Today presenters and the second pending deep
     * link provider, is obtained at injection.
     */
    @Override
    public void inject(MainActivity instance) {
      MainActivity_MembersInjector.injectOnboardingManager(instance, DoubleCheck.lazy(onboardingManagerProvider));
      MainActivity_MembersInjector.injectOnboardingCompleted(instance, storableBoolean_onboardingCompletedProvider.get());
      MainActivity_MembersInjector.injectIntroCompleted(instance, storableBoolean_introCompletedProvider.get());
      MainActivity_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
      MainActivity_MembersInjector.injectUserAuthManager(instance, userAuthManagerProvider.get());
      MainActivity_MembersInjector.injectSkillManager(instance, skillManagerProvider.get());
      MainActivity_MembersInjector.injectDayStartHour(instance, storableInteger_dayStartHourProvider.get());
      MainActivity_MembersInjector.injectMainPresenter(instance, mainContract_PresenterProvider.get());
      MainActivity_MembersInjector.injectTodayPresenter(instance, todayContract_PresenterProvider.get());
      MainActivity_MembersInjector.injectFeatures(instance, featureProvider.get());
      MainActivity_MembersInjector.injectHints(instance, hintsProvider.get());
      MainActivity_MembersInjector.injectShareManager(instance, shareManagerProvider.get());
      MainActivity_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
      MainActivity_MembersInjector.injectUiStorage(instance, uiStorageProvider.get());
      MainActivity_MembersInjector.injectPicasso(instance, picassoProvider.get());
      MainActivity_MembersInjector.injectScreensConfig(instance, DoubleCheck.lazy(screensConfigProvider));
      MainActivity_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
      MainActivity_MembersInjector.injectDeepLinkProvider(instance, pendingDeepLinkProvider_deepLinkProviderProvider.get());
      MainActivity_MembersInjector.injectRemoteConfig(instance, DoubleCheck.lazy(remoteConfigProvider));
    }

    /**
     * The bottom bar switcher gets the same scoped Today presenter as MainActivity, plus a
     * navigation tabs presenter from its factory.
     */
    @Override
    public void inject(BottomBarScreenSwitcher instance) {
      BottomBarScreenSwitcher_MembersInjector.injectTodayPresenter(instance, todayContract_PresenterProvider.get());
      BottomBarScreenSwitcher_MembersInjector.injectNavigationTabsPresenter(instance, navigationTabsContract_PresenterProvider.get());
      BottomBarScreenSwitcher_MembersInjector.injectAnalytics(instance, abstractedAnalyticsProvider.get());
    }

    @Override
    public void inject(BottomBarTopBaseNavigation instance) {
      BottomBarTopBaseNavigation_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
      BottomBarTopBaseNavigation_MembersInjector.injectFeature(instance, featureProvider.get());
      BottomBarTopBaseNavigation_MembersInjector.injectPremiumManager(instance, premiumManagerProvider.get());
    }

    @Override
    public void inject(NoteListActivity instance) {
      NoteListActivity_MembersInjector.injectNoteRepository(instance, noteRepositoryProvider.get());
    }

    @Override
    public void inject(NoteManagingActivity instance) {
      NoteManagingActivity_MembersInjector.injectPresenter(instance, noteManagingContract_PresenterProvider.get());
    }

    @Override
    public void inject(OnBoardingActivity instance) {
      OnBoardingActivity_MembersInjector.injectPresenter(instance, onboardingContract_PresenterProvider.get());
      OnBoardingActivity_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
      OnBoardingActivity_MembersInjector.injectRemoteConfigListener(instance, fetchRemoteConfigKeyValueStorageListenerImplProvider.get());
      OnBoardingActivity_MembersInjector.injectProgressiveSoundManager(instance, progressiveSoundManagerProvider.get());
      OnBoardingActivity_MembersInjector.injectPendingDeepLinkProvider(instance, pendingDeepLinkProvider_pendingDeepLinkProviderProvider.get());
      OnBoardingActivity_MembersInjector.injectExperimentsStorage(instance, experimentsStorageProvider.get());
    }

    /**
     * Uses this component's DoubleCheck-wrapped play ritual presenter. PlayRitualFragment injected
     * through this activity gets the same instance.
     */
    @Override
    public void inject(PlayRitualActivity instance) {
      PlayRitualActivity_MembersInjector.injectPresenter(instance, playRitualContract_PresenterProvider.get());
      PlayRitualActivity_MembersInjector.injectSoundManager(instance, playRitualSoundManagerProvider.get());
    }

    @Override
    public void inject(ProductPlanSubscribeActivity instance) {
      ProductPlanSubscribeActivity_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
    }

    @Override
    public void inject(ProfileAndSettingsActivity instance) {
      ProfileAndSettingsActivity_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
    }

    /**
     * RitualDetailActivity only needs the onboarding manager. Its fragment gets the presenter and
     * sound manager.
     */
    @Override
    public void inject(RitualDetailActivity instance) {
      RitualDetailActivity_MembersInjector.injectOnboardingManager(instance, onboardingManagerProvider.get());
    }

    @Override
    public void inject(SettingsActivity instance) {
      SettingsActivity_MembersInjector.injectPicasso(instance, picassoProvider.get());
      SettingsActivity_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
      SettingsActivity_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
      SettingsActivity_MembersInjector.injectPremiumManager(instance, premiumManagerProvider.get());
    }

    @Override
    public void inject(SkillActivity instance) {
      SkillActivity_MembersInjector.injectSkillManager(instance, skillManagerProvider.get());
    }

    /**
     * SkillLevelActivity takes remote config as Lazy. Its presenter comes from an unscoped
     * factory.
     */
    @Override
    public void inject(SkillLevelActivity instance) {
      SkillLevelActivity_MembersInjector.injectRemoteConfig(instance, DoubleCheck.lazy(remoteConfigProvider));
      SkillLevelActivity_MembersInjector.injectOnboardingManager(instance, onboardingManagerProvider.get());
      SkillLevelActivity_MembersInjector.injectShareManager(instance, shareManagerProvider.get());
      SkillLevelActivity_MembersInjector.injectPresenter(instance, skillLevelContract_PresenterProvider.get());
      SkillLevelActivity_MembersInjector.injectAnalytics(instance, abstractedAnalyticsProvider.get());
    }

    @Override
    public void inject(SkillTrackActivity instance) {
      SkillTrackActivity_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
      SkillTrackActivity_MembersInjector.injectPresenter(instance, skillTrackContract_PresenterProvider.get());
    }

    @Override
    public void inject(SkillTrackListActivity instance) {
      SkillTrackListActivity_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
    }

    @Override
    public void inject(SphereLetterActivity instance) {
      SphereLetterActivity_MembersInjector.injectUserAuthManager(instance, userAuthManagerProvider.get());
      SphereLetterActivity_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
      SphereLetterActivity_MembersInjector.injectAnalytics(instance, abstractedAnalyticsProvider.get());
    }

    @Override
    public void inject(TrainingActivity instance) {
      TrainingActivity_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
    }

    /**
     * The web view activity gets the in-app message API, the reminder manager, analytics and file
     * storage.
     */
    @Override
    public void inject(WebviewActivity instance) {
      WebviewActivity_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
      WebviewActivity_MembersInjector.injectInAppMessageApi(instance, inAppMessageApiProvider.get());
      WebviewActivity_MembersInjector.injectReminderManager(instance, reminderManagerProvider.get());
      WebviewActivity_MembersInjector.injectAbstractedAnalytics(instance, abstractedAnalyticsProvider.get());
      WebviewActivity_MembersInjector.injectStorage(instance, fileStorageProvider.get());
    }

    /**
     * Holds no state. Every provider name resolves to the enclosing ActivityComponentImpl first
     * and then to DaggerAppComponent, so fragments share the activity's scoped objects.
     */
    private final class FragmentComponentImpl implements FragmentComponent {
      /**
       * The bug report fragment is injected through BugReportActivity's injector. Its Reporter
       * comes from the scoped reporter provider.
       */
      @Override
      public void inject(BugReportActivity.BugReportFragment instance) {
        BugReportActivity_MembersInjector.injectPicasso(instance, picassoProvider.get());
        BugReportActivity_MembersInjector.injectReporter(instance, reporterProvider.get());
        BugReportActivity_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        BugReportActivity_MembersInjector.injectSkillLevelRepository(instance, skillLevelRepositoryProvider.get());
        BugReportActivity_MembersInjector.injectSkillManager(instance, skillManagerProvider.get());
      }

      /**
       * Gets a new ChallengeListPresenter and whatever the unscoped challenge presenter factory
       * returns.
       */
      @Override
      public void inject(ChallengeListFragment instance) {
        ChallengeListFragment_MembersInjector.injectChallengeListPresenter(instance, challengeListContract_PresenterProvider.get());
        ChallengeListFragment_MembersInjector.injectChallengePresenter(instance, challengeContract_Presenter_challengePresenterProvider.get());
        ChallengeListFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
      }

      /**
       * Sets no fields. The method exists so ChallengeContractFragment can call inject like the
       * others.
       */
      @Override
      public void inject(ChallengeContractFragment instance) {
      }

      @Override
      public void inject(ConfirmChallengeFragment instance) {
        ConfirmChallengeFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
      }

      @Override
      public void inject(SuperPowerListFragment instance) {
        SuperPowerListFragment_MembersInjector.injectPresenter(instance, superPowerListContract_PresenterProvider.get());
        SuperPowerListFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
      }

      /**
       * The create fragments share the activity's PurchaseManager and get a new presenter of their
       * own type.
       */
      @Override
      public void inject(CreateHabitFragment instance) {
        CreateHabitFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        CreateHabitFragment_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
        CreateHabitFragment_MembersInjector.injectPresenter(instance, createHabitContract_PresenterProvider.get());
      }

      @Override
      public void inject(CreateMedFragment instance) {
        CreateMedFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        CreateMedFragment_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
        CreateMedFragment_MembersInjector.injectPresenter(instance, createMedContract_PresenterProvider.get());
      }

      @Override
      public void inject(CreateRitualFragment instance) {
        CreateRitualFragment_MembersInjector.injectPresenter(instance, createRitualContract_PresenterProvider.get());
        CreateRitualFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
        CreateRitualFragment_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
        CreateRitualFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        CreateRitualFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
      }

      /**
       * The editorial fragment gets a new EditorialPresenter over the activity-scoped data
       * provider, plus the challenge presenter.
       */
      @Override
      public void inject(EditorialFragment instance) {
        EditorialFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        EditorialFragment_MembersInjector.injectAnalytics(instance, abstractedAnalyticsProvider.get());
        EditorialFragment_MembersInjector.injectPresenter(instance, editorialContract_PresenterProvider.get());
        EditorialFragment_MembersInjector.injectChallengePresenter(instance, challengeContract_Presenter_challengePresenterProvider.get());
      }

      @Override
      public void inject(EditRitualFragment instance) {
        EditRitualFragment_MembersInjector.injectPresenter(instance, editRitualContract_PresenterProvider.get());
        EditRitualFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        EditRitualFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        EditRitualFragment_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
      }

      @Override
      public void inject(FastTrainingFragment instance) {
        FastTrainingFragment_MembersInjector.injectPresenter(instance, fastTrainingContract_PresenterProvider.get());
      }

      /**
       * Both interstitial fragments get the same set: user and UI storage, Picasso, the activity's
       * PurchaseManager, premium, the Lottie loader and the store.
       */
      @Override
      public void inject(InterstitialLifeSumFragment instance) {
        InterstitialLifeSumFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        InterstitialLifeSumFragment_MembersInjector.injectUiStorage(instance, uiStorageProvider.get());
        InterstitialLifeSumFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        InterstitialLifeSumFragment_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
        InterstitialLifeSumFragment_MembersInjector.injectPremiumManager(instance, premiumManagerProvider.get());
        InterstitialLifeSumFragment_MembersInjector.injectLottieLoader(instance, lottieLoaderProvider.get());
        InterstitialLifeSumFragment_MembersInjector.injectStore(instance, storeProvider.get());
      }

      @Override
      public void inject(InterstitialWordOnlyFragment instance) {
        InterstitialWordOnlyFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        InterstitialWordOnlyFragment_MembersInjector.injectUiStorage(instance, uiStorageProvider.get());
        InterstitialWordOnlyFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        InterstitialWordOnlyFragment_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
        InterstitialWordOnlyFragment_MembersInjector.injectPremiumManager(instance, premiumManagerProvider.get());
        InterstitialWordOnlyFragment_MembersInjector.injectLottieLoader(instance, lottieLoaderProvider.get());
        InterstitialWordOnlyFragment_MembersInjector.injectStore(instance, storeProvider.get());
      }

      @Override
      public void inject(LoginPasswordResetFragment instance) {
        LoginPasswordResetFragment_MembersInjector.injectUserAuthManager(instance, userAuthManagerProvider.get());
      }

      @Override
      public void inject(LoginWelcomeBackFragment instance) {
        LoginWelcomeBackFragment_MembersInjector.injectUserAuthManager(instance, userAuthManagerProvider.get());
        LoginWelcomeBackFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
      }

      @Override
      public void inject(LoginWithEmailFragment instance) {
        LoginWithEmailFragment_MembersInjector.injectAuthManager(instance, userAuthManagerProvider.get());
      }

      @Override
      public void inject(CommunityFragment instance) {
        CommunityFragment_MembersInjector.injectPresenter(instance, communityContract_PresenterProvider.get());
        CommunityFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
      }

      @Override
      public void inject(SkillTrackFragment instance) {
        SkillTrackFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        SkillTrackFragment_MembersInjector.injectPresenter(instance, skillTrackContentContract_PresenterProvider.get());
      }

      @Override
      public void inject(StatFragment instance) {
        StatFragment_MembersInjector.injectPresenter(instance, statContract_PresenterProvider.get());
        StatFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
      }

      /**
       * TodayFragment gets the activity-scoped Today presenter, the same object MainActivity
       * holds.
       */
      @Override
      public void inject(TodayFragment instance) {
        TodayFragment_MembersInjector.injectPresenter(instance, todayContract_PresenterProvider.get());
        TodayFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        TodayFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        TodayFragment_MembersInjector.injectLottieLoader(instance, lottieLoaderProvider.get());
        TodayFragment_MembersInjector.injectFeature(instance, featureProvider.get());
      }

      /**
       * This fragment shares the activity-scoped onboarding presenter with OnBoardingActivity.
       */
      @Override
      public void inject(OnboardingFragmentQuestion instance) {
        OnboardingFragmentQuestion_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        OnboardingFragmentQuestion_MembersInjector.injectUserAuthManager(instance, userAuthManagerProvider.get());
        OnboardingFragmentQuestion_MembersInjector.injectPicasso(instance, picassoProvider.get());
        OnboardingFragmentQuestion_MembersInjector.injectPresenter(instance, onboardingContract_PresenterProvider.get());
      }

      @Override
      public void inject(OnboardingJourneyPlanFragment instance) {
        OnboardingJourneyPlanFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        OnboardingJourneyPlanFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
      }

      /**
       * Sets no fields for the loading fragment. The welcome fragment below does the same.
       */
      @Override
      public void inject(OnboardingLoadingFragment instance) {
      }

      @Override
      public void inject(OnboardingSurveyEndFragment instance) {
        OnboardingSurveyEndFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
      }

      @Override
      public void inject(OnboardingWelcomeFragment instance) {
      }

      @Override
      public void inject(OnboardingRegularWebViewFragment instance) {
        OnboardingRegularWebViewFragment_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
        OnboardingRegularWebViewFragment_MembersInjector.injectPremiumManager(instance, premiumManagerProvider.get());
      }

      /**
       * CongratFragment and MissedFragment share the "congratShown" flag and experiments storage.
       * Only Congrat also gets the play ritual sound manager and Picasso.
       */
      @Override
      public void inject(CongratFragment instance) {
        CongratFragment_MembersInjector.injectStorableFlag(instance, storableBoolean_storableFlagProvider.get());
        CongratFragment_MembersInjector.injectExperimentsStorage(instance, experimentsStorageProvider.get());
        CongratFragment_MembersInjector.injectSoundManager(instance, playRitualSoundManagerProvider.get());
        CongratFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
      }

      @Override
      public void inject(MissedFragment instance) {
        MissedFragment_MembersInjector.injectStorableFlag(instance, storableBoolean_storableFlagProvider.get());
        MissedFragment_MembersInjector.injectExperimentsStorage(instance, experimentsStorageProvider.get());
      }

      /**
       * Here the unqualified playRitualContract_PresenterProvider resolves to the activity
       * component's scoped field. The fragment therefore gets the presenter already given to
       * PlayRitualActivity.
       */
      @Override
      public void inject(PlayRitualFragment instance) {
        PlayRitualFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        PlayRitualFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        PlayRitualFragment_MembersInjector.injectSoundManager(instance, playRitualSoundManagerProvider.get());
        PlayRitualFragment_MembersInjector.injectSoundsEnabled(instance, storableBoolean_soundsEnabledProvider.get());
        PlayRitualFragment_MembersInjector.injectPresenter(instance, playRitualContract_PresenterProvider.get());
      }

      @Override
      public void inject(ProductPlanChoiceFragment instance) {
        ProductPlanChoiceFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
        ProductPlanChoiceFragment_MembersInjector.injectJsonMapper(instance, jSONMapperProvider.get());
      }

      @Override
      public void inject(ProfileFragment instance) {
        ProfileFragment_MembersInjector.injectPresenter(instance, profileContract_PresenterProvider.get());
        ProfileFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        ProfileFragment_MembersInjector.injectInAppMessageApi(instance, inAppMessageApiProvider.get());
      }

      @Override
      public void inject(ReorderHabitFragment instance) {
        ReorderHabitFragment_MembersInjector.injectPresenter(instance, reorderHabitContract_PresenterProvider.get());
        ReorderHabitFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
      }

      @Override
      public void inject(ReportActivity.ContentFragment instance) {
        ReportActivity_MembersInjector.injectPresenter(instance, reportContract_PresenterProvider.get());
      }

      @Override
      public void inject(RitualCalendarFragment instance) {
        RitualCalendarFragment_MembersInjector.injectPresenter(instance, ritualCalendarContract_PresenterProvider.get());
        RitualCalendarFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
      }

      /**
       * The ritual detail fragment gets the activity-scoped sound manager, the "alarmPromptShown"
       * flag and a presenter from its factory.
       */
      @Override
      public void inject(RitualDetailFragment instance) {
        RitualDetailFragment_MembersInjector.injectSoundManager(instance, ritualDetailSoundManagerProvider.get());
        RitualDetailFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        RitualDetailFragment_MembersInjector.injectFeatures(instance, featureProvider.get());
        RitualDetailFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
        RitualDetailFragment_MembersInjector.injectAlarmPromptFlag(instance, storableBoolean_alarmPromptFlagProvider.get());
        RitualDetailFragment_MembersInjector.injectPresenter(instance, ritualDetailContract_PresenterProvider.get());
      }

      @Override
      public void inject(RitualStatFragment instance) {
        RitualStatFragment_MembersInjector.injectPresenter(instance, ritualStatContract_PresenterProvider.get());
        RitualStatFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
      }

      @Override
      public void inject(RitualTimelineFragment instance) {
        RitualTimelineFragment_MembersInjector.injectPresenter(instance, ritualTimelineContract_PresenterProvider.get());
        RitualTimelineFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
      }

      @Override
      public void inject(SelectTrainingFragment instance) {
        SelectTrainingFragment_MembersInjector.injectPresenter(instance, selectTrainingContract_PresenterProvider.get());
        SelectTrainingFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        SelectTrainingFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        SelectTrainingFragment_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
      }

      @Override
      public void inject(AdvancedSettingsFragment instance) {
        AdvancedSettingsFragment_MembersInjector.injectPresenter(instance, advancedSettingsContract_PresenterProvider.get());
      }

      /**
       * The QA fragment takes 26 dependencies. The weekly report manager and the reminder and
       * ritual repositories are Lazy. Its dayStartHour is the separate
       * storableInteger_storableIntegerProvider object.
       */
      @Override
      public void inject(QaSettingsActivity.QaSettingsFragment instance) {
        QaSettingsActivity_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        QaSettingsActivity_MembersInjector.injectKeyValueStorage(instance, keyValueStorageProvider.get());
        QaSettingsActivity_MembersInjector.injectCardRepository(instance, cardRepositoryProvider.get());
        QaSettingsActivity_MembersInjector.injectSkillManager(instance, skillManagerProvider.get());
        QaSettingsActivity_MembersInjector.injectSkillRepository(instance, skillRepositoryProvider.get());
        QaSettingsActivity_MembersInjector.injectSkillLevelRepository(instance, skillLevelRepositoryProvider.get());
        QaSettingsActivity_MembersInjector.injectSkillTrackRepository(instance, skillTrackRepositoryProvider.get());
        QaSettingsActivity_MembersInjector.injectSkillGoalRepository(instance, skillGoalRepositoryProvider.get());
        QaSettingsActivity_MembersInjector.injectSkillGoalProgressManager(instance, skillGoalProgressManagerProvider.get());
        QaSettingsActivity_MembersInjector.injectPremiumManager(instance, premiumManagerProvider.get());
        QaSettingsActivity_MembersInjector.injectUnlockJourneysSupplier(instance, booleanSupplier_unlockJourneysSupplierProvider.get());
        QaSettingsActivity_MembersInjector.injectBypassSphereSupplier(instance, booleanSupplier_bypassSphereSupplierProvider.get());
        QaSettingsActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
        QaSettingsActivity_MembersInjector.injectWeeklyReportManager(instance, DoubleCheck.lazy(weeklyReportManagerProvider));
        QaSettingsActivity_MembersInjector.injectDeviceInfoProvider(instance, deviceInfoProviderProvider.get());
        QaSettingsActivity_MembersInjector.injectReminderRepository(instance, DoubleCheck.lazy(reminderRepositoryProvider));
        QaSettingsActivity_MembersInjector.injectRitualRepository(instance, DoubleCheck.lazy(ritualRepositoryProvider));
        QaSettingsActivity_MembersInjector.injectUiStorage(instance, uiStorageProvider.get());
        QaSettingsActivity_MembersInjector.injectUserHabitRepository(instance, userHabitRepositoryProvider.get());
        QaSettingsActivity_MembersInjector.injectUserActionManager(instance, userActionManagerProvider.get());
        QaSettingsActivity_MembersInjector.injectReminderManager(instance, reminderManagerProvider.get());
        QaSettingsActivity_MembersInjector.injectStorableInteger(instance, storableInteger_storableIntegerProvider.get());
        QaSettingsActivity_MembersInjector.injectSkillGoalHabitStatRepository(instance, skillGoalHabitStatRepositoryProvider.get());
        QaSettingsActivity_MembersInjector.injectInventoryManager(instance, inventoryManagerProvider.get());
        QaSettingsActivity_MembersInjector.injectUserAuthManager(instance, userAuthManagerProvider.get());
        QaSettingsActivity_MembersInjector.injectSyncManager(instance, syncManagerProvider.get());
      }

      @Override
      public void inject(RitualAlarmsActivity.PlaceholderFragment instance) {
        RitualAlarmsActivity_MembersInjector.injectRitualRepository(instance, ritualRepositoryProvider.get());
        RitualAlarmsActivity_MembersInjector.injectReminderManager(instance, reminderManagerProvider.get());
        RitualAlarmsActivity_MembersInjector.injectReminderRepository(instance, reminderRepositoryProvider.get());
      }

      /**
       * The general settings fragment gets a new AndroidSettingsPresenter and the activity's
       * battery optimization helper.
       */
      @Override
      public void inject(SettingsGeneralFragment instance) {
        SettingsGeneralFragment_MembersInjector.injectPresenter(instance, settingsContract_PresenterProvider.get());
        SettingsGeneralFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        SettingsGeneralFragment_MembersInjector.injectBatteryOptimization(instance, batteryOptimization_batteryOptimizationProvider.get());
      }

      @Override
      public void inject(SettingsSphereFragment instance) {
        SettingsSphereFragment_MembersInjector.injectPresenter(instance, settingsSphereContract_PresenterProvider.get());
        SettingsSphereFragment_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
        SettingsSphereFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
      }

      @Override
      public void inject(SkillFragment instance) {
        SkillFragment_MembersInjector.injectPresenter(instance, skillContract_PresenterProvider.get());
        SkillFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        SkillFragment_MembersInjector.injectUiStorage(instance, uiStorageProvider.get());
      }

      /**
       * ContentAudioFragment, ContentFragment and VideoFragment all take the content presenter
       * factory. ContentAudio and Content also get remote config and Feature as Lazy.
       */
      @Override
      public void inject(ContentAudioFragment instance) {
        ContentAudioFragment_MembersInjector.injectPresenter(instance, skillLevelContentContract_PresenterProvider.get());
        ContentAudioFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        ContentAudioFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        ContentAudioFragment_MembersInjector.injectRemoteConfig(instance, DoubleCheck.lazy(remoteConfigProvider));
        ContentAudioFragment_MembersInjector.injectFeatures(instance, DoubleCheck.lazy(featureProvider));
        ContentAudioFragment_MembersInjector.injectShareManager(instance, shareManagerProvider.get());
      }

      @Override
      public void inject(ContentFragment instance) {
        ContentFragment_MembersInjector.injectPresenter(instance, skillLevelContentContract_PresenterProvider.get());
        ContentFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        ContentFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        ContentFragment_MembersInjector.injectRemoteConfig(instance, DoubleCheck.lazy(remoteConfigProvider));
        ContentFragment_MembersInjector.injectFeature(instance, DoubleCheck.lazy(featureProvider));
        ContentFragment_MembersInjector.injectShareManager(instance, shareManagerProvider.get());
      }

      /**
       * GoalFragment takes the goal presenter, the skill manager and the level repository, with
       * remote config and Feature as Lazy.
       */
      @Override
      public void inject(GoalFragment instance) {
        GoalFragment_MembersInjector.injectPresenter(instance, skillLevelGoalContract_PresenterProvider.get());
        GoalFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        GoalFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        GoalFragment_MembersInjector.injectSkillManager(instance, skillManagerProvider.get());
        GoalFragment_MembersInjector.injectSkillLevelRepository(instance, skillLevelRepositoryProvider.get());
        GoalFragment_MembersInjector.injectRemoteConfig(instance, DoubleCheck.lazy(remoteConfigProvider));
        GoalFragment_MembersInjector.injectFeature(instance, DoubleCheck.lazy(featureProvider));
        GoalFragment_MembersInjector.injectShareManager(instance, shareManagerProvider.get());
      }

      @Override
      public void inject(MotivatorFragment instance) {
        MotivatorFragment_MembersInjector.injectPresenter(instance, skillLevelMotivatorContract_PresenterProvider.get());
        MotivatorFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        MotivatorFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        MotivatorFragment_MembersInjector.injectFeature(instance, DoubleCheck.lazy(featureProvider));
        MotivatorFragment_MembersInjector.injectShareManager(instance, shareManagerProvider.get());
      }

      /**
       * ReminderFragment gets the reminder presenter, user storage, the share manager and the
       * reminder manager.
       */
      @Override
      public void inject(ReminderFragment instance) {
        ReminderFragment_MembersInjector.injectPresenter(instance, skillLevelReminderContract_PresenterProvider.get());
        ReminderFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        ReminderFragment_MembersInjector.injectShareManager(instance, shareManagerProvider.get());
        ReminderFragment_MembersInjector.injectReminderManager(instance, reminderManagerProvider.get());
      }

      @Override
      public void inject(VideoFragment instance) {
        VideoFragment_MembersInjector.injectPresenter(instance, skillLevelContentContract_PresenterProvider.get());
      }

      @Override
      public void inject(ChallengeCompletedFragment instance) {
        ChallengeCompletedFragment_MembersInjector.injectPresenter(instance, challengeCompletedContract_PresenterProvider.get());
        ChallengeCompletedFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
      }

      @Override
      public void inject(SkillTrackEndFragment instance) {
        SkillTrackEndFragment_MembersInjector.injectPresenter(instance, skillTrackEndContract_PresenterProvider.get());
        SkillTrackEndFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        SkillTrackEndFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
      }

      @Override
      public void inject(SkillTrackStartFragment instance) {
        SkillTrackStartFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        SkillTrackStartFragment_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
        SkillTrackStartFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        SkillTrackStartFragment_MembersInjector.injectPresenter(instance, skillTrackStartContract_PresenterProvider.get());
      }

      @Override
      public void inject(SkillTrackListFragment instance) {
        SkillTrackListFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        SkillTrackListFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
        SkillTrackListFragment_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
        SkillTrackListFragment_MembersInjector.injectPresenter(instance, skillTrackListContract_PresenterProvider.get());
      }

      /**
       * The sphere benefits placeholder fragment needs only the premium manager.
       */
      @Override
      public void inject(SphereBenefitsActivity.PlaceholderFragment instance) {
        SphereBenefitsActivity_MembersInjector.injectPremiumManager(instance, premiumManagerProvider.get());
      }

      @Override
      public void inject(FullSphereDialogFragment instance) {
        FullSphereDialogFragment_MembersInjector.injectPresenter(instance, fullSphereDialogContract_PresenterProvider.get());
        FullSphereDialogFragment_MembersInjector.injectPremiumManager(instance, premiumManagerProvider.get());
        FullSphereDialogFragment_MembersInjector.injectInventoryManager(instance, inventoryManagerProvider.get());
      }

      /**
       * The sphere letter fragment gets store, files, sharing, premium, auth, the activity's
       * PurchaseManager and remote config.
       */
      @Override
      public void inject(SphereLetterFragment instance) {
        SphereLetterFragment_MembersInjector.injectStore(instance, storeProvider.get());
        SphereLetterFragment_MembersInjector.injectFileStorage(instance, fileStorageProvider.get());
        SphereLetterFragment_MembersInjector.injectShareManager(instance, shareManagerProvider.get());
        SphereLetterFragment_MembersInjector.injectPremiumManager(instance, premiumManagerProvider.get());
        SphereLetterFragment_MembersInjector.injectUserAuthManager(instance, userAuthManagerProvider.get());
        SphereLetterFragment_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
        SphereLetterFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
      }

      /**
       * The training fragment gets a new TrainingPresenter, the LocalBroadcastManager, Picasso and
       * the activity's PurchaseManager.
       */
      @Override
      public void inject(TrainingFragment instance) {
        TrainingFragment_MembersInjector.injectPresenter(instance, trainingContract_PresenterProvider.get());
        TrainingFragment_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
        TrainingFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
        TrainingFragment_MembersInjector.injectPurchaseManager(instance, purchaseManager_purchaseManagerProvider.get());
      }

      /**
       * The credits dialog needs only user storage.
       */
      @Override
      public void inject(CreditsPreferenceDialogFragment instance) {
        CreditsPreferenceDialogFragment_MembersInjector.injectUserStorage(instance, userStorageProvider.get());
      }

    }
  }
}
