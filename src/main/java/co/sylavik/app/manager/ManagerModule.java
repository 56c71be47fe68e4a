/*
 * Builds the app's manager, resolver and scheduler objects from collaborators handed in by the
 * caller, and wires three pieces of background work. Most factories only forward their arguments
 * to a constructor, sometimes in a different order from their own parameter list.
 * createBackupInitializer and createDailyCheckInitializer return startup callbacks. Those
 * callbacks push backup observation or the daily check onto Task.callInBackground, with Lazy
 * wrappers deferring construction until that task runs. createTrainingDownloadScheduler turns each
 * training id into a one-off job request through AndroidJobManager. The class keeps no fields, so
 * every object it returns owns whatever state it holds.
 */
package co.sylavik.app.manager;

import android.content.Context;

import co.sylavik.app.SylaVikApplication;
import co.sylavik.app.android.AndroidOnboardingProvider;
import co.sylavik.app.android.AndroidSyncManager;
import co.sylavik.app.billing.AndroidSphereConfig;
import co.sylavik.app.billing.InventoryManager;
import co.sylavik.app.billing.PrematurelyCanceledSubscriptionWatcher;
import co.sylavik.app.data.source.remote.DownloadApi;
import co.sylavik.app.deeplink.DeepLinkHandlerManagerImpl;
import co.sylavik.app.job.AndroidJobManager;
import co.sylavik.app.job.TrainingDownloadJob;
import co.sylavik.app.ui.screen.challengeonboarding.notification.LiveChallengeNotificationSchedulerImpl;
import co.sylavik.app.ui.screen.onboarding.EnergyOnboardingValuesProvider;
import co.sylavik.app.util.AndroidPreferenceFileMapper;
import co.sylavik.app.util.IOUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.analytics.AbstractedAnalyticsImpl;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.billing.SphereConfig;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.PendingNotificationRepository;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.ReportRepository;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillGoalHabitActionRepository;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.TrainingCategoryRepository;
import co.sylavik.shared.data.source.TrainingRepository;
import co.sylavik.shared.data.source.TrainingStepRepository;
import co.sylavik.shared.data.source.UserActionRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.remote.ContentConfigProvider;
import co.sylavik.shared.data.source.remote.FunctionApi;
import co.sylavik.shared.data.source.remote.TrainingApi;
import co.sylavik.shared.data.source.remote.TrainingStepApi;
import co.sylavik.shared.data.source.remote.UserApi;
import co.sylavik.shared.data.source.remote.VersionMapApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.kvstorage.StorableBoolean;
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
import co.sylavik.shared.manager.DefaultBackupManager;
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
import co.sylavik.shared.manager.challenge.LiveChallengeManagerImpl;
import co.sylavik.shared.manager.challenge.LiveChallengeNotificationScheduler;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.operation.OperationScheduler;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.RuleEngineContext;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import co.sylavik.shared.ruleengine.manager.BehaviourManager;
import co.sylavik.shared.ruleengine.manager.CongratContentManager;
import co.sylavik.shared.ruleengine.manager.NotificationContentManager;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.storage.RemoteFileStorage;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.update.Update;
import co.sylavik.shared.update.VersionStorage;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.compat.Optional;
import co.sylavik.shared.util.function.BooleanSupplier;

import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.squareup.picasso.Picasso;
import com.yahoo.squidb.data.SimpleDataChangedNotifier;

import dagger.Lazy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import org.solovyev.android.checkout.Billing;

/**
 * Has no fields and no shared state. Every factory except the backup initializer chain is static,
 * so the only instance methods are createBackupInitializer, startBackupSetup and
 * observeBackupChanges.
 */
public class ManagerModule {

