/*
 * Dagger factory that hands out the InventoryManager from a specific AppModule instance, asking
 * the module on each get() rather than storing the result.
 */
package co.sylavik.app;

import co.sylavik.app.billing.InventoryManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class AppModule_GetInventoryManagerFactory implements Factory<InventoryManager> {
  private final AppModule module;

  public AppModule_GetInventoryManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public InventoryManager get() {
    // A null InventoryManager fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(module.getInventoryManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_GetInventoryManagerFactory create(AppModule module) {
    return new AppModule_GetInventoryManagerFactory(module);
  }
}
