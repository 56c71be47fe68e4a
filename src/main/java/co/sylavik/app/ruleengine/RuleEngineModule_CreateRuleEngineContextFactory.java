/*
 * Supplies the RuleEngineContext to a Dagger graph by calling
 * RuleEngineModule.createRuleEngineContext with ten namespaces, the RuleDateTime and the
 * CurrentSkillTrackProvider. All twelve are fetched eagerly, so getting the context builds every
 * namespace first. The namespace factories here that take their storage through DoubleCheck.lazy
 * still leave that storage unfetched at this point. Those are the device, event, interaction,
 * premium and UI namespaces. The rule engine factory takes this context, so fetching the engine
 * goes through this whole chain. A null context throws NullPointerException.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.ruleengine.RuleEngineContext;
import co.sylavik.shared.ruleengine.manager.CurrentSkillTrackProvider;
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
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateRuleEngineContextFactory implements Factory<RuleEngineContext> {
  /**
   * There are ten namespace providers, each of its own type, so a mix-up in argument order fails
   * to compile.
   */
  private final Provider<AppNamespace> appNamespaceProvider;
  private final Provider<CampaignNamespace> campaignNamespaceProvider;
  private final Provider<DefaultNamespace> defaultNamespaceProvider;
  private final Provider<DeviceNamespace> deviceNamespaceProvider;
  private final Provider<EventNamespace> eventNamespaceProvider;
  private final Provider<InteractionNamespace> interactionNamespaceProvider;
  private final Provider<PremiumNamespace> premiumNamespaceProvider;
  private final Provider<TimeNamespace> timeNamespaceProvider;
  private final Provider<UserNamespace> userNamespaceProvider;
  private final Provider<UiNamespace> uiNamespaceProvider;
  /**
   * These last two are not namespaces. They are the time source and the skill track provider,
   * passed after the namespaces.
   */
  private final Provider<RuleDateTime> ruleDateTimeProvider;
  /**
   * If this is bound through the skill track provider factory, fetching it here leaves its skill
   * manager and repositories unfetched until their Lazy wrappers are read.
   */
  private final Provider<CurrentSkillTrackProvider> currentSkillTrackProviderProvider;

  /**
   * The constructor only stores the twelve providers. Nothing is resolved until get().
   */
  public RuleEngineModule_CreateRuleEngineContextFactory(Provider<AppNamespace> appNamespaceProvider, Provider<CampaignNamespace> campaignNamespaceProvider, Provider<DefaultNamespace> defaultNamespaceProvider, Provider<DeviceNamespace> deviceNamespaceProvider, Provider<EventNamespace> eventNamespaceProvider, Provider<InteractionNamespace> interactionNamespaceProvider, Provider<PremiumNamespace> premiumNamespaceProvider, Provider<TimeNamespace> timeNamespaceProvider, Provider<UserNamespace> userNamespaceProvider, Provider<UiNamespace> uiNamespaceProvider, Provider<RuleDateTime> ruleDateTimeProvider, Provider<CurrentSkillTrackProvider> currentSkillTrackProviderProvider) {
    this.appNamespaceProvider = appNamespaceProvider;
    this.campaignNamespaceProvider = campaignNamespaceProvider;
    this.defaultNamespaceProvider = defaultNamespaceProvider;
    this.deviceNamespaceProvider = deviceNamespaceProvider;
    this.eventNamespaceProvider = eventNamespaceProvider;
    this.interactionNamespaceProvider = interactionNamespaceProvider;
    this.premiumNamespaceProvider = premiumNamespaceProvider;
    this.timeNamespaceProvider = timeNamespaceProvider;
    this.userNamespaceProvider = userNamespaceProvider;
    this.uiNamespaceProvider = uiNamespaceProvider;
    this.ruleDateTimeProvider = ruleDateTimeProvider;
    this.currentSkillTrackProviderProvider = currentSkillTrackProviderProvider;
  }

  @Override
  public RuleEngineContext get() {
    // Arguments are evaluated left to right, so the app namespace is fetched first and the skill
    // track provider last. An exception from any provider stops the fetches after it and the
    // context is not built.
    return Preconditions.checkNotNull(RuleEngineModule.createRuleEngineContext(appNamespaceProvider.get(), campaignNamespaceProvider.get(), defaultNamespaceProvider.get(), deviceNamespaceProvider.get(), eventNamespaceProvider.get(), interactionNamespaceProvider.get(), premiumNamespaceProvider.get(), timeNamespaceProvider.get(), userNamespaceProvider.get(), uiNamespaceProvider.get(), ruleDateTimeProvider.get(), currentSkillTrackProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This has the same effect as the constructor and stores the providers without calling them.
   */
  public static RuleEngineModule_CreateRuleEngineContextFactory create(Provider<AppNamespace> appNamespaceProvider, Provider<CampaignNamespace> campaignNamespaceProvider, Provider<DefaultNamespace> defaultNamespaceProvider, Provider<DeviceNamespace> deviceNamespaceProvider, Provider<EventNamespace> eventNamespaceProvider, Provider<InteractionNamespace> interactionNamespaceProvider, Provider<PremiumNamespace> premiumNamespaceProvider, Provider<TimeNamespace> timeNamespaceProvider, Provider<UserNamespace> userNamespaceProvider, Provider<UiNamespace> uiNamespaceProvider, Provider<RuleDateTime> ruleDateTimeProvider, Provider<CurrentSkillTrackProvider> currentSkillTrackProviderProvider) {
    return new RuleEngineModule_CreateRuleEngineContextFactory(appNamespaceProvider, campaignNamespaceProvider, defaultNamespaceProvider, deviceNamespaceProvider, eventNamespaceProvider, interactionNamespaceProvider, premiumNamespaceProvider, timeNamespaceProvider, userNamespaceProvider, uiNamespaceProvider, ruleDateTimeProvider, currentSkillTrackProviderProvider);
  }
}
