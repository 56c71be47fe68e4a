/*
 * Supplies a SkillGoalStreakResolver whose only input is a SkillGoalHabitStatRepository. The
 * repository is resolved on each get() call and passed to
 * ManagerModule.createSkillGoalStreakResolver.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.manager.SkillGoalStreakResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateSkillGoalStreakResolverFactory implements Factory<SkillGoalStreakResolver> {
  private final Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider;

  public ManagerModule_CreateSkillGoalStreakResolverFactory(Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider) {
    this.skillGoalHabitStatRepositoryProvider = skillGoalHabitStatRepositoryProvider;
  }

  @Override
  public SkillGoalStreakResolver get() {
    // The repository is looked up only here, not at construction. A null resolver from the module
    // method makes checkNotNull throw NullPointerException instead of returning null.
    return Preconditions.checkNotNull(ManagerModule.createSkillGoalStreakResolver(skillGoalHabitStatRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor.
   */
  public static ManagerModule_CreateSkillGoalStreakResolverFactory create(Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider) {
    return new ManagerModule_CreateSkillGoalStreakResolverFactory(skillGoalHabitStatRepositoryProvider);
  }
}
