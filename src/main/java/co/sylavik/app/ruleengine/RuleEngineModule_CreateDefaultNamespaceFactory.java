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
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateDefaultNamespaceFactory implements Factory<DefaultNamespace> {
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
  private final Provider<OperationScheduler> operationSchedulerLazyProvider;
  private final Provider<PendingNotificationManager> pendingNotificationManagerLazyProvider;
  private final Provider<RitualEditManager> ritualEditManagerLazyProvider;
  private final Provider<Repositories> repositoriesProvider;
  private final Provider<StartSkillGoalHelper> startSkillGoalHelperLazyProvider;
  private final Provider<AbstractedAnalytics> analyticsProvider;

  public RuleEngineModule_CreateDefaultNamespaceFactory(Provider<JSONMapper> jsonMapperProvider, Provider<CampaignProvider> campaignProviderProvider, Provider<InteractionStorage> interactionStorageProvider, Provider<CampaignStorage> campaignStorageProvider, Provider<UiStorage> uiStorageProvider, Provider<UserStorage> userStorageProvider, Provider<EventCounterStorage> eventCounterStorageProvider, Provider<NotificationManager> notificationManagerProvider, Provider<SkillManager> skillManagerProvider, Provider<ReminderManager> reminderManagerProvider, Provider<PremiumManager> premiumManagerProvider, Provider<OperationScheduler> operationSchedulerLazyProvider, Provider<PendingNotificationManager> pendingNotificationManagerLazyProvider, Provider<RitualEditManager> ritualEditManagerLazyProvider, Provider<Repositories> repositoriesProvider, Provider<StartSkillGoalHelper> startSkillGoalHelperLazyProvider, Provider<AbstractedAnalytics> analyticsProvider) {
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
    this.operationSchedulerLazyProvider = operationSchedulerLazyProvider;
    this.pendingNotificationManagerLazyProvider = pendingNotificationManagerLazyProvider;
    this.ritualEditManagerLazyProvider = ritualEditManagerLazyProvider;
    this.repositoriesProvider = repositoriesProvider;
    this.startSkillGoalHelperLazyProvider = startSkillGoalHelperLazyProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DefaultNamespace get() {
    return Preconditions.checkNotNull(RuleEngineModule.createDefaultNamespace(DoubleCheck.lazy(jsonMapperProvider), DoubleCheck.lazy(campaignProviderProvider), DoubleCheck.lazy(interactionStorageProvider), DoubleCheck.lazy(campaignStorageProvider), DoubleCheck.lazy(uiStorageProvider), DoubleCheck.lazy(userStorageProvider), DoubleCheck.lazy(eventCounterStorageProvider), DoubleCheck.lazy(notificationManagerProvider), DoubleCheck.lazy(skillManagerProvider), DoubleCheck.lazy(reminderManagerProvider), DoubleCheck.lazy(premiumManagerProvider), DoubleCheck.lazy(operationSchedulerLazyProvider), DoubleCheck.lazy(pendingNotificationManagerLazyProvider), DoubleCheck.lazy(ritualEditManagerLazyProvider), DoubleCheck.lazy(repositoriesProvider), DoubleCheck.lazy(startSkillGoalHelperLazyProvider), analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RuleEngineModule_CreateDefaultNamespaceFactory create(Provider<JSONMapper> jsonMapperProvider, Provider<CampaignProvider> campaignProviderProvider, Provider<InteractionStorage> interactionStorageProvider, Provider<CampaignStorage> campaignStorageProvider, Provider<UiStorage> uiStorageProvider, Provider<UserStorage> userStorageProvider, Provider<EventCounterStorage> eventCounterStorageProvider, Provider<NotificationManager> notificationManagerProvider, Provider<SkillManager> skillManagerProvider, Provider<ReminderManager> reminderManagerProvider, Provider<PremiumManager> premiumManagerProvider, Provider<OperationScheduler> operationSchedulerLazyProvider, Provider<PendingNotificationManager> pendingNotificationManagerLazyProvider, Provider<RitualEditManager> ritualEditManagerLazyProvider, Provider<Repositories> repositoriesProvider, Provider<StartSkillGoalHelper> startSkillGoalHelperLazyProvider, Provider<AbstractedAnalytics> analyticsProvider) {
    return new RuleEngineModule_CreateDefaultNamespaceFactory(jsonMapperProvider, campaignProviderProvider, interactionStorageProvider, campaignStorageProvider, uiStorageProvider, userStorageProvider, eventCounterStorageProvider, notificationManagerProvider, skillManagerProvider, reminderManagerProvider, premiumManagerProvider, operationSchedulerLazyProvider, pendingNotificationManagerLazyProvider, ritualEditManagerLazyProvider, repositoriesProvider, startSkillGoalHelperLazyProvider, analyticsProvider);
  }
}
