/*
 * Assembles the editorial config provider from remote config, a JSON mapper and a default-value
 * provider by passing them, in that order, to the module's static provideEditorialConfigProvider
 * method. The constructor only keeps the three Provider fields. get() resolves all three on each
 * call and invokes the module method anew, so any sharing of the result depends on the module
 * method and the supplied providers, not on this class.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.shared.config.DefaultConfigValueProvider;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.manager.EditorialConfigProvider;
import co.sylavik.shared.util.JSONMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class MainActivityModule_ProvideEditorialConfigProviderFactory implements Factory<EditorialConfigProvider> {
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<JSONMapper> jsonMapperProvider;
  private final Provider<DefaultConfigValueProvider> defaultConfigValueProviderProvider;

  public MainActivityModule_ProvideEditorialConfigProviderFactory(Provider<RemoteConfig> remoteConfigProvider, Provider<JSONMapper> jsonMapperProvider, Provider<DefaultConfigValueProvider> defaultConfigValueProviderProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.jsonMapperProvider = jsonMapperProvider;
    this.defaultConfigValueProviderProvider = defaultConfigValueProviderProvider;
  }

  /**
   * The three providers are resolved in field order before the module method runs, so an exception
   * from any of them propagates out of get() before the module method is reached.
   */
  @Override
  public EditorialConfigProvider get() {
    // A null from the module method becomes a NullPointerException with this message rather than
    // being handed on.
    return Preconditions.checkNotNull(MainActivityModule.provideEditorialConfigProvider(remoteConfigProvider.get(), jsonMapperProvider.get(), defaultConfigValueProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory from static wiring code; it does the same as the constructor.
   */
  public static MainActivityModule_ProvideEditorialConfigProviderFactory create(Provider<RemoteConfig> remoteConfigProvider, Provider<JSONMapper> jsonMapperProvider, Provider<DefaultConfigValueProvider> defaultConfigValueProviderProvider) {
    return new MainActivityModule_ProvideEditorialConfigProviderFactory(remoteConfigProvider, jsonMapperProvider, defaultConfigValueProviderProvider);
  }
}
