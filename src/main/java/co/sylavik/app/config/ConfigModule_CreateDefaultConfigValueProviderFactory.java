/*
 * Provides DefaultConfigValueProvider instances to Dagger. Each get() resolves a Context and
 * passes it to ConfigModule.createDefaultConfigValueProvider.
 */
package co.sylavik.app.config;

import android.content.Context;
import co.sylavik.shared.config.DefaultConfigValueProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ConfigModule_CreateDefaultConfigValueProviderFactory implements Factory<DefaultConfigValueProvider> {
  private final Provider<Context> contextProvider;

  public ConfigModule_CreateDefaultConfigValueProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultConfigValueProvider get() {
    // The null check makes a missing value fail here with NullPointerException rather than later
    // at the injection site.
    return Preconditions.checkNotNull(ConfigModule.createDefaultConfigValueProvider(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the given provider without resolving it. The Context is first requested in get().
   */
  public static ConfigModule_CreateDefaultConfigValueProviderFactory create(Provider<Context> contextProvider) {
    return new ConfigModule_CreateDefaultConfigValueProviderFactory(contextProvider);
  }
}
