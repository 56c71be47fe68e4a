/*
 * Supplies a ContentConfig to the Dagger graph. Each get() takes a Context from the injected
 * provider, passes it to ConfigModule.createContentConfig and rejects a null result.
 */
package co.sylavik.app.config;

import android.content.Context;
import co.sylavik.shared.data.source.remote.ContentConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ConfigModule_CreateContentConfigFactory implements Factory<ContentConfig> {
  private final Provider<Context> contextProvider;

  public ConfigModule_CreateContentConfigFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentConfig get() {
    // If the module method returns null, this throws NullPointerException with the message below,
    // so the null never reaches injected code.
    return Preconditions.checkNotNull(ConfigModule.createContentConfig(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConfigModule_CreateContentConfigFactory create(Provider<Context> contextProvider) {
    return new ConfigModule_CreateContentConfigFactory(contextProvider);
  }
}
