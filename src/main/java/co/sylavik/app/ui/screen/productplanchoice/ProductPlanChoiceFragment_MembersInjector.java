/*
 * Fills the remote config and JSON mapper fields of a ProductPlanChoiceFragment. injectMembers
 * asks the remoteConfig provider first and then the jsonMapper provider, and passes each value to
 * a static setter that assigns the field. Each setter can also be used alone to set a single
 * field.
 */
package co.sylavik.app.ui.screen.productplanchoice;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.util.JSONMapper;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProductPlanChoiceFragment_MembersInjector implements MembersInjector<ProductPlanChoiceFragment> {
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<JSONMapper> jsonMapperProvider;

  public ProductPlanChoiceFragment_MembersInjector(Provider<RemoteConfig> remoteConfigProvider, Provider<JSONMapper> jsonMapperProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.jsonMapperProvider = jsonMapperProvider;
  }

  @Override
  public void injectMembers(ProductPlanChoiceFragment instance) {
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectJsonMapper(instance, jsonMapperProvider.get());
  }

  public static void injectRemoteConfig(ProductPlanChoiceFragment instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectJsonMapper(ProductPlanChoiceFragment instance, JSONMapper jsonMapper) {
    instance.jsonMapper = jsonMapper;
  }
}
