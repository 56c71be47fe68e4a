/*
 * Supplies a CampaignNamespace to Dagger whose only dependency, the campaign storage, is passed as
 * a Lazy. The storage is therefore not built until the namespace first uses it.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.ruleengine.kvstorage.CampaignStorage;
import co.sylavik.shared.ruleengine.namespaces.CampaignNamespace;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateCampaignNamespaceFactory implements Factory<CampaignNamespace> {
  private final Provider<CampaignStorage> campaignStorageProvider;

  public RuleEngineModule_CreateCampaignNamespaceFactory(Provider<CampaignStorage> campaignStorageProvider) {
    this.campaignStorageProvider = campaignStorageProvider;
  }

  @Override
  public CampaignNamespace get() {
    // DoubleCheck.lazy calls the provider at most once per wrapper and caches the value. A new
    // wrapper is made on each get(), and a null namespace throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(RuleEngineModule.createCampaignNamespace(DoubleCheck.lazy(campaignStorageProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RuleEngineModule_CreateCampaignNamespaceFactory create(Provider<CampaignStorage> campaignStorageProvider) {
    return new RuleEngineModule_CreateCampaignNamespaceFactory(campaignStorageProvider);
  }
}
