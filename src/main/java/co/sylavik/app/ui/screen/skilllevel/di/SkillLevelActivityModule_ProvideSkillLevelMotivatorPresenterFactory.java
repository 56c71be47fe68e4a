/*
 * Supplies the skill-level motivator presenter. create captures the repository and SkillManager
 * Providers, and each get fetches one value from each and passes them to the static
 * SkillLevelActivityModule.provideSkillLevelMotivatorPresenter, so every call yields a new
 * presenter.
 */
package co.sylavik.app.ui.screen.skilllevel.di;

import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.skilllevel.SkillLevelMotivatorContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SkillLevelActivityModule_ProvideSkillLevelMotivatorPresenterFactory implements Factory<SkillLevelMotivatorContract.Presenter> {
  private final SkillLevelActivityModule module;

  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;

  private final Provider<SkillManager> skillManagerProvider;

  private SkillLevelActivityModule_ProvideSkillLevelMotivatorPresenterFactory(
      SkillLevelActivityModule module,
      Provider<SkillLevelRepository> skillLevelRepositoryProvider,
      Provider<SkillManager> skillManagerProvider) {
    this.module = module;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.skillManagerProvider = skillManagerProvider;
  }

  @Override
  public final SkillLevelMotivatorContract.Presenter get() {
    // A null from the module method surfaces here as a NullPointerException with this message
    // rather than reaching the caller.
    return Preconditions.checkNotNull(
        SkillLevelActivityModule.provideSkillLevelMotivatorPresenter(skillLevelRepositoryProvider.get(), skillManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SkillLevelMotivatorContract.Presenter> create(
      SkillLevelActivityModule module,
      Provider<SkillLevelRepository> skillLevelRepositoryProvider,
      Provider<SkillManager> skillManagerProvider) {
    // The providers are stored, not invoked, so creating the factory builds no dependencies.
    return new SkillLevelActivityModule_ProvideSkillLevelMotivatorPresenterFactory(module, skillLevelRepositoryProvider, skillManagerProvider);
  }
}
