/*
 * Supplies a CampaignLoader to a Dagger graph from RuleEngineModule.createRemoteCampaignLoader,
 * using the remote config and a JSON mapper. It binds the same type as the local campaign loader
 * factory and differs from it in taking the remote config in place of the file storage.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.ruleengine.CampaignLoader;
import co.sylavik.shared.util.JSONMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateRemoteCampaignLoaderFactory implements Factory<CampaignLoader> {
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<JSONMapper> jsonMapperProvider;

  public RuleEngineModule_CreateRemoteCampaignLoaderFactory(Provider<RemoteConfig> remoteConfigProvider, Provider<JSONMapper> jsonMapperProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.jsonMapperProvider = jsonMapperProvider;
  }

  @Override
  public CampaignLoader get() {
    // Both dependencies are fetched eagerly, the remote config first. A null loader throws
    // NullPointerException with the message.
    return Preconditions.checkNotNull(RuleEngineModule.createRemoteCampaignLoader(remoteConfigProvider.get(), jsonMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RuleEngineModule_CreateRemoteCampaignLoaderFactory create(Provider<RemoteConfig> remoteConfigProvider, Provider<JSONMapper> jsonMapperProvider) {
    return new RuleEngineModule_CreateRemoteCampaignLoaderFactory(remoteConfigProvider, jsonMapperProvider);
  }
}
