/*
 * Sets the single injected field of an AppUpdateDialogsControllerImpl, its
 * AppUpdateDialogsContract presenter, by asking the stored Provider for a value in injectMembers
 * and handing it to the static setter.
 */
package co.sylavik.app.ui.screen.main;

import co.sylavik.shared.mvp.main.appupdatedialog.AppUpdateDialogsContract;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppUpdateDialogsControllerImpl_MembersInjector implements MembersInjector<AppUpdateDialogsControllerImpl> {
  private final Provider<AppUpdateDialogsContract.Presenter> presenterProvider;

  public AppUpdateDialogsControllerImpl_MembersInjector(Provider<AppUpdateDialogsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AppUpdateDialogsControllerImpl instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AppUpdateDialogsControllerImpl instance, AppUpdateDialogsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