    /**
     * Takes three StorableBoolean flags that share a type, so the compiler cannot catch a swap.
     * Push, sound and vibrate must reach AndroidNotificationManager in exactly the order of the
     * constructor call below, or each setting would silently control a different behaviour.
     */
    protected static NotificationManager createNotificationManager(Context context, UserStorage userStorage,
                                                  StorableBoolean pushEnabled,
                                                  StorableBoolean soundEnabled,
                                                  StorableBoolean vibrateEnabled,
                                                  RemoteConfig remoteConfig,
                                                  Picasso picasso, NotificationContentManager notificationContentManager,
                                                  AndroidJobManager androidJobManager) {
        return new AndroidNotificationManager(context,
                userStorage,
                pushEnabled,
                soundEnabled,
                vibrateEnabled,
                remoteConfig,
                picasso,
                notificationContentManager,
                androidJobManager);
    }

    /**
     * Receives exactly the same seven collaborators as createCongratContentManager and passes them
     * in the same order. A change to the dependencies of one content manager usually needs the
     * matching change in the other.
     */
    protected static NotificationContentManager createNotificationContentManager(RuleEngine ruleEngine, RemoteConfig remoteConfig, Repositories repositories,
                                                                SkillGoalResolver skillGoalResolver,
                                                                RuleEngineContext ruleEngineContext,
                                                                RitualAlarmResolver ritualAlarmResolver,
                                                                OnboardingDefaultValuesProvider onboardingDefaultValuesProvider) {
        return new NotificationContentManager(ruleEngine, remoteConfig, repositories, skillGoalResolver, ruleEngineContext, ritualAlarmResolver, onboardingDefaultValuesProvider);
    }

    /**
     * Mirrors createNotificationContentManager argument for argument. The two factories differ
     * only in the class they construct, so both managers are built from one rule engine, context
     * and resolvers.
     */
    protected static CongratContentManager createCongratContentManager(RuleEngine ruleEngine, RemoteConfig remoteConfig, Repositories repositories,
                                                      SkillGoalResolver skillGoalResolver,
                                                      RuleEngineContext ruleEngineContext,
                                                      RitualAlarmResolver ritualAlarmResolver,
                                                      OnboardingDefaultValuesProvider onboardingDefaultValuesProvider) {
        return new CongratContentManager(ruleEngine, remoteConfig, repositories, skillGoalResolver, ruleEngineContext, ritualAlarmResolver, onboardingDefaultValuesProvider);
    }

    /**
     * Forwards the habit repository, skill level repository and user storage unchanged. The
     * resulting resolver is then passed to both content managers above.
     */
    protected static SkillGoalResolver createSkillGoalResolver(UserHabitRepository userHabitRepository,
                                              SkillLevelRepository skillLevelRepository,
                                              UserStorage userStorage) {
        return new SkillGoalResolver(userHabitRepository, skillLevelRepository, userStorage);
    }

    /**
     * Gives the platform-independent ReminderScheduler interface its Android implementation, which
     * only needs the Context.
     */
    protected static ReminderScheduler createReminderScheduler(Context context) {
        return new AndroidReminderScheduler(context);
    }

    /**
     * ReminderManager's constructor takes the scheduler first and versionCode fifth, unlike this
     * parameter list. Any edit to either signature must keep this mapping aligned by name rather
     * than by position.
     */
    protected static ReminderManager createReminderManager(ReminderRepository reminderRepository, UserHabitRepository userHabitRepository,
                                          ReminderScheduler reminderScheduler,
                                          StorableInteger versionCode,
                                          RitualRepository ritualRepository,
                                          RitualAlarmResolver ritualAlarmResolver) {
        return new ReminderManager(reminderScheduler, reminderRepository, userHabitRepository,
                ritualRepository, versionCode, ritualAlarmResolver);
    }

    /**
     * Only the report generator depends on Context. WeeklyReportManager below receives it through
     * the WeeklyReportGenerator interface.
     */
    protected static WeeklyReportGenerator createWeeklyReportGenerator(Context context, UserHabitRepository userHabitRepository) {
        return new AndroidWeeklyReportGenerator(context, userHabitRepository);
    }

