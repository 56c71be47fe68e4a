/*
 * A Dagger factory for the tree from AnalyticsModule.provideAnswersTree, which takes no inputs, so
 * the factory holds no providers.
 */
package co.sylavik.app.analytics;

import co.sylavik.shared.analytics.Analytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class AnalyticsModule_ProvideAnswersTreeFactory implements Factory<Analytics.Tree> {

  public AnalyticsModule_ProvideAnswersTreeFactory() {
  }

  @Override
  public Analytics.Tree get() {
    // Calls the module method on each get(). A null result throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(AnalyticsModule.provideAnswersTree(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AnalyticsModule_ProvideAnswersTreeFactory create() {
    return new AnalyticsModule_ProvideAnswersTreeFactory();
  }
}
