/*
 * Dagger members injector that fills SuperPowerListFragment's injected fields from providers.
 * injectMembers asks each provider once per call and assigns the results directly, so the fields
 * must not be private.
 */
package co.sylavik.app.ui.screen.challengeonboarding.superpower;

import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.challengeonboarding.superpower.SuperPowerListContract;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SuperPowerListFragment_MembersInjector implements MembersInjector<SuperPowerListFragment> {
  private final Provider<SuperPowerListContract.Presenter> presenterProvider;
  private final Provider<UserStorage> userStorageProvider;

  public SuperPowerListFragment_MembersInjector(Provider<SuperPowerListContract.Presenter> presenterProvider, Provider<UserStorage> userStorageProvider) {
    this.presenterProvider = presenterProvider;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public void injectMembers(SuperPowerListFragment instance) {
    // A new presenter and storage are requested on every call; whether they are shared instances
    // depends on the providers' scopes.
    injectPresenter(instance, presenterProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
  }

  /**
   * Static setters let a single field be set without building the whole injector.
   */
  public static void injectPresenter(SuperPowerListFragment instance, SuperPowerListContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserStorage(SuperPowerListFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
