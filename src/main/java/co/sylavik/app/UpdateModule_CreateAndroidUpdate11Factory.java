/*
 * Dagger factory for an Update built by the static UpdateModule.createAndroidUpdate11 from
 * providers of the skill track, skill and skill level repositories.
 */
package co.sylavik.app;

import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate11Factory implements Factory<Update> {
  /**
   * This class never queries the stored providers and forwards them unchanged.
   */
  private final Provider<SkillTrackRepository> skillTrackRepositoryProvider;
  private final Provider<SkillRepository> skillRepositoryProvider;
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;

  public UpdateModule_CreateAndroidUpdate11Factory(Provider<SkillTrackRepository> skillTrackRepositoryProvider, Provider<SkillRepository> skillRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider) {
    this.skillTrackRepositoryProvider = skillTrackRepositoryProvider;
    this.skillRepositoryProvider = skillRepositoryProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
  }

  @Override
  public Update get() {
    // The Provider objects are passed rather than provider.get() results, so building the Update
    // here resolves no repository. Fetching them is left to the module method and the Update it
    // returns. A null Update fails with NullPointerException.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate11(skillTrackRepositoryProvider, skillRepositoryProvider, skillLevelRepositoryProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, with the same three providers in the same order.
   */
  public static UpdateModule_CreateAndroidUpdate11Factory create(Provider<SkillTrackRepository> skillTrackRepositoryProvider, Provider<SkillRepository> skillRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider) {
    return new UpdateModule_CreateAndroidUpdate11Factory(skillTrackRepositoryProvider, skillRepositoryProvider, skillLevelRepositoryProvider);
  }
}