    /**
     * All ten arguments are forwarded in the same order they are declared. The manager combines
     * the generator with file storage, the reminder and notification managers, and the feature and
     * event-counter stores.
     */
    protected static WeeklyReportManager createWeeklyReportManager(WeeklyReportGenerator weeklyReportGenerator, UserStorage userStorage,
                                                  FileStorage fileStorage, ReminderManager reminderManager,
                                                  NotificationManager notificationManager,
                                                  ReportRepository reportRepository, StatRepository statRepository,
                                                  UserHabitRepository userHabitRepository,
                                                  Feature feature,
                                                  EventCounterStorage eventCounterStorage) {
        return new WeeklyReportManager(weeklyReportGenerator, userStorage, fileStorage, reminderManager,
                notificationManager, reportRepository, statRepository, userHabitRepository, feature, eventCounterStorage);
    }

    /**
     * The two skill-goal habit repositories are passed ahead of habitRepository, although they are
     * declared after it. The remaining arguments keep their declared order, ending with the
     * journey and live-challenge collaborators.
     */
    protected static SkillManager createSkillManager(SubKeyValueStorage userSubKeyValueStorage,
                                    SkillRepository skillRepository, SkillTrackRepository skillTrackRepository,
                                    SkillLevelRepository skillLevelRepository, HabitRepository habitRepository,
                                    RitualEditManager ritualEditManager,
                                    RitualResolver ritualResolver, NotificationManager notificationManager,
                                    UiStorage uiStorage, UserStorage userStorage,
                                    ReminderManager reminderManager,
                                    SkillGoalHabitActionRepository skillGoalHabitActionRepository, SkillGoalHabitStatRepository skillGoalHabitStatRepository,
                                    StorableBoolean newPathActivated,
                                    ChallengesConfigProvider challengesConfigProvider,
                                    LiveChallengeManager liveChallengeManager,
                                    StorableString onboardingJourney
    ) {
        return new SkillManager(userSubKeyValueStorage, skillRepository, skillTrackRepository, skillLevelRepository,
                skillGoalHabitActionRepository, skillGoalHabitStatRepository, habitRepository,
                ritualEditManager, ritualResolver, notificationManager, uiStorage, userStorage, reminderManager,
                newPathActivated, challengesConfigProvider, liveChallengeManager, onboardingJourney);
    }

    /**
     * Gathers six named key-value storages into one map and adds a preference file mapper. It then
     * hands DefaultBackupManager a seventh storage created only for its own use.
     */
    protected static BackupManager createBackupManager(UserStorage userStorage,
                                      KeyValueStorage appPrefStorage,
                                      KeyValueStorageFactory keyValueStorageFactory,
                                      FileStorage fileStorage,
                                      DeviceInfoProvider deviceInfoProvider,
                                      Database database,
                                      ReminderManager reminderManager,
                                      SyncManager syncManager,
                                      UserApi userApi,
                                      UserAuthManager userAuthManager,
                                      RemoteFileStorage remoteFileStorage,
                                      AndroidJobManager androidJobManager,
                                      TrainingRepository trainingRepository,
                                      TrainingStepRepository trainingStepRepository,
                                      TrainingCategoryRepository trainingCategoryRepository,
                                      VersionStorage versionStorage,
                                      Map<Integer, Update> updates,
                                      KeyValueStorage behaviourStorage,
                                      KeyValueStorage uiPrefStorage,
                                      KeyValueStorage userPrefStorage,
                                      KeyValueStorage featuresStorage,
                                      KeyValueStorage experimentsStorage,
                                      VersionMapApi versionMapApi) {
        // Keys are the store names exactly as written here, and the map is what
        // DefaultBackupManager receives. Each key is distinct, so no put replaces an earlier
        // entry. Renaming a key changes which name that store is filed under.
        Map<String, KeyValueStorage> keyValueStorageMap = new HashMap<>();
        keyValueStorageMap.put("co.sylavik.mmf.app", appPrefStorage);
        keyValueStorageMap.put("BehaviourManager", behaviourStorage);
        keyValueStorageMap.put("uipref", uiPrefStorage);
        keyValueStorageMap.put("user", userPrefStorage);
        keyValueStorageMap.put("FeatureStorage", featuresStorage);
        keyValueStorageMap.put("experiments", experimentsStorage);
        // Always present rather than empty, because an AndroidPreferenceFileMapper is constructed
        // unconditionally.
        Optional preferenceFileMapper = Optional.of(new AndroidPreferenceFileMapper());

        // Storage for the backup manager itself comes from the factory under "BackupManager"
        // rather than from the parameters. userApi is moved after trainingCategoryRepository in
        // the constructor call, so the argument order here does not follow the parameter list.
        return new DefaultBackupManager(
                userStorage, keyValueStorageFactory.create("BackupManager"),
                fileStorage,deviceInfoProvider, database,
                reminderManager, syncManager, userAuthManager,
                remoteFileStorage, androidJobManager,
                trainingRepository, trainingStepRepository,
                trainingCategoryRepository, userApi, versionStorage,
                updates, keyValueStorageMap, preferenceFileMapper, versionMapApi);
    }

