/*
 * Builds the rule engine's object graph. Loaders fetch campaigns and interactions from remote
 * config, bundled resources and local files, and providers combine those sources. Key-value
 * storages hold campaign, interaction and event-count state. Namespaces expose app, device, user,
 * premium, time and UI data to rules. RuleEngineContext, RuleEngine and the managers sit on top.
 * Each static method only calls a constructor, and generated factories such as
 * RuleEngineModule_ProvideCampaignStorageFactory call these methods with dependencies resolved by
 * the graph. Most namespace inputs arrive as dagger Lazy and are passed on as method references,
 * so they are resolved on first use rather than when the namespace is built.
 */
package co.sylavik.app.ruleengine;

import android.content.Context;

import co.sylavik.app.job.AndroidJobManager;
import co.sylavik.app.job.InteractionBundler;
import co.sylavik.shared.Hints;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.billing.SphereConfig;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.device.DayOfUseProvider;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.device.WatchInfoProvider;
import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.PendingNotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualAlarmResolver;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.SkillGoalResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.StartSkillGoalHelper;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.operation.OperationScheduler;
import co.sylavik.shared.ruleengine.CampaignLoader;
import co.sylavik.shared.ruleengine.CampaignProvider;
import co.sylavik.shared.ruleengine.InteractionLoader;
import co.sylavik.shared.ruleengine.InteractionProvider;
import co.sylavik.shared.ruleengine.InteractionScheduler;
import co.sylavik.shared.ruleengine.LocalCampaignLoader;
import co.sylavik.shared.ruleengine.LocalInteractionLoader;
import co.sylavik.shared.ruleengine.RemoteCampaignLoader;
import co.sylavik.shared.ruleengine.RemoteInteractionLoader;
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
import co.sylavik.shared.ruleengine.time.RuleProcessingDateTime;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.function.StringSupplier;

import dagger.Lazy;

import java.util.concurrent.Executors;

public class RuleEngineModule {


    /**
     * Supplies the clock that rules read. It is handed to RuleEngineContext alongside the
     * namespaces, not to any single namespace.
     */
    protected static RuleDateTime createRuleDateTime() {
        return new RuleProcessingDateTime();
    }

    protected static InteractionBundler createInteractionBundler() {
        return new InteractionBundler();
    }

    /**
     * Combines three interaction sources that share the InteractionLoader type and are told apart
     * only by position: remote, raw, then local. That order must match both the graph's bindings
     * and the InteractionProvider constructor. The two StringSuppliers are passed through without
     * being called, so their regex text is read only when the provider calls them.
     */
    protected static InteractionProvider createInteractionProvider(RemoteConfig remoteConfig,
                                                                   InteractionLoader remoteInteractionLoader,
                                                                   InteractionLoader rawInteractionLoader,
                                                                   InteractionLoader localInteractionLoader,
                                                                   InteractionScheduler interactionScheduler,
                                                                   InteractionStorage interactionStorage,
                                                                   StringSupplier inappNotRegex,
                                                                   StringSupplier inappProRegex) {
        return new InteractionProvider(remoteConfig,
                remoteInteractionLoader,
                rawInteractionLoader,
                localInteractionLoader,
                interactionScheduler,
                interactionStorage,
                inappNotRegex,
                inappProRegex);
    }

    /**
     * Mirrors createInteractionProvider for campaigns, with the same positional remote, raw, local
     * loader order. Here the scheduler comes last, after the two regex suppliers, while
     * InteractionProvider takes it before the storage, so follow each constructor's own order when
     * editing.
     */
    protected static CampaignProvider createCampaignProvider(RemoteConfig remoteConfig,
                                                             CampaignLoader remoteCampaignContentLoader,
                                                             CampaignLoader rawCampaignContentLoader,
                                                             CampaignLoader localCampaignContentLoader,
                                                             CampaignStorage campaignStorage,
                                                             StringSupplier premiumNotRegex,
                                                             StringSupplier premiumProRegex,
                                                             InteractionScheduler interactionScheduler) {
        return new CampaignProvider(remoteConfig,
                remoteCampaignContentLoader,
                rawCampaignContentLoader,
                localCampaignContentLoader,
                campaignStorage,
                premiumNotRegex,
                premiumProRegex,
                interactionScheduler);
    }

