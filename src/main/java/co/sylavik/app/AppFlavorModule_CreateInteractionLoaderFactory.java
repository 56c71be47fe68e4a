/*
 * Dagger factory for InteractionLoader that resolves a Context and a JSONMapper and passes them to
 * a static AppFlavorModule method.
 */
package co.sylavik.app;

import android.content.Context;
import co.sylavik.shared.ruleengine.InteractionLoader;
import co.sylavik.shared.util.JSONMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class AppFlavorModule_CreateInteractionLoaderFactory implements Factory<InteractionLoader> {
  private final Provider<Context> contextProvider;
  private final Provider<JSONMapper> jsonMapperProvider;

  public AppFlavorModule_CreateInteractionLoaderFactory(Provider<Context> contextProvider, Provider<JSONMapper> jsonMapperProvider) {
    this.contextProvider = contextProvider;
    this.jsonMapperProvider = jsonMapperProvider;
  }

  @Override
  public InteractionLoader get() {
    // Both providers are queried on every call, Context first, so any reuse depends on how they
    // are scoped; nothing is cached here, and a null result fails with NullPointerException.
    return Preconditions.checkNotNull(AppFlavorModule.createInteractionLoader(contextProvider.get(), jsonMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, taking the same providers in the same order.
   */
  public static AppFlavorModule_CreateInteractionLoaderFactory create(Provider<Context> contextProvider, Provider<JSONMapper> jsonMapperProvider) {
    return new AppFlavorModule_CreateInteractionLoaderFactory(contextProvider, jsonMapperProvider);
  }
}