    /**
     * Captures both Lazy wrappers without resolving them. BackupManager and Database are therefore
     * not constructed when the initializer is created, only when the background work it starts
     * calls get.
     */
    protected final SylaVikApplication.Initializer createBackupInitializer(final Lazy<BackupManager> lazyBackupManager, final Lazy<Database> lazyDatabase) {
        return context -> startBackupSetup(lazyDatabase, lazyBackupManager, context);
    }

    /**
     * Queues observeBackupChanges on Task.callInBackground, which keeps database access and backup
     * scheduling off the calling thread. The Task result is discarded here.
     */
    private void startBackupSetup(final Lazy<Database> lazyDatabase,
                                  final Lazy<BackupManager> lazyBackupManager,
                                  Context context) {
        Task.callInBackground(() -> observeBackupChanges(lazyDatabase, lazyBackupManager));
    }

    /**
     * Runs in two steps whose order matters. It first installs a change listener on the database,
     * so that later writes keep re-scheduling backups. It then schedules one backup immediately,
     * but only if the backup manager reports none pending. Example: on a start with nothing
     * scheduled, one backup is scheduled now and another request follows each later data change.
     * On a start with one already pending, only the later changes trigger requests.
     */
    private Object observeBackupChanges(final Lazy<Database> databaseLazy,
                                        final Lazy<BackupManager> lazyBackupManager) throws Exception {
        // Every data change reported by the database registers the database file and asks the backup manager to schedule a backup.
        // Repeat changes call scheduleBackup again each time.
        databaseLazy.get().registerDataChangedNotifier(new SimpleDataChangedNotifier() {
            @Override
            protected final void onDataChanged() {
                // Dagger's Lazy returns the same instance on every get, so each change
                // notification reuses one BackupManager and constructs it only on the first call.
                BackupManager backupManager = lazyBackupManager.get();
                databaseLazy.get();
                // The changed database is what the next backup must carry.
                backupManager.addDatabaseFilePath();
                // Runs after addDatabaseFilePath, so the scheduled backup is requested once the
                // database path has been registered with the manager.
                backupManager.scheduleBackup();
            }
        });
        // Asks the manager first so that a startup with a pending backup does not add another
        // request. This check runs after the notifier is registered, so changes made during
        // startup are still caught by the listener.
        if (!lazyBackupManager.get().isBackupScheduled()) {
            BackupManager backupManager = lazyBackupManager.get();
            databaseLazy.get();
            backupManager.scheduleBackup();
        }
        // The value-returning callable shape needs a result. Nothing in this class reads the
        // Task's outcome, so null is returned.
        return null;
    }

    /**
     * Forwards all five repositories in their declared order. The result is used by
     * createDailyCheckManager and createRitualEditManager.
     */
    protected static UserActionManager createUserActionManager(StatRepository statRepository,
                                              RitualRepository ritualRepository,
                                              UserHabitRepository userHabitRepository,
                                              UserActionRepository userActionRepository,
                                              ReminderRepository reminderRepository) {
        return new UserActionManager(statRepository, ritualRepository, userHabitRepository,
                userActionRepository, reminderRepository);
    }

    /**
     * Implements TrainingDownloadScheduler as a lambda over the single trainingId argument. Each
     * call only queues background work, and the job request is built later in
     * scheduleTrainingDownloadJob.
     */
    protected static TrainingDownloadScheduler createTrainingDownloadScheduler(AndroidJobManager androidJobManager) {
        return (trainingId) -> enqueueTrainingDownload(androidJobManager, trainingId);
    }