    /**
     * Assembles the top-level manager from the engine, its context, the event counter, both
     * providers and both item managers. A new single-thread executor is created on every call, so
     * each BehaviourManager gets its own executor, and tasks submitted to it run one at a time in
     * submission order.
     */
    protected static BehaviourManager createBehaviourManager(RuleEngine ruleEngine,
                                                             RuleEngineContext ruleEngineContext,
                                                             EventCountProcessor eventCountProcessor,
                                                             KeyValueStorage keyValueStorage,
                                                             InteractionProvider interactionProvider,
                                                             CampaignProvider campaignProvider,
                                                             InteractionManager interactionManager,
                                                             CampaignManager campaignManager,
                                                             Hints hints,
                                                             Feature feature,
                                                             PendingNotificationManager pendingNotificationManager) {
        return new BehaviourManager(
                ruleEngine,
                ruleEngineContext,
                eventCountProcessor,
                keyValueStorage,
                interactionProvider,
                campaignProvider,
                interactionManager,
                campaignManager,
                hints,
                feature,
                pendingNotificationManager,
                Executors.newSingleThreadExecutor());
    }

    /**
     * InteractionManager and CampaignManager take the same RuleEngine binding. The interaction
     * manager also gets the scheduler and device info that the campaign manager lacks.
     */
    protected static InteractionManager createInteractionManager(RuleEngine ruleEngine,
                                                                 InteractionStorage interactionStorage,
                                                                 InteractionScheduler interactionScheduler,
                                                                 DeviceInfoProvider deviceInfoProvider) {
        return new InteractionManager(ruleEngine, interactionStorage, interactionScheduler, deviceInfoProvider);
    }

    /**
     * Takes the InteractionManager as an input, so the graph must build the interaction manager
     * before it can build this one. It also receives the InteractionStorage alongside its own
     * CampaignStorage.
     */
    protected static CampaignManager createCampaignManager(RuleEngine ruleEngine,
                                                           CampaignStorage campaignStorage,
                                                           InteractionStorage interactionStorage,
                                                           InteractionManager interactionManager) {
        return new CampaignManager(ruleEngine, campaignStorage, interactionStorage, interactionManager);
    }

    /**
     * Each Lazy becomes a method reference, so CurrentSkillTrackProvider receives suppliers rather
     * than instances. A dagger Lazy resolves its object on the first get and returns that same
     * instance afterwards, so nothing here is built until the provider first asks.
     */
    protected static CurrentSkillTrackProvider createCurrentSkillTrackProvider(Lazy<SkillManager> skillManager,
                                                                               Lazy<SkillTrackRepository> skillTrackRepository,
                                                                               Lazy<SkillRepository> skillRepository,
                                                                               Lazy<SkillLevelRepository> skillLevelRepository) {
        return new CurrentSkillTrackProvider(skillManager::get, skillTrackRepository::get, skillRepository::get, skillLevelRepository::get);
    }


    /**
     * The interaction, campaign and event-counter storages are all built over the same
     * KeyValueStorage binding.
     */
    protected static InteractionStorage createInteractionStorage(KeyValueStorage keyValueStorage) {
        return new InteractionStorage(keyValueStorage);
    }

    /**
     * Depends on InteractionStorage and the scheduler as well as the key-value store, so both are
     * resolved before any CampaignStorage exists.
     */
    protected static CampaignStorage createCampaignStorage(KeyValueStorage keyValueStorage,
                                                           InteractionStorage interactionStorage,
                                                           InteractionScheduler interactionScheduler) {
        return new CampaignStorage(keyValueStorage, interactionStorage, interactionScheduler);
    }

    protected static EventCounterStorage createEventCounterStorage(KeyValueStorage keyValueStorage) {
        return new EventCounterStorage(keyValueStorage);
    }

    /**
     * The processor reads and writes counts through this EventCounterStorage. The event, app, user
     * and default namespaces also receive the EventCounterStorage binding, lazily.
     */
    protected static EventCountProcessor createEventCountProcessor(EventCounterStorage eventCounterStorage) {
        return new EventCountProcessor(eventCounterStorage);
    }

    /**
     * Interactions are scheduled on the platform through AndroidJobManager, adapted by
     * AndroidInteractionScheduler.
     */
    protected static InteractionScheduler createInteractionScheduler(AndroidJobManager androidJobManager) {
        return new AndroidInteractionScheduler(androidJobManager);
    }

