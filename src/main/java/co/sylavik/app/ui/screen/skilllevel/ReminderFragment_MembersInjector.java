package co.sylavik.app.ui.screen.skilllevel;

import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.mvp.skilllevel.SkillLevelReminderContract;

import dagger.MembersInjector;

/**
 * Assigns each injected dependency straight to its field, so those fields cannot be private.
 */
public final class ReminderFragment_MembersInjector implements MembersInjector<ReminderFragment> {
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
