/*
 * Dagger factory with no inputs that returns the BooleanSupplier from the static
 * DistributionFlavorModule.provideFalseSupplier, calling it anew on each get().
 */
package co.sylavik.app;

import co.sylavik.shared.util.function.BooleanSupplier;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class DistributionFlavorModule_ProvideFalseSupplierFactory implements Factory<BooleanSupplier> {

  public DistributionFlavorModule_ProvideFalseSupplierFactory() {
  }

  @Override
  public BooleanSupplier get() {
    // A null supplier fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(DistributionFlavorModule.provideFalseSupplier(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The factory holds no fields, so every instance created here behaves the same.
   */
  public static DistributionFlavorModule_ProvideFalseSupplierFactory create() {
    return new DistributionFlavorModule_ProvideFalseSupplierFactory();
  }
}
