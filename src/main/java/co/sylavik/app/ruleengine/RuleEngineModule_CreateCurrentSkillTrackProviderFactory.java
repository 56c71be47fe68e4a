/*
 * Supplies the CurrentSkillTrackProvider to a Dagger graph by calling
 * RuleEngineModule.createCurrentSkillTrackProvider with the skill manager and the skill track,
 * skill and skill level repositories. None of the four is fetched while get() runs. Each is
 * wrapped by DoubleCheck.lazy, so its provider is called only on the first get() of that Lazy, and
 * that Lazy keeps the result for later reads. A null result from the module method ends in a
 * NullPointerException that carries the given message.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.ruleengine.manager.CurrentSkillTrackProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateCurrentSkillTrackProviderFactory implements Factory<CurrentSkillTrackProvider> {
  /**
   * These are held unresolved until get(), in the same order as the module method's parameters.
   */
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<SkillTrackRepository> skillTrackRepositoryProvider;
  private final Provider<SkillRepository> skillRepositoryProvider;
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;

  public RuleEngineModule_CreateCurrentSkillTrackProviderFactory(Provider<SkillManager> skillManagerProvider, Provider<SkillTrackRepository> skillTrackRepositoryProvider, Provider<SkillRepository> skillRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider) {
    this.skillManagerProvider = skillManagerProvider;
    this.skillTrackRepositoryProvider = skillTrackRepositoryProvider;
    this.skillRepositoryProvider = skillRepositoryProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
  }

  @Override
  public CurrentSkillTrackProvider get() {
    // Each call to get() makes fresh Lazy wrappers, so two results share no cached dependency
    // through them. Any sharing has to come from how the providers passed in are scoped.
    return Preconditions.checkNotNull(RuleEngineModule.createCurrentSkillTrackProvider(DoubleCheck.lazy(skillManagerProvider), DoubleCheck.lazy(skillTrackRepositoryProvider), DoubleCheck.lazy(skillRepositoryProvider), DoubleCheck.lazy(skillLevelRepositoryProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static entry point does the same as the constructor: it stores the four providers and
   * calls none of them.
   */
  public static RuleEngineModule_CreateCurrentSkillTrackProviderFactory create(Provider<SkillManager> skillManagerProvider, Provider<SkillTrackRepository> skillTrackRepositoryProvider, Provider<SkillRepository> skillRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider) {
    return new RuleEngineModule_CreateCurrentSkillTrackProviderFactory(skillManagerProvider, skillTrackRepositoryProvider, skillRepositoryProvider, skillLevelRepositoryProvider);
  }
}
