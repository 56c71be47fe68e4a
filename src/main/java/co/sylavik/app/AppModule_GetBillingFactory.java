/*
 * Dagger factory that returns the checkout library's Billing from an AppModule instance, calling
 * its getBilling() on every get().
 */
package co.sylavik.app;

import org.solovyev.android.checkout.Billing;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class AppModule_GetBillingFactory implements Factory<Billing> {
  private final AppModule module;

  public AppModule_GetBillingFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Billing get() {
    // A null from getBilling() throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.getBilling(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_GetBillingFactory create(AppModule module) {
    return new AppModule_GetBillingFactory(module);
  }
}
