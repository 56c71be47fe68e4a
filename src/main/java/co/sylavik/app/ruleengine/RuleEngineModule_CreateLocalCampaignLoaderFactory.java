/*
 * Supplies a CampaignLoader to a Dagger graph from RuleEngineModule.createLocalCampaignLoader,
 * using a JSON mapper and the file storage. Both are fetched eagerly on each get(). The local
 * interaction loader factory takes the same two dependencies.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.ruleengine.CampaignLoader;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.util.JSONMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateLocalCampaignLoaderFactory implements Factory<CampaignLoader> {
  private final Provider<JSONMapper> jsonMapperProvider;
  private final Provider<FileStorage> fileStorageProvider;

  public RuleEngineModule_CreateLocalCampaignLoaderFactory(Provider<JSONMapper> jsonMapperProvider, Provider<FileStorage> fileStorageProvider) {
    this.jsonMapperProvider = jsonMapperProvider;
    this.fileStorageProvider = fileStorageProvider;
  }

  @Override
  public CampaignLoader get() {
    // The mapper is fetched before the file storage, left to right. A null loader from the module
    // method throws NullPointerException.
    return Preconditions.checkNotNull(RuleEngineModule.createLocalCampaignLoader(jsonMapperProvider.get(), fileStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RuleEngineModule_CreateLocalCampaignLoaderFactory create(Provider<JSONMapper> jsonMapperProvider, Provider<FileStorage> fileStorageProvider) {
    return new RuleEngineModule_CreateLocalCampaignLoaderFactory(jsonMapperProvider, fileStorageProvider);
  }
}
