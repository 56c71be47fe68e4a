/*
 * Sets ReminderFragment's four @Inject fields from dagger Providers. The constructor only stores
 * the providers, and injectMembers later takes one value from each and assigns it straight to the
 * field. That direct assignment is why the fragment's injected fields cannot be private.
 */
package co.sylavik.app.ui.screen.skilllevel;

import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.mvp.skilllevel.SkillLevelReminderContract;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReminderFragment_MembersInjector implements MembersInjector<ReminderFragment> {
  private final Provider<SkillLevelReminderContract.Presenter> presenterProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<ShareManager> shareManagerProvider;
  private final Provider<ReminderManager> reminderManagerProvider;

  /**
   * Nothing is fetched here; values are only requested from the providers when injectMembers runs.
   */
  public ReminderFragment_MembersInjector(Provider<SkillLevelReminderContract.Presenter> presenterProvider, Provider<UserStorage> userStorageProvider, Provider<ShareManager> shareManagerProvider, Provider<ReminderManager> reminderManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.userStorageProvider = userStorageProvider;
    this.shareManagerProvider = shareManagerProvider;
    this.reminderManagerProvider = reminderManagerProvider;
  }

  @Override
  public void injectMembers(ReminderFragment instance) {
    // Fields are set in a fixed order: presenter, user storage, share manager, reminder manager.
    injectPresenter(instance, presenterProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectShareManager(instance, shareManagerProvider.get());
    injectReminderManager(instance, reminderManagerProvider.get());
  }

  /**
   * These static setters let a caller set a single field without going through a provider.
   */
  public static void injectPresenter(ReminderFragment instance,
      SkillLevelReminderContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserStorage(ReminderFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectShareManager(ReminderFragment instance, ShareManager shareManager) {
    instance.shareManager = shareManager;
  }

  public static void injectReminderManager(ReminderFragment instance,
      ReminderManager reminderManager) {
    instance.reminderManager = reminderManager;
  }
}
