/*
 * Produces an AppUpdateDialogsContract.Presenter. It passes an AppUpdateDialogsManager and a
 * SyncManager, both taken from providers, to MainActivityModule.provideAppUpdateDialogsPresenter.
 * Each get() call asks both providers and the module method again.
 */
package co.sylavik.app.ui.screen.main.di;

import co.sylavik.shared.manager.AppUpdateDialogsManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.mvp.main.appupdatedialog.AppUpdateDialogsContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class MainActivityModule_ProvideAppUpdateDialogsPresenterFactory implements Factory<AppUpdateDialogsContract.Presenter> {
  private final Provider<AppUpdateDialogsManager> appUpdateDialogsManagerProvider;
  private final Provider<SyncManager> syncManagerProvider;

  public MainActivityModule_ProvideAppUpdateDialogsPresenterFactory(Provider<AppUpdateDialogsManager> appUpdateDialogsManagerProvider, Provider<SyncManager> syncManagerProvider) {
    this.appUpdateDialogsManagerProvider = appUpdateDialogsManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public AppUpdateDialogsContract.Presenter get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so a caller never gets null.
    return Preconditions.checkNotNull(MainActivityModule.provideAppUpdateDialogsPresenter(appUpdateDialogsManagerProvider.get(), syncManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the two providers, so nothing is built until get() is called.
   */
  public static MainActivityModule_ProvideAppUpdateDialogsPresenterFactory create(Provider<AppUpdateDialogsManager> appUpdateDialogsManagerProvider, Provider<SyncManager> syncManagerProvider) {
    return new MainActivityModule_ProvideAppUpdateDialogsPresenterFactory(appUpdateDialogsManagerProvider, syncManagerProvider);
  }
}
