/*
 * Provides a SkillGoalResolver by resolving a UserHabitRepository, a SkillLevelRepository and
 * UserStorage and passing them to ManagerModule.createSkillGoalResolver. Each get() performs the
 * three lookups and the module call anew, while the constructor performs none.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillGoalResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateSkillGoalResolverFactory implements Factory<SkillGoalResolver> {
  private final Provider<UserHabitRepository> userHabitRepositoryProvider;
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private final Provider<UserStorage> userStorageProvider;

  public ManagerModule_CreateSkillGoalResolverFactory(Provider<UserHabitRepository> userHabitRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<UserStorage> userStorageProvider) {
    this.userHabitRepositoryProvider = userHabitRepositoryProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public SkillGoalResolver get() {
    // Lookups happen in argument order, starting with the user habit repository. checkNotNull
    // hands back the resolver when it is present and throws NullPointerException with the given
    // message when the module method returns null.
    return Preconditions.checkNotNull(ManagerModule.createSkillGoalResolver(userHabitRepositoryProvider.get(), skillLevelRepositoryProvider.get(), userStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, passing all three providers through unchanged.
   */
  public static ManagerModule_CreateSkillGoalResolverFactory create(Provider<UserHabitRepository> userHabitRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<UserStorage> userStorageProvider) {
    return new ManagerModule_CreateSkillGoalResolverFactory(userHabitRepositoryProvider, skillLevelRepositoryProvider, userStorageProvider);
  }
}
