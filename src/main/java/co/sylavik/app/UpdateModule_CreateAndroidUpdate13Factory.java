/*
 * Dagger factory for an Update from the static UpdateModule.createAndroidUpdate13, fed providers
 * of the skill track, skill and skill level repositories plus a SkillManager provider.
 */
package co.sylavik.app;

import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate13Factory implements Factory<Update> {
  /**
   * The four providers are stored and forwarded as is, and get() never calls them.
   */
  private final Provider<SkillTrackRepository> skillTrackRepositoryProvider;
  private final Provider<SkillRepository> skillRepositoryProvider;
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private final Provider<SkillManager> skillManagerProvider;

  public UpdateModule_CreateAndroidUpdate13Factory(Provider<SkillTrackRepository> skillTrackRepositoryProvider, Provider<SkillRepository> skillRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillManager> skillManagerProvider) {
    this.skillTrackRepositoryProvider = skillTrackRepositoryProvider;
    this.skillRepositoryProvider = skillRepositoryProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.skillManagerProvider = skillManagerProvider;
  }

  @Override
  public Update get() {
    // Passing providers instead of their values leaves the timing of each repository or
    // SkillManager lookup to the module method and the Update it returns. Each get() calls the
    // module method again, and a null Update throws NullPointerException with this message.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate13(skillTrackRepositoryProvider, skillRepositoryProvider, skillLevelRepositoryProvider, skillManagerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, with the same four providers in the same order.
   */
  public static UpdateModule_CreateAndroidUpdate13Factory create(Provider<SkillTrackRepository> skillTrackRepositoryProvider, Provider<SkillRepository> skillRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillManager> skillManagerProvider) {
    return new UpdateModule_CreateAndroidUpdate13Factory(skillTrackRepositoryProvider, skillRepositoryProvider, skillLevelRepositoryProvider, skillManagerProvider);
  }
}