    /**
     * The remote loaders read from RemoteConfig and the local loaders read from FileStorage. All
     * of them parse with the shared JSONMapper.
     */
    protected static InteractionLoader createRemoteInteractionLoader(RemoteConfig remoteConfig,
                                                                     JSONMapper jsonMapper) {
        return new RemoteInteractionLoader(remoteConfig, jsonMapper);
    }

    protected static InteractionLoader createLocalInteractionLoader(JSONMapper jsonMapper,
                                                                    FileStorage fileStorage) {
        return new LocalInteractionLoader(jsonMapper, fileStorage);
    }

    protected static CampaignLoader createRemoteCampaignLoader(RemoteConfig remoteConfig,
                                                               JSONMapper jsonMapper) {
        return new RemoteCampaignLoader(remoteConfig, jsonMapper);
    }

    /**
     * Bundled campaigns come from DefaultCampaignsLoader, which reads raw resources through the
     * given Context.
     */
    protected static CampaignLoader createDefaultCampaignLoader(Context context,
                                                                JSONMapper jsonMapper) {
        return new DefaultCampaignsLoader(context, jsonMapper);
    }

    protected static CampaignLoader createLocalCampaignLoader(JSONMapper jsonMapper,
                                                              FileStorage fileStorage) {
        return new LocalCampaignLoader(jsonMapper, fileStorage);
    }

    /**
     * The engine evaluates rules against the single RuleEngineContext it receives at construction.
     */
    protected static RuleEngine createRuleEngine(RuleEngineContext context) {
        return new RuleEngine(context);
    }

    /**
     * Gathers ten namespaces plus the rule clock and the current-skill-track provider. The
     * arguments are passed in this exact order, with user before ui, and that order must match the
     * RuleEngineContext constructor.
     */
    protected static RuleEngineContext createRuleEngineContext(AppNamespace appNamespace,
                                                               CampaignNamespace campaignNamespace,
                                                               DefaultNamespace defaultNamespace,
                                                               DeviceNamespace deviceNamespace,
                                                               EventNamespace eventNamespace,
                                                               InteractionNamespace interactionNamespace,
                                                               PremiumNamespace premiumNamespace,
                                                               TimeNamespace timeNamespace,
                                                               UserNamespace userNamespace,
                                                               UiNamespace uiNamespace,
                                                               RuleDateTime ruleDateTime,
                                                               CurrentSkillTrackProvider currentSkillTrackProvider) {
        return new RuleEngineContext(appNamespace,
                campaignNamespace,
                defaultNamespace,
                deviceNamespace,
                eventNamespace,
                interactionNamespace,
                premiumNamespace,
                timeNamespace,
                userNamespace,
                uiNamespace,
                ruleDateTime,
                currentSkillTrackProvider);
    }

    /**
     * Eleven Lazy inputs become suppliers, so the namespace can be constructed without resolving
     * SkillManager, PremiumManager or the repositories. Each input is created on its supplier's
     * first call.
     */
    protected static AppNamespace createAppNamespace(Lazy<DeviceInfoProvider> deviceInfoProvider,
                                                     Lazy<StorableBoolean> storableBoolean,
                                                     Lazy<SkillManager> skillManager,
                                                     Lazy<UserStorage> userStorage,
                                                     Lazy<EventCounterStorage> eventCounterStorage,
                                                     Lazy<PremiumManager> premiumManager,
                                                     Lazy<RitualAlarmResolver> ritualAlarmResolverLazy,
                                                     Lazy<Repositories> repositories,
                                                     Lazy<SkillGoalResolver> skillGoalResolver,
                                                     Lazy<OnboardingDefaultValuesProvider> onboardingDefaultValuesProvider,
                                                     Lazy<DayOfUseProvider> dayOfUseProviderLazy) {
        return new AppNamespace(
                deviceInfoProvider::get, storableBoolean::get, skillManager::get, userStorage::get,
                eventCounterStorage::get, premiumManager::get, ritualAlarmResolverLazy::get,
                repositories::get, skillGoalResolver::get, onboardingDefaultValuesProvider::get, dayOfUseProviderLazy::get);
    }

