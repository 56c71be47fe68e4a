package co.sylavik.app.ui.screen.challengeonboarding.superpower;

import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.challengeonboarding.superpower.SuperPowerListContract;

import dagger.MembersInjector;

/**
 * Dagger field injection for SuperPowerListFragment. Each method assigns the field directly, so
 * those fields cannot be private.
 */
public final class SuperPowerListFragment_MembersInjector implements MembersInjector<SuperPowerListFragment> {
  public static void injectPresenter(SuperPowerListFragment instance, SuperPowerListContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserStorage(SuperPowerListFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
