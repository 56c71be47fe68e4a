/*
 * Dagger factory for the SylaVikApplication.Initializer that the static module method builds
 * around the daily check manager.
 */
package co.sylavik.app.manager;

import co.sylavik.app.SylaVikApplication;
import co.sylavik.shared.manager.DailyCheckManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateDailyCheckInitializerFactory implements Factory<SylaVikApplication.Initializer> {
  private final Provider<DailyCheckManager> lazyProvider;

  public ManagerModule_CreateDailyCheckInitializerFactory(Provider<DailyCheckManager> lazyProvider) {
    this.lazyProvider = lazyProvider;
  }

  @Override
  public SylaVikApplication.Initializer get() {
    // The manager comes in as a Lazy, so making the initializer does not build the manager. The
    // first Lazy.get() resolves lazyProvider once and caches the result for that initializer. A
    // null result throws NullPointerException.
    return Preconditions.checkNotNull(ManagerModule.createDailyCheckInitializer(DoubleCheck.lazy(lazyProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_CreateDailyCheckInitializerFactory create(Provider<DailyCheckManager> lazyProvider) {
    return new ManagerModule_CreateDailyCheckInitializerFactory(lazyProvider);
  }
}
