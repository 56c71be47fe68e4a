/*
 * Dagger factory that builds the JourneyResetHelper by resolving the repositories, skill manager,
 * reminder manager and ritual resolver and handing them, in that order, to the static
 * ManagerModule.createJourneyResetHelper.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.manager.JourneyResetHelper;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualResolver;
import co.sylavik.shared.manager.SkillManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateJourneyResetHelperFactory implements Factory<JourneyResetHelper> {
  /**
   * The four providers have four different types, so the compiler rejects any mix-up of their
   * order in the module call.
   */
  private final Provider<Repositories> repositoriesProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<ReminderManager> reminderManagerProvider;
  private final Provider<RitualResolver> ritualResolverProvider;

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public ManagerModule_CreateJourneyResetHelperFactory(Provider<Repositories> repositoriesProvider, Provider<SkillManager> skillManagerProvider, Provider<ReminderManager> reminderManagerProvider, Provider<RitualResolver> ritualResolverProvider) {
    this.repositoriesProvider = repositoriesProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.ritualResolverProvider = ritualResolverProvider;
  }

  @Override
  public JourneyResetHelper get() {
    // Calls get() on all four providers every time, left to right. An exception from one stops the
    // rest from being resolved and the helper from being built. The helper is not cached here, and
    // a null result throws NullPointerException.
    return Preconditions.checkNotNull(ManagerModule.createJourneyResetHelper(repositoriesProvider.get(), skillManagerProvider.get(), reminderManagerProvider.get(), ritualResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_CreateJourneyResetHelperFactory create(Provider<Repositories> repositoriesProvider, Provider<SkillManager> skillManagerProvider, Provider<ReminderManager> reminderManagerProvider, Provider<RitualResolver> ritualResolverProvider) {
    return new ManagerModule_CreateJourneyResetHelperFactory(repositoriesProvider, skillManagerProvider, reminderManagerProvider, ritualResolverProvider);
  }
}
