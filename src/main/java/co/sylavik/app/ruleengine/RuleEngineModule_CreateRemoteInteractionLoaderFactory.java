/*
 * Supplies an InteractionLoader to a Dagger graph from
 * RuleEngineModule.createRemoteInteractionLoader, using the remote config and a JSON mapper. It
 * binds the same type as the local interaction loader factory, so the two must be told apart
 * wherever the interaction provider factory is wired.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.ruleengine.InteractionLoader;
import co.sylavik.shared.util.JSONMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateRemoteInteractionLoaderFactory implements Factory<InteractionLoader> {
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<JSONMapper> jsonMapperProvider;

  public RuleEngineModule_CreateRemoteInteractionLoaderFactory(Provider<RemoteConfig> remoteConfigProvider, Provider<JSONMapper> jsonMapperProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.jsonMapperProvider = jsonMapperProvider;
  }

  @Override
  public InteractionLoader get() {
    // The remote config is fetched first, then the mapper. Both are fetched eagerly on every
    // get(). A null loader throws NullPointerException.
    return Preconditions.checkNotNull(RuleEngineModule.createRemoteInteractionLoader(remoteConfigProvider.get(), jsonMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RuleEngineModule_CreateRemoteInteractionLoaderFactory create(Provider<RemoteConfig> remoteConfigProvider, Provider<JSONMapper> jsonMapperProvider) {
    return new RuleEngineModule_CreateRemoteInteractionLoaderFactory(remoteConfigProvider, jsonMapperProvider);
  }
}