    /**
     * Moves job scheduling onto Task.callInBackground, so the caller returns without waiting for
     * AndroidJobManager.
     */
    private static void enqueueTrainingDownload(AndroidJobManager androidJobManager, String trainingId) {
        Task.callInBackground(() -> scheduleTrainingDownloadJob(androidJobManager, trainingId));
    }

    /**
     * The scheduler built above is injected into the download manager, so downloads it requests
     * flow back through AndroidJobManager. The new manager is passed through
     * TrainingDownloadJob.register, and whatever register returns is what this factory provides.
     */
    protected static TrainingDownloadManager createTrainingDownloadManager(TrainingRepository trainingRepository,
                                                          TrainingStepRepository trainingStepRepository,
                                                          TrainingApi trainingApi,
                                                          TrainingStepApi trainingStepApi,
                                                          FileStorage fileStorage,
                                                          TrainingDownloadScheduler trainingDownloadScheduler) {
        return TrainingDownloadJob.register(new TrainingDownloadManager(trainingRepository, trainingStepRepository, trainingApi, trainingStepApi, fileStorage, trainingDownloadScheduler));
    }

    /**
     * Collects nineteen collaborators, including two BooleanSupplier feature switches whose types
     * alone cannot distinguish them.
     */
    protected static DailyCheckManager createDailyCheckManager(SubKeyValueStorage subKeyValueStorage,
                                              StorableInteger versionCodeStorable,
                                              StorableBoolean pushEnabledStorable,
                                              RemoteConfig remoteConfig,
                                              SkillManager skillManager,
                                              UserActionManager userActionManager,
                                              SyncManager syncManager,
                                              WeeklyReportManager weeklyReportManager,
                                              BehaviourManager behaviourManager,
                                              UserStorage userStorage,
                                              PremiumManager premiumManager,
                                              Billing billing,
                                              BooleanSupplier unlockSkillActivated,
                                              BooleanSupplier isIntegratedRitualsActivated,
                                              AndroidJobManager androidJobManager,
                                              InventoryManager inventoryManager,
                                              UserAuthManager userAuthManager,
                                              FunctionApi functionApi,
                                              PrematurelyCanceledSubscriptionWatcher prematurelyCanceledSubscriptionWatcher) {
        // inventoryManager moves ahead of the two BooleanSupplier arguments here.
        // unlockSkillActivated must still precede isIntegratedRitualsActivated, because a swap
        // between same-typed suppliers compiles without error.
        return new AndroidDailyCheckManager(subKeyValueStorage, versionCodeStorable,
                pushEnabledStorable, remoteConfig, skillManager, userActionManager, syncManager, weeklyReportManager,
                behaviourManager, userStorage, premiumManager, billing, inventoryManager,
                unlockSkillActivated, isIntegratedRitualsActivated, androidJobManager, userAuthManager, functionApi, prematurelyCanceledSubscriptionWatcher);
    }

    /**
     * Like the backup initializer, it holds only a Lazy, so DailyCheckManager and its large
     * dependency graph are built when the background task first calls get.
     */
    protected static SylaVikApplication.Initializer createDailyCheckInitializer(final Lazy<DailyCheckManager> lazy) {
        return context -> startDailyCheck(lazy, context);
    }

    /**
     * The context argument is not forwarded, since runDailyCheck needs only the Lazy manager.
     */
    private static void startDailyCheck(final Lazy<DailyCheckManager> lazy, Context context) {
        Task.callInBackground(() -> runDailyCheck(lazy));
    }

    /**
     * Example: trainingId "abc" produces a job tagged "TrainingDownloadJob_abc" whose extras carry
     * "abc" under the key "trainingId". The id is therefore available both in the tag and in the
     * bundle the job receives.
     */
    private static Object scheduleTrainingDownloadJob(AndroidJobManager androidJobManager,
                                                      String trainingId) throws Exception {
        PersistableBundleCompat bundle = new PersistableBundleCompat();
        bundle.putString("trainingId", trainingId);
        // setExact takes milliseconds in the evernote job library, so 1L asks for the job to run
        // one millisecond after scheduling, effectively at once.
        androidJobManager.schedule(new JobRequest.Builder("TrainingDownloadJob_" + trainingId).setExtras(bundle).setExact(1L));
        return null;
    }

