/*
 * Dagger factory with no dependencies that obtains a SylaVikApplication.Initializer from the
 * static DistributionFlavorModule.createInitializer, invoking it again on every get().
 */
package co.sylavik.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class DistributionFlavorModule_CreateInitializerFactory implements Factory<SylaVikApplication.Initializer> {

  public DistributionFlavorModule_CreateInitializerFactory() {
  }

  @Override
  public SylaVikApplication.Initializer get() {
    // Null is rejected with NullPointerException and this message.
    return Preconditions.checkNotNull(DistributionFlavorModule.createInitializer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DistributionFlavorModule_CreateInitializerFactory create() {
    return new DistributionFlavorModule_CreateInitializerFactory();
  }
}
