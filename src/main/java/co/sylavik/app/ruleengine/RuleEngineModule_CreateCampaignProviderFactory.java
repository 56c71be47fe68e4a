/*
 * Supplies a CampaignProvider to Dagger from remote config, three campaign loaders, campaign
 * storage, two string suppliers and the interaction scheduler. All of them are resolved on each
 * get() and passed to RuleEngineModule.createCampaignProvider. Three parameters share the
 * CampaignLoader type and two share StringSupplier, so the compiler cannot catch a swap among
 * them. Each one's position in the constructor, create() and get() alone decides which loader or
 * supplier the module receives.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.ruleengine.CampaignLoader;
import co.sylavik.shared.ruleengine.CampaignProvider;
import co.sylavik.shared.ruleengine.InteractionScheduler;
import co.sylavik.shared.ruleengine.kvstorage.CampaignStorage;
import co.sylavik.shared.util.function.StringSupplier;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateCampaignProviderFactory implements Factory<CampaignProvider> {
  private final Provider<RemoteConfig> remoteConfigProvider;
  /**
   * The remote, raw and local loaders are told apart only by position, so keep them in this order
   * wherever they appear.
   */
  private final Provider<CampaignLoader> remoteCampaignContentLoaderProvider;
  private final Provider<CampaignLoader> rawCampaignContentLoaderProvider;
  private final Provider<CampaignLoader> localCampaignContentLoaderProvider;
  private final Provider<CampaignStorage> campaignStorageProvider;
  /**
   * The two StringSupplier providers are likewise matched by position, with
   * premiumNotRegexProvider first and premiumProRegexProvider second.
   */
  private final Provider<StringSupplier> premiumNotRegexProvider;
  private final Provider<StringSupplier> premiumProRegexProvider;
  private final Provider<InteractionScheduler> interactionSchedulerProvider;

  public RuleEngineModule_CreateCampaignProviderFactory(Provider<RemoteConfig> remoteConfigProvider, Provider<CampaignLoader> remoteCampaignContentLoaderProvider, Provider<CampaignLoader> rawCampaignContentLoaderProvider, Provider<CampaignLoader> localCampaignContentLoaderProvider, Provider<CampaignStorage> campaignStorageProvider, Provider<StringSupplier> premiumNotRegexProvider, Provider<StringSupplier> premiumProRegexProvider, Provider<InteractionScheduler> interactionSchedulerProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.remoteCampaignContentLoaderProvider = remoteCampaignContentLoaderProvider;
    this.rawCampaignContentLoaderProvider = rawCampaignContentLoaderProvider;
    this.localCampaignContentLoaderProvider = localCampaignContentLoaderProvider;
    this.campaignStorageProvider = campaignStorageProvider;
    this.premiumNotRegexProvider = premiumNotRegexProvider;
    this.premiumProRegexProvider = premiumProRegexProvider;
    this.interactionSchedulerProvider = interactionSchedulerProvider;
  }

  @Override
  public CampaignProvider get() {
    // Each provider is asked once per call, from left to right. A null CampaignProvider from the
    // module raises NullPointerException with this message.
    return Preconditions.checkNotNull(RuleEngineModule.createCampaignProvider(remoteConfigProvider.get(), remoteCampaignContentLoaderProvider.get(), rawCampaignContentLoaderProvider.get(), localCampaignContentLoaderProvider.get(), campaignStorageProvider.get(), premiumNotRegexProvider.get(), premiumProRegexProvider.get(), interactionSchedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This mirrors the constructor's parameter order exactly. That matters here because swapped
   * loaders or suppliers would still compile.
   */
  public static RuleEngineModule_CreateCampaignProviderFactory create(Provider<RemoteConfig> remoteConfigProvider, Provider<CampaignLoader> remoteCampaignContentLoaderProvider, Provider<CampaignLoader> rawCampaignContentLoaderProvider, Provider<CampaignLoader> localCampaignContentLoaderProvider, Provider<CampaignStorage> campaignStorageProvider, Provider<StringSupplier> premiumNotRegexProvider, Provider<StringSupplier> premiumProRegexProvider, Provider<InteractionScheduler> interactionSchedulerProvider) {
    return new RuleEngineModule_CreateCampaignProviderFactory(remoteConfigProvider, remoteCampaignContentLoaderProvider, rawCampaignContentLoaderProvider, localCampaignContentLoaderProvider, campaignStorageProvider, premiumNotRegexProvider, premiumProRegexProvider, interactionSchedulerProvider);
  }
}
