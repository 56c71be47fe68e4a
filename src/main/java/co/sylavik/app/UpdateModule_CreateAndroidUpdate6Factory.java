/*
 * Gives Dagger an Update from UpdateModule.createAndroidUpdate6, built on the ritual repository,
 * the user action repository and the onboarding default values. The providers themselves go to the
 * module, so resolving each dependency is left to the update at the time it needs it. This factory
 * holds no state beyond the three provider references.
 */
package co.sylavik.app;

import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.UserActionRepository;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate6Factory implements Factory<Update> {
  private final Provider<RitualRepository> ritualRepositoryProvider;
  private final Provider<UserActionRepository> userActionRepositoryProvider;
  private final Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProviderProvider;

  /**
   * Stores the providers without touching them. No dependency is resolved, and nulls are not
   * checked.
   */
  public UpdateModule_CreateAndroidUpdate6Factory(Provider<RitualRepository> ritualRepositoryProvider, Provider<UserActionRepository> userActionRepositoryProvider, Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProviderProvider) {
    this.ritualRepositoryProvider = ritualRepositoryProvider;
    this.userActionRepositoryProvider = userActionRepositoryProvider;
    this.onboardingDefaultValuesProviderProvider = onboardingDefaultValuesProviderProvider;
  }

  @Override
  public Update get() {
    // The three fields are forwarded positionally. A null Update makes checkNotNull throw a
    // NullPointerException.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate6(ritualRepositoryProvider, userActionRepositoryProvider, onboardingDefaultValuesProviderProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alias for the constructor, with parameters in the same order that get() forwards them
   * to the module.
   */
  public static UpdateModule_CreateAndroidUpdate6Factory create(Provider<RitualRepository> ritualRepositoryProvider, Provider<UserActionRepository> userActionRepositoryProvider, Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProviderProvider) {
    return new UpdateModule_CreateAndroidUpdate6Factory(ritualRepositoryProvider, userActionRepositoryProvider, onboardingDefaultValuesProviderProvider);
  }
}
