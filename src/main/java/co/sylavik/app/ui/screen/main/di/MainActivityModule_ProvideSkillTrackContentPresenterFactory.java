/*
 * Builds the presenter for the skill track content screen. It passes seven dependencies to the
 * module's static provideSkillTrackContentPresenter method: the skill manager, three separate
 * repositories for skills, skill levels and skill tracks, feature flags, the premium manager and a
 * next-skill-track provider. It does not take the aggregate Repositories that the other presenter
 * factories here use. The constructor only stores the providers, and get() resolves all seven anew
 * on each call.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.manager.NextSkillTrackProvider;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.main.skilltrack.SkillTrackContentContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class MainActivityModule_ProvideSkillTrackContentPresenterFactory implements Factory<SkillTrackContentContract.Presenter> {
  private final Provider<SkillManager> skillManagerProvider;
  /**
   * The three repository providers are passed individually, in the order skill, skill level, skill
   * track, as the second to fourth module-method arguments.
   */
  private final Provider<SkillRepository> skillRepositoryProvider;
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private final Provider<SkillTrackRepository> skillTrackRepositoryProvider;
  private final Provider<Feature> featureProvider;
  private final Provider<PremiumManager> premiumManagerProvider;
  /**
   * Provider of the object that supplies the next skill track; it is the last argument.
   */
  private final Provider<NextSkillTrackProvider> nextSkillTrackProviderProvider;

  /**
   * Stores the providers without resolving them, so no repository or manager is created until
   * get() is called.
   */
  public MainActivityModule_ProvideSkillTrackContentPresenterFactory(Provider<SkillManager> skillManagerProvider, Provider<SkillRepository> skillRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillTrackRepository> skillTrackRepositoryProvider, Provider<Feature> featureProvider, Provider<PremiumManager> premiumManagerProvider, Provider<NextSkillTrackProvider> nextSkillTrackProviderProvider) {
    this.skillManagerProvider = skillManagerProvider;
    this.skillRepositoryProvider = skillRepositoryProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.skillTrackRepositoryProvider = skillTrackRepositoryProvider;
    this.featureProvider = featureProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.nextSkillTrackProviderProvider = nextSkillTrackProviderProvider;
  }

  @Override
  public SkillTrackContentContract.Presenter get() {
    // All seven dependencies are resolved eagerly, left to right, before the module method runs,
    // and none is wrapped in a Lazy. A provider that throws aborts the call, and a null presenter
    // is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(MainActivityModule.provideSkillTrackContentPresenter(skillManagerProvider.get(), skillRepositoryProvider.get(), skillLevelRepositoryProvider.get(), skillTrackRepositoryProvider.get(), featureProvider.get(), premiumManagerProvider.get(), nextSkillTrackProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point; the three repository parameters have distinct types, so a misordering
   * would not compile, but they still must follow the constructor's order.
   */
  public static MainActivityModule_ProvideSkillTrackContentPresenterFactory create(Provider<SkillManager> skillManagerProvider, Provider<SkillRepository> skillRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillTrackRepository> skillTrackRepositoryProvider, Provider<Feature> featureProvider, Provider<PremiumManager> premiumManagerProvider, Provider<NextSkillTrackProvider> nextSkillTrackProviderProvider) {
    return new MainActivityModule_ProvideSkillTrackContentPresenterFactory(skillManagerProvider, skillRepositoryProvider, skillLevelRepositoryProvider, skillTrackRepositoryProvider, featureProvider, premiumManagerProvider, nextSkillTrackProviderProvider);
  }
}
