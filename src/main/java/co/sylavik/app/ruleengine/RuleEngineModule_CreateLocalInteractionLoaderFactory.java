/*
 * Supplies an InteractionLoader to a Dagger graph from
 * RuleEngineModule.createLocalInteractionLoader, built from a JSON mapper and the file storage.
 * Both are fetched eagerly on each get(). The interaction provider factory takes this loader as
 * one of its three InteractionLoader inputs.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.ruleengine.InteractionLoader;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.util.JSONMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateLocalInteractionLoaderFactory implements Factory<InteractionLoader> {
  private final Provider<JSONMapper> jsonMapperProvider;
  private final Provider<FileStorage> fileStorageProvider;

  public RuleEngineModule_CreateLocalInteractionLoaderFactory(Provider<JSONMapper> jsonMapperProvider, Provider<FileStorage> fileStorageProvider) {
    this.jsonMapperProvider = jsonMapperProvider;
    this.fileStorageProvider = fileStorageProvider;
  }

  @Override
  public InteractionLoader get() {
    // The mapper is resolved first, then the file storage. A null result throws
    // NullPointerException with the message.
    return Preconditions.checkNotNull(RuleEngineModule.createLocalInteractionLoader(jsonMapperProvider.get(), fileStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RuleEngineModule_CreateLocalInteractionLoaderFactory create(Provider<JSONMapper> jsonMapperProvider, Provider<FileStorage> fileStorageProvider) {
    return new RuleEngineModule_CreateLocalInteractionLoaderFactory(jsonMapperProvider, fileStorageProvider);
  }
}
