/*
 * Produces an Update from UpdateModule.createAndroidUpdate36 for Dagger. Unlike the factories that
 * forward providers, this one resolves the dialogs manager itself at get() time and passes the
 * finished object to the module.
 */
package co.sylavik.app;

import co.sylavik.shared.manager.AppUpdateDialogsManager;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate36Factory implements Factory<Update> {
  private final Provider<AppUpdateDialogsManager> appUpdateDialogsManagerProvider;

  public UpdateModule_CreateAndroidUpdate36Factory(Provider<AppUpdateDialogsManager> appUpdateDialogsManagerProvider) {
    this.appUpdateDialogsManagerProvider = appUpdateDialogsManagerProvider;
  }

  @Override
  public Update get() {
    // The manager's provider is called on every get() before the module method runs, so a failure
    // building the manager surfaces from this call. A null Update raises a NullPointerException.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate36(appUpdateDialogsManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateAndroidUpdate36Factory create(Provider<AppUpdateDialogsManager> appUpdateDialogsManagerProvider) {
    return new UpdateModule_CreateAndroidUpdate36Factory(appUpdateDialogsManagerProvider);
  }
}
