/*
 * Fills the four dependency fields of a goal dialog: three data repositories and the image loader.
 * The constructor keeps one provider per field. injectMembers asks each provider for a value at
 * call time and passes it to the matching static inject method, which only assigns the field.
 * Those static methods let a caller set a single field without going through a provider.
 */
package co.sylavik.app.ui.dialogs;

import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillGoalRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class GoalDialog_MembersInjector implements MembersInjector<GoalDialog> {
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider;
  private final Provider<SkillGoalRepository> skillGoalRepositoryProvider;

  public GoalDialog_MembersInjector(Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<Picasso> picassoProvider, Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider, Provider<SkillGoalRepository> skillGoalRepositoryProvider) {
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.picassoProvider = picassoProvider;
    this.skillGoalHabitStatRepositoryProvider = skillGoalHabitStatRepositoryProvider;
    this.skillGoalRepositoryProvider = skillGoalRepositoryProvider;
  }

  /**
   * Fields are set in a fixed order: skill levels, Picasso, habit stats, then goals. If a provider
   * throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(GoalDialog instance) {
    injectSkillLevelRepository(instance, skillLevelRepositoryProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectSkillGoalHabitStatRepository(instance, skillGoalHabitStatRepositoryProvider.get());
    injectSkillGoalRepository(instance, skillGoalRepositoryProvider.get());
  }

  /**
   * A plain assignment with no null check, so a null argument leaves the field null.
   */
  public static void injectSkillLevelRepository(GoalDialog instance, SkillLevelRepository skillLevelRepository) {
    instance.skillLevelRepository = skillLevelRepository;
  }

  public static void injectPicasso(GoalDialog instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectSkillGoalHabitStatRepository(GoalDialog instance, SkillGoalHabitStatRepository skillGoalHabitStatRepository) {
    instance.skillGoalHabitStatRepository = skillGoalHabitStatRepository;
  }

  public static void injectSkillGoalRepository(GoalDialog instance, SkillGoalRepository skillGoalRepository) {
    instance.skillGoalRepository = skillGoalRepository;
  }
}
