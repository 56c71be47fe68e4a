/*
 * Supplies a ChallengesAvailabilityProvider from
 * MainActivityModule.provideChallengesAvailabilityProvider. That method takes no inputs, so this
 * factory holds no providers.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.shared.mvp.challengelist.ChallengesAvailabilityProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class MainActivityModule_ProvideChallengesAvailabilityProviderFactory implements Factory<ChallengesAvailabilityProvider> {

  public MainActivityModule_ProvideChallengesAvailabilityProviderFactory() {
  }

  @Override
  public ChallengesAvailabilityProvider get() {
    // Each call runs the module method again and throws a NullPointerException if it returns null.
    return Preconditions.checkNotNull(MainActivityModule.provideChallengesAvailabilityProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MainActivityModule_ProvideChallengesAvailabilityProviderFactory create() {
    return new MainActivityModule_ProvideChallengesAvailabilityProviderFactory();
  }
}
