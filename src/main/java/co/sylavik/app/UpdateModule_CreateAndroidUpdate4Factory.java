/*
 * Builds an Update through UpdateModule.createAndroidUpdate4 from the same three provider types as
 * the createAndroidUpdate3 factory: ritual repository, reminder manager and onboarding default
 * values. The providers are handed over as they are, so the module's update receives lazy handles
 * and decides when each dependency is resolved. Every get() call yields a freshly made Update.
 */
package co.sylavik.app;

import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate4Factory implements Factory<Update> {
  private final Provider<RitualRepository> ritualRepositoryProvider;
  private final Provider<ReminderManager> reminderManagerProvider;
  private final Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProviderProvider;

  /**
   * The constructor only stores the three providers and resolves nothing. Passing a null provider
   * is not checked here.
   */
  public UpdateModule_CreateAndroidUpdate4Factory(Provider<RitualRepository> ritualRepositoryProvider, Provider<ReminderManager> reminderManagerProvider, Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProviderProvider) {
    this.ritualRepositoryProvider = ritualRepositoryProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.onboardingDefaultValuesProviderProvider = onboardingDefaultValuesProviderProvider;
  }

  @Override
  public Update get() {
    // Fields are forwarded positionally. A null result raises a NullPointerException with this
    // message instead of reaching the graph.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate4(ritualRepositoryProvider, reminderManagerProvider, onboardingDefaultValuesProviderProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alias for the constructor, taking the providers in the same order.
   */
  public static UpdateModule_CreateAndroidUpdate4Factory create(Provider<RitualRepository> ritualRepositoryProvider, Provider<ReminderManager> reminderManagerProvider, Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProviderProvider) {
    return new UpdateModule_CreateAndroidUpdate4Factory(ritualRepositoryProvider, reminderManagerProvider, onboardingDefaultValuesProviderProvider);
  }
}
