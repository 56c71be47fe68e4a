/*
 * Supplies the skill presenter to Dagger. The factory holds one provider for each presenter
 * dependency. Each get pulls all five dependencies and hands them to
 * SkillActivityModule.createPresenter. Dagger's Preconditions.checkNotNull rejects a null
 * presenter with a NullPointerException carrying the message shown. The constructor is private, so
 * instances come only from create.
 */
package co.sylavik.app.ui.screen.skill.di;

import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.skill.SkillContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SkillActivityModule_ProvideSkillPresenterFactory implements Factory<SkillContract.Presenter> {
  private final SkillActivityModule module;

  private final Provider<SkillRepository> repositoryProvider;

  private final Provider<SkillLevelRepository> levelRepositoryProvider;

  private final Provider<SkillTrackRepository> trackRepositoryProvider;

  private final Provider<SkillManager> managerProvider;

  private final Provider<UiStorage> storageProvider;

  private SkillActivityModule_ProvideSkillPresenterFactory(SkillActivityModule module, Provider<SkillRepository> repositoryProvider, Provider<SkillLevelRepository> levelRepositoryProvider, Provider<SkillTrackRepository> trackRepositoryProvider, Provider<SkillManager> managerProvider, Provider<UiStorage> storageProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.levelRepositoryProvider = levelRepositoryProvider;
    this.trackRepositoryProvider = trackRepositoryProvider;
    this.managerProvider = managerProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public final SkillContract.Presenter get() {
    return Preconditions.checkNotNull(
        SkillActivityModule.createPresenter(repositoryProvider.get(), levelRepositoryProvider.get(), trackRepositoryProvider.get(), managerProvider.get(), storageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wires the module and all five providers into a new factory.
   */
  public static Factory<SkillContract.Presenter> create(SkillActivityModule module, Provider<SkillRepository> repositoryProvider, Provider<SkillLevelRepository> levelRepositoryProvider, Provider<SkillTrackRepository> trackRepositoryProvider, Provider<SkillManager> managerProvider, Provider<UiStorage> storageProvider) {
    return new SkillActivityModule_ProvideSkillPresenterFactory(module, repositoryProvider, levelRepositoryProvider, trackRepositoryProvider, managerProvider, storageProvider);
  }
}
