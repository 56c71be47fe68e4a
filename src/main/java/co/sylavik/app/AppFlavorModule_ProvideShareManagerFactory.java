/*
 * Provides ShareManager instances from AppFlavorModule's static method and needs no module or
 * other input.
 */
package co.sylavik.app;

import co.sylavik.app.ui.screen.ShareManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppFlavorModule_ProvideShareManagerFactory implements Factory<ShareManager> {

  @Override
  public ShareManager get() {  
    return Preconditions.checkNotNull(
        AppFlavorModule.createShareManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static path with no null check, unlike get().
   */
  public static ShareManager provideShareManager() {  
    return AppFlavorModule.createShareManager();
  }
}
