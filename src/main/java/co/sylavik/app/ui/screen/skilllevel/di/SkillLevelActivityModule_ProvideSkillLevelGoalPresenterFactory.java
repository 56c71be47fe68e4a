/*
 * Builds the SkillLevelGoalContract presenter by calling
 * SkillLevelActivityModule.provideSkillLevelGoalPresenter with nine dependencies: repositories for
 * skill levels, habit statistics and reminders, several managers, user storage and the remote
 * journey challenges config. The constructor, or the static create method, stores one Provider per
 * argument. Each get() call pulls a value from every provider and passes the values to the module
 * method by position. The result is null-checked before it is returned, so a module method that
 * returns null fails at once instead of passing null on to the screen.
 */
package co.sylavik.app.ui.screen.skilllevel.di;

import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RemoteJourneyChallengesConfigProvider;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.RitualResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.skilllevel.SkillLevelGoalContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class SkillLevelActivityModule_ProvideSkillLevelGoalPresenterFactory implements Factory<SkillLevelGoalContract.Presenter> {
  /**
   * The provider fields keep the same order as the module method's parameters, which makes it easy
   * to check the positional call in get() against that method.
   */
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private final Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider;
  private final Provider<ReminderRepository> reminderRepositoryProvider;
  private final Provider<ReminderManager> reminderManagerProvider;
  private final Provider<RitualEditManager> ritualEditManagerProvider;
  private final Provider<RitualResolver> ritualResolverProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<RemoteJourneyChallengesConfigProvider> journeyChallengesConfigProviderProvider;

  public SkillLevelActivityModule_ProvideSkillLevelGoalPresenterFactory(Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider, Provider<ReminderRepository> reminderRepositoryProvider, Provider<ReminderManager> reminderManagerProvider, Provider<RitualEditManager> ritualEditManagerProvider, Provider<RitualResolver> ritualResolverProvider, Provider<SkillManager> skillManagerProvider, Provider<UserStorage> userStorageProvider, Provider<RemoteJourneyChallengesConfigProvider> journeyChallengesConfigProviderProvider) {
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.skillGoalHabitStatRepositoryProvider = skillGoalHabitStatRepositoryProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.ritualEditManagerProvider = ritualEditManagerProvider;
    this.ritualResolverProvider = ritualResolverProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.userStorageProvider = userStorageProvider;
    this.journeyChallengesConfigProviderProvider = journeyChallengesConfigProviderProvider;
  }

  @Override
  public SkillLevelGoalContract.Presenter get() {
    // This factory keeps no instance of its own. Every get() call runs the module method again and
    // calls get() on all nine providers, left to right. If the module method returns null,
    // Preconditions.checkNotNull throws a NullPointerException with the message shown.
    return Preconditions.checkNotNull(SkillLevelActivityModule.provideSkillLevelGoalPresenter(skillLevelRepositoryProvider.get(), skillGoalHabitStatRepositoryProvider.get(), reminderRepositoryProvider.get(), reminderManagerProvider.get(), ritualEditManagerProvider.get(), ritualResolverProvider.get(), skillManagerProvider.get(), userStorageProvider.get(), journeyChallengesConfigProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The static create method returns the same thing as the constructor and takes the same nine
   * providers in the same order; each has a distinct type, so a misordered call will not compile.
   */
  public static SkillLevelActivityModule_ProvideSkillLevelGoalPresenterFactory create(Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider, Provider<ReminderRepository> reminderRepositoryProvider, Provider<ReminderManager> reminderManagerProvider, Provider<RitualEditManager> ritualEditManagerProvider, Provider<RitualResolver> ritualResolverProvider, Provider<SkillManager> skillManagerProvider, Provider<UserStorage> userStorageProvider, Provider<RemoteJourneyChallengesConfigProvider> journeyChallengesConfigProviderProvider) {
    return new SkillLevelActivityModule_ProvideSkillLevelGoalPresenterFactory(skillLevelRepositoryProvider, skillGoalHabitStatRepositoryProvider, reminderRepositoryProvider, reminderManagerProvider, ritualEditManagerProvider, ritualResolverProvider, skillManagerProvider, userStorageProvider, journeyChallengesConfigProviderProvider);
  }
}
