/*
 * Creates the main screen's toolbar presenter from twelve dependencies by passing them to the
 * module's static provideMainPresenter method. Eleven are resolved eagerly on each get(). The
 * reminder manager is the exception: it is passed as a Dagger Lazy and created only when the
 * presenter first asks for it. The constructor just stores the providers. This class keeps no
 * presenter between calls, so repeated get() calls reach the module method each time.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.AppUpdateDialogsManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.manager.challenge.LiveChallengeManager;
import co.sylavik.shared.mvp.main.toolbar.MainContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/* GENERATED-BY-GENCOMP */
public final class MainActivityModule_ProvideMainPresenterFactory implements Factory<MainContract.Presenter> {
  private final Provider<Repositories> repositoriesProvider;
  private final Provider<RitualEditManager> ritualEditManagerProvider;
  /**
   * Held like the others, but get() never calls reminderManagerProvider.get() directly. It is
   * wrapped in DoubleCheck.lazy instead, so the reminder manager is resolved at most once per
   * returned Lazy and only when the presenter uses it.
   */
  private final Provider<ReminderManager> reminderManagerProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<SyncManager> syncManagerProvider;
  private final Provider<UiStorage> uiStorageProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<PremiumManager> premiumManagerProvider;
  private final Provider<Feature> featureProvider;
  /**
   * Provider of the live challenge manager, the eleventh module-method argument.
   */
  private final Provider<LiveChallengeManager> liveChallengeManagerProvider;
  /**
   * Provider of the manager for app update dialogs, the last module-method argument.
   */
  private final Provider<AppUpdateDialogsManager> appUpdateDialogsManagerProvider;

  /**
   * Stores all twelve providers without resolving any, so dependency failures can only surface
   * when get() runs.
   */
  public MainActivityModule_ProvideMainPresenterFactory(Provider<Repositories> repositoriesProvider, Provider<RitualEditManager> ritualEditManagerProvider, Provider<ReminderManager> reminderManagerProvider, Provider<SkillManager> skillManagerProvider, Provider<SyncManager> syncManagerProvider, Provider<UiStorage> uiStorageProvider, Provider<UserStorage> userStorageProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<PremiumManager> premiumManagerProvider, Provider<Feature> featureProvider, Provider<LiveChallengeManager> liveChallengeManagerProvider, Provider<AppUpdateDialogsManager> appUpdateDialogsManagerProvider) {
    this.repositoriesProvider = repositoriesProvider;
    this.ritualEditManagerProvider = ritualEditManagerProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.uiStorageProvider = uiStorageProvider;
    this.userStorageProvider = userStorageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.featureProvider = featureProvider;
    this.liveChallengeManagerProvider = liveChallengeManagerProvider;
    this.appUpdateDialogsManagerProvider = appUpdateDialogsManagerProvider;
  }

  /**
   * Dependencies are fetched left to right in the argument list. A provider that throws stops the
   * call before the module method is reached, except the reminder manager, whose provider is not
   * invoked here at all.
   */
  @Override
  public MainContract.Presenter get() {
    // The third argument is a Lazy created by DoubleCheck.lazy. Its first get() calls
    // reminderManagerProvider.get() and caches the result for later calls on that same Lazy. A
    // null presenter from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(MainActivityModule.provideMainPresenter(repositoriesProvider.get(), ritualEditManagerProvider.get(), DoubleCheck.lazy(reminderManagerProvider), skillManagerProvider.get(), syncManagerProvider.get(), uiStorageProvider.get(), userStorageProvider.get(), remoteConfigProvider.get(), premiumManagerProvider.get(), featureProvider.get(), liveChallengeManagerProvider.get(), appUpdateDialogsManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point matching the constructor; the twelve providers are forwarded by position,
   * so their order must stay aligned with the constructor's parameters.
   */
  public static MainActivityModule_ProvideMainPresenterFactory create(Provider<Repositories> repositoriesProvider, Provider<RitualEditManager> ritualEditManagerProvider, Provider<ReminderManager> reminderManagerProvider, Provider<SkillManager> skillManagerProvider, Provider<SyncManager> syncManagerProvider, Provider<UiStorage> uiStorageProvider, Provider<UserStorage> userStorageProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<PremiumManager> premiumManagerProvider, Provider<Feature> featureProvider, Provider<LiveChallengeManager> liveChallengeManagerProvider, Provider<AppUpdateDialogsManager> appUpdateDialogsManagerProvider) {
    return new MainActivityModule_ProvideMainPresenterFactory(repositoriesProvider, ritualEditManagerProvider, reminderManagerProvider, skillManagerProvider, syncManagerProvider, uiStorageProvider, userStorageProvider, remoteConfigProvider, premiumManagerProvider, featureProvider, liveChallengeManagerProvider, appUpdateDialogsManagerProvider);
  }
}
