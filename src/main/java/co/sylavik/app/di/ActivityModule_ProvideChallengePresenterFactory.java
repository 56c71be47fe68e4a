/*
 * Creates a ChallengeContract.Presenter by passing five dependencies to
 * ActivityModule.provideChallengePresenter: repositories, the skill manager, the live challenge
 * manager, a supplier of the optional challenges config, and the use case that downloads missing
 * challenges. The providers are held unresolved, so nothing is built when the factory itself is
 * constructed, only when get runs.
 */
package co.sylavik.app.di;

import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.challenge.LiveChallengeManager;
import co.sylavik.shared.mvp.challenge.ChallengeContract;
import co.sylavik.shared.mvp.challengelist.DownloadMissingChallengeUseCase;
import co.sylavik.shared.util.compat.Optional;
import com.google.common.base.Supplier;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ActivityModule_ProvideChallengePresenterFactory implements Factory<ChallengeContract.Presenter> {
  private final Provider<Repositories> repositoriesProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<LiveChallengeManager> liveChallengeManagerProvider;
  /**
   * A provider of a Supplier: the presenter receives the supplier itself, so reading the config is
   * left to the presenter's own calls, and the Optional lets that config be absent.
   */
  private final Provider<Supplier<Optional<ChallengesConfig>>> challengesConfigSupplierProvider;
  private final Provider<DownloadMissingChallengeUseCase> downloadMissingChallengeUseCaseProvider;

  public ActivityModule_ProvideChallengePresenterFactory(Provider<Repositories> repositoriesProvider, Provider<SkillManager> skillManagerProvider, Provider<LiveChallengeManager> liveChallengeManagerProvider, Provider<Supplier<Optional<ChallengesConfig>>> challengesConfigSupplierProvider, Provider<DownloadMissingChallengeUseCase> downloadMissingChallengeUseCaseProvider) {
    this.repositoriesProvider = repositoriesProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.liveChallengeManagerProvider = liveChallengeManagerProvider;
    this.challengesConfigSupplierProvider = challengesConfigSupplierProvider;
    this.downloadMissingChallengeUseCaseProvider = downloadMissingChallengeUseCaseProvider;
  }

  /**
   * Each call resolves all five providers in field order and calls the module method again; a null
   * return raises a NullPointerException with the message below.
   */
  @Override
  public ChallengeContract.Presenter get() {
    return Preconditions.checkNotNull(ActivityModule.provideChallengePresenter(repositoriesProvider.get(), skillManagerProvider.get(), liveChallengeManagerProvider.get(), challengesConfigSupplierProvider.get(), downloadMissingChallengeUseCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same arguments in the same order as the constructor; the five provider types all
   * differ, so a misordered call would fail to compile.
   */
  public static ActivityModule_ProvideChallengePresenterFactory create(Provider<Repositories> repositoriesProvider, Provider<SkillManager> skillManagerProvider, Provider<LiveChallengeManager> liveChallengeManagerProvider, Provider<Supplier<Optional<ChallengesConfig>>> challengesConfigSupplierProvider, Provider<DownloadMissingChallengeUseCase> downloadMissingChallengeUseCaseProvider) {
    return new ActivityModule_ProvideChallengePresenterFactory(repositoriesProvider, skillManagerProvider, liveChallengeManagerProvider, challengesConfigSupplierProvider, downloadMissingChallengeUseCaseProvider);
  }
}