    /**
     * Resolving the Lazy here, inside the background callable, is what keeps DailyCheckManager
     * construction off the thread that ran the initializer.
     */
    private static Object runDailyCheck(Lazy<DailyCheckManager> lazy) throws Exception {
        lazy.get().performDailyCheck();
        return null;
    }

    /**
     * Returns a method reference to findNextSkillTrack, so every call on the provider goes through
     * that method.
     */
    protected static NextSkillTrackProvider createNextSkillTrackProvider() {
        return ManagerModule::findNextSkillTrack;
    }

    /**
     * Ignores currentTrack and returns an empty Optional for every input. Callers using this
     * provider never receive a next track.
     */
    private static Optional<SkillTrack> findNextSkillTrack(final SkillTrack currentTrack) {
        return Optional.empty();
    }


    /**
     * All ten collaborators are forwarded in declared order. The same ReminderManager and
     * UserActionManager instances built above are reused here.
     */
    protected static RitualEditManager createRitualEditManager(UserHabitRepository userHabitRepository,
                                              ReminderManager reminderManager,
                                              UserActionManager userActionManager,
                                              HabitRepository habitRepository,
                                              SkillRepository skillRepository,
                                              SkillLevelRepository skillLevelRepository,
                                              RitualRepository ritualRepository, ReminderRepository reminderRepository,
                                              RemoteConfig remoteConfig,
                                              UserStorage userStorage) {
        return new RitualEditManager(
                userHabitRepository, reminderManager,
                userActionManager,habitRepository, skillRepository, skillLevelRepository,
                ritualRepository, reminderRepository,
                remoteConfig, userStorage);
    }

    /**
     * Combines the repositories, the remote journey challenge configuration and user storage. The
     * resulting resolver is shared with SkillManager, JourneyResetHelper and StartSkillGoalHelper.
     */
    protected static RitualResolver createRitualResolver(Repositories repositories,
                                        RemoteJourneyChallengesConfigProvider remoteJourneyChallengesConfigProvider,
                                        UserStorage userStorage) {
        return new RitualResolver(repositories, remoteJourneyChallengesConfigProvider, userStorage);
    }

    /**
     * Supplies the Android SphereConfig, which needs the Context and user storage. It is consumed
     * by createPremiumManager and the subscription watcher.
     */
    protected static SphereConfig createSphereConfig(Context context, UserStorage userStorage) {
        return new AndroidSphereConfig(context, userStorage);
    }

    /**
     * Does not construct a new object. It returns whatever AbstractedAnalyticsImpl.getInstance
     * yields, so repeated calls give the caller that shared instance.
     */
    protected static AbstractedAnalytics createAbstractedAnalytics() {
        return AbstractedAnalyticsImpl.getInstance();
    }

    /**
     * Takes its analytics, configuration, clock factory and inventory manager from the other
     * factories. The watcher is then fed into createDailyCheckManager.
     */
    protected static PrematurelyCanceledSubscriptionWatcher createPrematurelyCanceledSubscriptionWatcher(
            AbstractedAnalytics analytics,
            UserStorage userStorage,
            SphereConfig sphereConfig,
            DateTimeProvider.DateTimeFactory dateTimeFactory,
            InventoryManager inventoryManager) {
        return new PrematurelyCanceledSubscriptionWatcher(analytics,
                userStorage,
                sphereConfig,
                dateTimeFactory,
                inventoryManager);
    }