    /**
     * Sixteen inputs are deferred, but analytics is passed as an instance and is therefore
     * resolved when the namespace is built. The constructor receives startSkillGoalHelper before
     * ritualEditManager and repositories, unlike this parameter list, so follow the constructor's
     * order when adding an argument.
     */
    protected static DefaultNamespace createDefaultNamespace(Lazy<JSONMapper> jsonMapper,
                                                             Lazy<CampaignProvider> campaignProvider,
                                                             Lazy<InteractionStorage> interactionStorage,
                                                             Lazy<CampaignStorage> campaignStorage,
                                                             Lazy<UiStorage> uiStorage,
                                                             Lazy<UserStorage> userStorage,
                                                             Lazy<EventCounterStorage> eventCounterStorage,
                                                             Lazy<NotificationManager> notificationManager,
                                                             Lazy<SkillManager> skillManager,
                                                             Lazy<ReminderManager> reminderManager,
                                                             Lazy<PremiumManager> premiumManager,
                                                             Lazy<OperationScheduler> operationSchedulerLazy,
                                                             Lazy<PendingNotificationManager> pendingNotificationManagerLazy,
                                                             Lazy<RitualEditManager> ritualEditManagerLazy,
                                                             Lazy<Repositories> repositories,
                                                             Lazy<StartSkillGoalHelper> startSkillGoalHelperLazy,
                                                             AbstractedAnalytics analytics) {
        return new DefaultNamespace(jsonMapper::get, campaignProvider::get, interactionStorage::get, campaignStorage::get, uiStorage::get,
                userStorage::get, eventCounterStorage::get, notificationManager::get, skillManager::get, reminderManager::get, premiumManager::get, operationSchedulerLazy::get, pendingNotificationManagerLazy::get, startSkillGoalHelperLazy::get, ritualEditManagerLazy::get, repositories::get, analytics);
    }

    /**
     * The campaign, device, event, interaction and UI namespaces each wrap one Lazy as a supplier,
     * which defers the storage or device lookup until a rule reads it.
     */
    protected static CampaignNamespace createCampaignNamespace(Lazy<CampaignStorage> campaignStorage) {
        return new CampaignNamespace(campaignStorage::get);
    }

    protected static DeviceNamespace createDeviceNamespace(Lazy<DeviceInfoProvider> deviceInfoProvider) {
        return new DeviceNamespace(deviceInfoProvider::get);
    }

    protected static EventNamespace createEventNamespace(Lazy<EventCounterStorage> eventCounterStorage) {
        return new EventNamespace(eventCounterStorage::get);
    }

    protected static InteractionNamespace createInteractionNamespace(Lazy<InteractionStorage> interactionStorage) {
        return new InteractionNamespace(interactionStorage::get);
    }

    /**
     * Premium rules read user storage and SphereConfig, both deferred in the same way.
     */
    protected static PremiumNamespace createPremiumNamespace(Lazy<UserStorage> userStorage,
                                                             Lazy<SphereConfig> sphereConfig) {
        return new PremiumNamespace(userStorage::get, sphereConfig::get);
    }

    /**
     * Takes no dependencies. The clock rules use is supplied separately to RuleEngineContext.
     */
    protected static TimeNamespace createTimeNamespace() {
        return new TimeNamespace();
    }

    protected static UiNamespace createUiNamespace(Lazy<UiStorage> uiStorage) {
        return new UiNamespace(uiStorage::get);
    }

    /**
     * Eight deferred inputs give rules access to user, auth, skill level, goal statistics, event
     * count, experiment and watch data. Their order must match the UserNamespace constructor.
     */
    protected static UserNamespace createUserNamespace(Lazy<UserStorage> userStorage,
                                                       Lazy<UserAuthManager> userAuthManager,
                                                       Lazy<SkillLevelRepository> skillLevelRepository,
                                                       Lazy<SkillGoalHabitStatRepository> skillGoalHabitStatRepository,
                                                       Lazy<SkillManager> skillManager,
                                                       Lazy<EventCounterStorage> eventCounterStorage,
                                                       Lazy<ExperimentsStorage> experimentsStorage,
                                                       Lazy<WatchInfoProvider> watchInfoProvider) {
        return new UserNamespace(userStorage::get, userAuthManager::get, skillLevelRepository::get, skillGoalHabitStatRepository::get,
                skillManager::get, eventCounterStorage::get, experimentsStorage::get, watchInfoProvider::get);
    }

}
