/*
 * Supplies LiveChallengeStatsItemFactory instances on request. The constructor stores one Provider
 * per dependency, and each get() pulls a value from every Provider and passes them to
 * MainActivityModule.provideLiveChallengeStatsItemFactory. Instances are made only through create.
 * A null result from the module method is turned into an exception.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.challenge.LiveChallengeManager;
import co.sylavik.shared.mvp.challenge.live.LiveChallengeStatsItemFactory;
import co.sylavik.shared.mvp.challenge.live.LiveChallengeStatsProvider;
import co.sylavik.shared.time.DateTimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvideLiveChallengeStatsItemFactoryFactory implements Factory<LiveChallengeStatsItemFactory> {
  private final MainActivityModule module;
  private final Provider<LiveChallengeManager> liveChallengeManagerProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<SkillTrackRepository> skillTrackRepositoryProvider;
  private final Provider<LiveChallengeStatsProvider> liveChallengeStatsProviderProvider;
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private final Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider;

  /**
   * Private, so create is the only way to build one. It stores the Providers without calling them,
   * so no dependency is resolved until get() runs.
   */
  private MainActivityModule_ProvideLiveChallengeStatsItemFactoryFactory(MainActivityModule module, Provider<LiveChallengeManager> liveChallengeManagerProvider, Provider<SkillManager> skillManagerProvider, Provider<SkillTrackRepository> skillTrackRepositoryProvider, Provider<LiveChallengeStatsProvider> liveChallengeStatsProviderProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider) {
    this.module = module;
    this.liveChallengeManagerProvider = liveChallengeManagerProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.skillTrackRepositoryProvider = skillTrackRepositoryProvider;
    this.liveChallengeStatsProviderProvider = liveChallengeStatsProviderProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.dateTimeFactoryProvider = dateTimeFactoryProvider;
  }

  @Override
  public LiveChallengeStatsItemFactory get() {
    // Java evaluates arguments left to right, so the six Providers are asked in the order listed.
    // Whether each returns a fresh or a shared object depends on its binding. Because the module
    // method calls new, every get() yields a separate item factory. Preconditions.checkNotNull
    // throws a NullPointerException with the given message if the module method returns null.
    return Preconditions.checkNotNull(MainActivityModule.provideLiveChallengeStatsItemFactory(liveChallengeManagerProvider.get(), skillManagerProvider.get(), skillTrackRepositoryProvider.get(), liveChallengeStatsProviderProvider.get(), skillLevelRepositoryProvider.get(), dateTimeFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only forwards its arguments to the private constructor in the same order, so calling it does
   * not touch the Providers.
   */
  public static Factory<LiveChallengeStatsItemFactory> create(MainActivityModule module, Provider<LiveChallengeManager> liveChallengeManagerProvider, Provider<SkillManager> skillManagerProvider, Provider<SkillTrackRepository> skillTrackRepositoryProvider, Provider<LiveChallengeStatsProvider> liveChallengeStatsProviderProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider) {  return new MainActivityModule_ProvideLiveChallengeStatsItemFactoryFactory(module, liveChallengeManagerProvider, skillManagerProvider, skillTrackRepositoryProvider, liveChallengeStatsProviderProvider, skillLevelRepositoryProvider, dateTimeFactoryProvider); }
}
