/*
 * Dagger factory that supplies AbstractedAnalytics from the static
 * ManagerModule.createAbstractedAnalytics(), which takes no dependencies.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.analytics.AbstractedAnalytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateAbstractedAnalyticsFactory implements Factory<AbstractedAnalytics> {

  public ManagerModule_CreateAbstractedAnalyticsFactory() {
  }

  @Override
  public AbstractedAnalytics get() {
    // Calls the module method on every get() and keeps no result. A null return throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(ManagerModule.createAbstractedAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_CreateAbstractedAnalyticsFactory create() {
    return new ManagerModule_CreateAbstractedAnalyticsFactory();
  }
}