    /**
     * deviceInfoProvider is passed before repositories in the constructor call, although it is
     * declared after them. The other arguments, down to userAuthManager, keep their declared
     * order.
     */
    protected static PremiumManager createPremiumManager(RemoteConfig remoteConfig, SphereConfig sphereConfig, UserStorage userStorage,
                                        BackupManager backupManager, OperationScheduler sphereOperationScheduler,
                                        Repositories repositories,
                                        Feature feature,
                                        DeviceInfoProvider deviceInfoProvider,
                                        PremiumManager.PricingProvider pricingProvider,
                                        UserAuthManager userAuthManager) {
        return new PremiumManager(remoteConfig, sphereConfig, userStorage, backupManager,
                sphereOperationScheduler, deviceInfoProvider,repositories,
                feature, pricingProvider, userAuthManager);
    }

    /**
     * Depends on the skill-goal habit stat repository alone.
     */
    protected static SkillGoalStreakResolver createSkillGoalStreakResolver(SkillGoalHabitStatRepository skillGoalHabitStatRepository) {
        return new SkillGoalStreakResolver(skillGoalHabitStatRepository);
    }

    /**
     * Needs only the reminder repository and the stored version code. The result is shared by the
     * reminder manager and both content managers.
     */
    protected static RitualAlarmResolver createRitualAlarmResolver(ReminderRepository reminderRepository, StorableInteger versionCode) {
        return new RitualAlarmResolver(reminderRepository,versionCode);
    }

    /**
     * Bundles the repositories with the skill, reminder and ritual collaborators built by the
     * other factories in this module.
     */
    protected static JourneyResetHelper createJourneyResetHelper(Repositories repositories,
                                                SkillManager skillManager,
                                                ReminderManager reminderManager,
                                                RitualResolver ritualResolver) {
        return new JourneyResetHelper(repositories, skillManager, reminderManager, ritualResolver);
    }

    /**
     * The Android implementation receives the Context in addition to the shared collaborators.
     * pathActivated is a StorableBoolean, so its position between the config provider and
     * uiStorage must be kept.
     */
    protected static SyncManager createSyncManager(Context context, Repositories repositories, SkillManager skillManager,
                                  OperationScheduler sphereOperationScheduler,
                                  ChallengesConfigProvider challengesConfigProvider,
                                  StorableBoolean pathActivated,
                                  UiStorage uiStorage,
                                  RemoteConfig remoteConfig) {
        return new AndroidSyncManager(context, repositories, skillManager, sphereOperationScheduler,
                challengesConfigProvider, pathActivated, uiStorage, remoteConfig);
    }

    /**
     * The StorableBoolean named versionCode is passed to the manager after jsonMapper. The Context
     * is not passed directly and is used only by the defaults supplier built below.
     */
    protected static SkillGoalProgressManager createSkillGoalProgressManager(Context context,
                                                            RemoteConfig remoteConfig,
                                                            UserStorage userStorage,
                                                            KeyValueStorage appKeyValueStorage,
                                                            SkillManager skillManager,
                                                            SkillLevelRepository skillLevelRepository,
                                                            SkillGoalHabitStatRepository skillGoalHabitStatRepository,
                                                            StorableBoolean versionCode,
                                                            JSONMapper jsonMapper) {
        // The raw defaults are wrapped in a lambda rather than read here, so the resource is
        // loaded only when the manager asks for it, and again on each request.
        return new SkillGoalProgressManager(remoteConfig, userStorage, appKeyValueStorage,
                skillManager, skillLevelRepository, skillGoalHabitStatRepository, jsonMapper,
                versionCode,
                () -> readSkillGoalProgressDefaults(context));
    }

    /**
     * Returns the raw resource contents as one string. An IOException is logged and turned into a
     * null result, so the consumer of this supplier must handle null. Any other exception
     * propagates.
     */
    private static String readSkillGoalProgressDefaults(Context context) {
        try {
            return IOUtils.readRawResource(context, R.raw.rc_default_skillgoal_progress);
        } catch (IOException e) {
            // Logs under the "SkillGoalProgressManager" tag along with the exception, so the read
            // failure can be traced without crashing the caller.
            Ln.e("SkillGoalProgressManager", e, "Failed to read rc_default_skillgoal_progress from raw folder");
            return null;
        }
    }

