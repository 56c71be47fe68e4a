/*
 * Supplies DefaultNamespace instances to Dagger by calling the static
 * RuleEngineModule.createDefaultNamespace with seventeen dependencies. The static create method
 * only stores the module and the providers, and nothing is resolved until get() runs. On each
 * get(), sixteen providers are handed over wrapped in fresh DoubleCheck lazies, so those services
 * are built only when the namespace first asks for them. The analytics provider is resolved at
 * once. A null result from the module method becomes a NullPointerException from
 * Preconditions.checkNotNull rather than reaching whatever injected the namespace.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.PendingNotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.StartSkillGoalHelper;
import co.sylavik.shared.operation.OperationScheduler;
import co.sylavik.shared.ruleengine.CampaignProvider;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import co.sylavik.shared.ruleengine.kvstorage.CampaignStorage;
import co.sylavik.shared.ruleengine.kvstorage.InteractionStorage;
import co.sylavik.shared.ruleengine.namespaces.DefaultNamespace;
import co.sylavik.shared.util.JSONMapper;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RuleEngineModule_ProvideDefaultNamespaceFactory implements Factory<DefaultNamespace> {
   private final RuleEngineModule module;

   /**
    * Like the fifteen provider fields after it up to startSkillGoalHelperProvider, this provider
    * is never called directly by the factory. get() wraps it in a new lazy, so its instance comes
    * into existence only if the namespace reads it.
    */
   private final Provider<JSONMapper> jsonMapperProvider;

   private final Provider<CampaignProvider> campaignProviderProvider;

   private final Provider<InteractionStorage> interactionStorageProvider;

   private final Provider<CampaignStorage> campaignStorageProvider;

   private final Provider<UiStorage> uiStorageProvider;

   private final Provider<UserStorage> userStorageProvider;

   private final Provider<EventCounterStorage> eventCounterStorageProvider;

   private final Provider<NotificationManager> notificationManagerProvider;

   private final Provider<SkillManager> skillManagerProvider;

   private final Provider<ReminderManager> reminderManagerProvider;

   private final Provider<PremiumManager> premiumManagerProvider;

   private final Provider<OperationScheduler> operationSchedulerProvider;

   private final Provider<PendingNotificationManager> pendingNotificationManagerProvider;

   private final Provider<RitualEditManager> ritualEditManagerProvider;

   private final Provider<Repositories> repositoriesProvider;

   private final Provider<StartSkillGoalHelper> startSkillGoalHelperProvider;

   /**
    * This is the only provider that get() calls eagerly. Building a DefaultNamespace therefore
    * always obtains an analytics instance, and a failure in this provider makes get() itself fail.
    */
   private final Provider<AbstractedAnalytics> analyticsProvider;

   /**
    * The constructor is private, so instances come only through create. It stores the references
    * as given, without null checks and without calling any provider.
    */
   private RuleEngineModule_ProvideDefaultNamespaceFactory(RuleEngineModule module, Provider<JSONMapper> jsonMapperProvider, Provider<CampaignProvider> campaignProviderProvider, Provider<InteractionStorage> interactionStorageProvider, Provider<CampaignStorage> campaignStorageProvider, Provider<UiStorage> uiStorageProvider, Provider<UserStorage> userStorageProvider, Provider<EventCounterStorage> eventCounterStorageProvider, Provider<NotificationManager> notificationManagerProvider, Provider<SkillManager> skillManagerProvider, Provider<ReminderManager> reminderManagerProvider, Provider<PremiumManager> premiumManagerProvider, Provider<OperationScheduler> operationSchedulerProvider, Provider<PendingNotificationManager> pendingNotificationManagerProvider, Provider<RitualEditManager> ritualEditManagerProvider, Provider<Repositories> repositoriesProvider, Provider<StartSkillGoalHelper> startSkillGoalHelperProvider, Provider<AbstractedAnalytics> analyticsProvider) {
     this.module = module;
     this.jsonMapperProvider = jsonMapperProvider;
     this.campaignProviderProvider = campaignProviderProvider;
     this.interactionStorageProvider = interactionStorageProvider;
     this.campaignStorageProvider = campaignStorageProvider;
     this.uiStorageProvider = uiStorageProvider;
     this.userStorageProvider = userStorageProvider;
     this.eventCounterStorageProvider = eventCounterStorageProvider;
     this.notificationManagerProvider = notificationManagerProvider;
     this.skillManagerProvider = skillManagerProvider;
     this.reminderManagerProvider = reminderManagerProvider;
     this.premiumManagerProvider = premiumManagerProvider;
     this.operationSchedulerProvider = operationSchedulerProvider;
     this.pendingNotificationManagerProvider = pendingNotificationManagerProvider;
     this.ritualEditManagerProvider = ritualEditManagerProvider;
     this.repositoriesProvider = repositoriesProvider;
     this.startSkillGoalHelperProvider = startSkillGoalHelperProvider;
     this.analyticsProvider = analyticsProvider;
   }

   /**
    * Each call goes back to createDefaultNamespace with new lazy wrappers. The factory keeps no
    * result, so any reuse of a namespace depends on how this binding is scoped where the factory
    * is used.
    */
   @Override 
   public final DefaultNamespace get() {
     // DoubleCheck.lazy returns a Lazy that calls its provider at most once and then caches the
     // value, so within one namespace each service is resolved on first use only. A second get()
     // on this factory creates new wrappers that resolve again. If the returned namespace is null,
     // checkNotNull throws with the given message.
     return Preconditions.checkNotNull(RuleEngineModule
     .createDefaultNamespace(DoubleCheck.lazy(jsonMapperProvider),
     DoubleCheck.lazy(campaignProviderProvider),
     DoubleCheck.lazy(interactionStorageProvider),
     DoubleCheck.lazy(campaignStorageProvider),
     DoubleCheck.lazy(uiStorageProvider),
     DoubleCheck.lazy(userStorageProvider),
     DoubleCheck.lazy(eventCounterStorageProvider),
     DoubleCheck.lazy(notificationManagerProvider),
     DoubleCheck.lazy(skillManagerProvider),
     DoubleCheck.lazy(reminderManagerProvider),
     DoubleCheck.lazy(premiumManagerProvider),
     DoubleCheck.lazy(operationSchedulerProvider),
     DoubleCheck.lazy(pendingNotificationManagerProvider),
     DoubleCheck.lazy(ritualEditManagerProvider),
     DoubleCheck.lazy(repositoriesProvider),
     DoubleCheck.lazy(startSkillGoalHelperProvider),
     analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   /**
    * Static entry point for obtaining the factory. It allocates a new factory on every call and
    * forwards each argument unchanged, in the order the constructor declares them.
    */
   public static Factory<DefaultNamespace> create(RuleEngineModule module, Provider<JSONMapper> jsonMapperProvider, Provider<CampaignProvider> campaignProviderProvider, Provider<InteractionStorage> interactionStorageProvider, Provider<CampaignStorage> campaignStorageProvider, Provider<UiStorage> uiStorageProvider, Provider<UserStorage> userStorageProvider, Provider<EventCounterStorage> eventCounterStorageProvider, Provider<NotificationManager> notificationManagerProvider, Provider<SkillManager> skillManagerProvider, Provider<ReminderManager> reminderManagerProvider, Provider<PremiumManager> premiumManagerProvider, Provider<OperationScheduler> operationSchedulerProvider, Provider<PendingNotificationManager> pendingNotificationManagerProvider, Provider<RitualEditManager> ritualEditManagerProvider, Provider<Repositories> repositoriesProvider, Provider<StartSkillGoalHelper> startSkillGoalHelperProvider, Provider<AbstractedAnalytics> analyticsProvider) {
     return new RuleEngineModule_ProvideDefaultNamespaceFactory(module, jsonMapperProvider, campaignProviderProvider, interactionStorageProvider, campaignStorageProvider, uiStorageProvider, userStorageProvider, eventCounterStorageProvider, notificationManagerProvider, skillManagerProvider, reminderManagerProvider, premiumManagerProvider, operationSchedulerProvider, pendingNotificationManagerProvider, ritualEditManagerProvider, repositoriesProvider, startSkillGoalHelperProvider, analyticsProvider);
   }
}
