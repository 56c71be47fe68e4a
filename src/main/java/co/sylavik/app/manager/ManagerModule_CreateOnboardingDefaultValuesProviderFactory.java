/*
 * Supplies an OnboardingDefaultValuesProvider on demand by pulling a Context and a RemoteConfig
 * from their providers and handing both to ManagerModule.createOnboardingDefaultValuesProvider.
 * Nothing is resolved at construction. Each get() call resolves both inputs and calls the module
 * method again, so no instance is cached here.
 */
package co.sylavik.app.manager;

import android.content.Context;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateOnboardingDefaultValuesProviderFactory implements Factory<OnboardingDefaultValuesProvider> {
  private final Provider<Context> contextProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;

  public ManagerModule_CreateOnboardingDefaultValuesProviderFactory(Provider<Context> contextProvider, Provider<RemoteConfig> remoteConfigProvider) {
    this.contextProvider = contextProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public OnboardingDefaultValuesProvider get() {
    // Context is resolved before RemoteConfig because Java evaluates arguments left to right. If
    // the module method returns null, checkNotNull throws NullPointerException with the message
    // shown.
    return Preconditions.checkNotNull(ManagerModule.createOnboardingDefaultValuesProvider(contextProvider.get(), remoteConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_CreateOnboardingDefaultValuesProviderFactory create(Provider<Context> contextProvider, Provider<RemoteConfig> remoteConfigProvider) {
    return new ManagerModule_CreateOnboardingDefaultValuesProviderFactory(contextProvider, remoteConfigProvider);
  }
}
