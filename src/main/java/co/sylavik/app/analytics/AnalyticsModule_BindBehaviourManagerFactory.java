/*
 * Supplies an Analytics.Tree for Dagger by passing the resolved BehaviourManager to
 * AnalyticsModule.bindBehaviourManager. As a result, the behaviour manager can serve wherever an
 * Analytics.Tree is requested.
 */
package co.sylavik.app.analytics;

import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.ruleengine.manager.BehaviourManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class AnalyticsModule_BindBehaviourManagerFactory implements Factory<Analytics.Tree> {
  private final Provider<BehaviourManager> behaviourManagerTreeProvider;

  public AnalyticsModule_BindBehaviourManagerFactory(Provider<BehaviourManager> behaviourManagerTreeProvider) {
    this.behaviourManagerTreeProvider = behaviourManagerTreeProvider;
  }

  @Override
  public Analytics.Tree get() {
    // The BehaviourManager provider is called on every get(), before the module method. A null
    // tree returned by the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(AnalyticsModule.bindBehaviourManager(behaviourManagerTreeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AnalyticsModule_BindBehaviourManagerFactory create(Provider<BehaviourManager> behaviourManagerTreeProvider) {
    return new AnalyticsModule_BindBehaviourManagerFactory(behaviourManagerTreeProvider);
  }
}
