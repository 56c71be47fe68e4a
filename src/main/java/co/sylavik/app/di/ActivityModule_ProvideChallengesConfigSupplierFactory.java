/*
 * Produces a Supplier<Optional<ChallengesConfig>>, the type the challenge presenter factory takes,
 * by handing the ChallengesConfigProvider to ActivityModule.provideChallengesConfigSupplier.
 */
package co.sylavik.app.di;

import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.manager.ChallengesConfigProvider;
import co.sylavik.shared.util.compat.Optional;
import com.google.common.base.Supplier;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ActivityModule_ProvideChallengesConfigSupplierFactory implements Factory<Supplier<Optional<ChallengesConfig>>> {
  private final Provider<ChallengesConfigProvider> challengesConfigProviderProvider;

  public ActivityModule_ProvideChallengesConfigSupplierFactory(Provider<ChallengesConfigProvider> challengesConfigProviderProvider) {
    this.challengesConfigProviderProvider = challengesConfigProviderProvider;
  }

  /**
   * The provider is resolved on every call; a null supplier fails with a NullPointerException,
   * while a supplier that yields an empty Optional passes the check.
   */
  @Override
  public Supplier<Optional<ChallengesConfig>> get() {
    return Preconditions.checkNotNull(ActivityModule.provideChallengesConfigSupplier(challengesConfigProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityModule_ProvideChallengesConfigSupplierFactory create(Provider<ChallengesConfigProvider> challengesConfigProviderProvider) {
    return new ActivityModule_ProvideChallengesConfigSupplierFactory(challengesConfigProviderProvider);
  }
}
