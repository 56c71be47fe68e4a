/*
 * Factory that hands out the HabitSearchProvider built by AppFlavorModule's static method on every
 * get(), and rejects a null result.
 */
package co.sylavik.app;

import co.sylavik.shared.data.source.HabitSearchProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppFlavorModule_ProvideHabitSearchProviderFactory implements Factory<HabitSearchProvider> {
  private final AppFlavorModule module;

  /**
   * The constructor is private, so instances come only from create(), which returns them typed as
   * the Factory interface.
   */
  private AppFlavorModule_ProvideHabitSearchProviderFactory(AppFlavorModule module) {  
    this.module = module;
  }

  @Override
  public HabitSearchProvider get() {  
    return Preconditions.checkNotNull(
        AppFlavorModule.createHabitSearchProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HabitSearchProvider> create(AppFlavorModule module) {  
    return new AppFlavorModule_ProvideHabitSearchProviderFactory(module);
  }
}