    /**
     * Needs only the rule engine and the pending notification repository.
     */
    protected static PendingNotificationManager createPendingNotificationManager(RuleEngine ruleEngine, PendingNotificationRepository pendingNotificationRepository) {
        return new PendingNotificationManager(ruleEngine,pendingNotificationRepository);
    }

    /**
     * Receives the default values as a javax.inject Provider, so the onboarding provider obtains
     * them through get when needed rather than holding an instance from construction.
     */
    protected static OnboardingProvider createOnboardingProvider(Provider<OnboardingDefaultValuesProvider> lazyDefaultValuesProvider,
                                                RemoteConfig remoteConfig,
                                                SubKeyValueStorage subKeyValueStorage,
                                                JSONMapper jsonMapper,
                                                Repositories repositories,
                                                ContentConfigProvider contentConfigProvider) {
        return new AndroidOnboardingProvider(lazyDefaultValuesProvider, remoteConfig, subKeyValueStorage, jsonMapper, repositories, contentConfigProvider);
    }

    /**
     * Needs the Context in addition to remote config. It supplies the defaults used by the content
     * managers and the onboarding provider.
     */
    protected static OnboardingDefaultValuesProvider createOnboardingDefaultValuesProvider(Context context, RemoteConfig remoteConfig) {
        return new EnergyOnboardingValuesProvider(context, remoteConfig);
    }

    /**
     * Combines local file storage with the DownloadApi.
     */
    protected static DeepLinkHandlerManager createDeepLinkHandlerManager(FileStorage fileStorage,
                                                        DownloadApi downloadApi) {
        return new DeepLinkHandlerManagerImpl(fileStorage, downloadApi);
    }

    /**
     * Shares the skill manager, ritual edit manager and ritual resolver instances with the other
     * factories. The resolver is placed last in the constructor call.
     */
    protected static StartSkillGoalHelper createStartSkillGoalHelper(SkillLevelRepository skillLevelRepository,
                                                    SkillManager skillManager,
                                                    RitualEditManager ritualEditManager,
                                                    UserStorage userStorage,
                                                    RemoteJourneyChallengesConfigProvider remoteJourneyChallengesConfigProvider, RitualResolver ritualResolver) {
        return new StartSkillGoalHelper(skillLevelRepository, skillManager, ritualEditManager, userStorage, remoteJourneyChallengesConfigProvider, ritualResolver);
    }

    /**
     * The factory's six arguments go to LiveChallengeManagerImpl in their declared order. The
     * notification scheduler built below is injected as the last of them.
     */
    protected static LiveChallengeManager createLiveChallengeManager(StorableString onboardingJourney,
                                                    ChallengesConfigProvider challengesConfigProvider, DateTimeProvider.DateTimeFactory dateTimeFactory,
                                                    KeyValueStorage appKeyValueStorage,
                                                    SkillTrackRepository skillTrackRepository,
                                                    LiveChallengeNotificationScheduler liveChallengeNotificationScheduler) {
        return new LiveChallengeManagerImpl(onboardingJourney, challengesConfigProvider, dateTimeFactory,
                appKeyValueStorage, skillTrackRepository, liveChallengeNotificationScheduler);
    }

    /**
     * Passes context.getResources() rather than the Context itself, so the implementation receives
     * only resource access.
     */
    protected static LiveChallengeNotificationScheduler createLiveChallengeNotificationScheduler(Context context, NotificationManager notificationManager,
                                                                                AndroidJobManager androidJobManager, DateTimeProvider.DateTimeFactory dateTimeFactory) {
        return new LiveChallengeNotificationSchedulerImpl(context.getResources(), notificationManager, androidJobManager, dateTimeFactory);
    }

    protected static AppUpdateDialogsManager createAppUpdateDialogsManager(final Lazy<SubKeyValueStorage> subKeyValueStorageLazy,
                                                          final Lazy<SkillManager> skillManagerLazy) {
        // Method references on the Lazy wrappers act as suppliers, so the storage and SkillManager
        // are created on first use inside AppUpdateDialogsManager, not when this factory runs.
        return new AppUpdateDialogsManager(subKeyValueStorageLazy::get, skillManagerLazy::get);
    }
}
