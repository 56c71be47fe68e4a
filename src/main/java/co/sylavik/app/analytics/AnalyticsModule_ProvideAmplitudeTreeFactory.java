/*
 * Supplies Dagger with the analytics tree that AnalyticsModule.provideAmplitudeTree builds. Each
 * get() asks the two providers for an Application and a TraitsBuilder and passes them straight to
 * the module method. Any reuse of the returned tree is up to the module and the providers, because
 * this factory keeps nothing between calls.
 */
package co.sylavik.app.analytics;

import android.app.Application;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.analytics.TraitsBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class AnalyticsModule_ProvideAmplitudeTreeFactory implements Factory<Analytics.Tree> {
  private final Provider<Application> applicationProvider;
  private final Provider<TraitsBuilder> traitsBuilderProvider;

  public AnalyticsModule_ProvideAmplitudeTreeFactory(Provider<Application> applicationProvider, Provider<TraitsBuilder> traitsBuilderProvider) {
    this.applicationProvider = applicationProvider;
    this.traitsBuilderProvider = traitsBuilderProvider;
  }

  @Override
  public Analytics.Tree get() {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so null never reaches the graph.
    return Preconditions.checkNotNull(AnalyticsModule.provideAmplitudeTree(applicationProvider.get(), traitsBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor; each call makes a new factory around the given providers.
   */
  public static AnalyticsModule_ProvideAmplitudeTreeFactory create(Provider<Application> applicationProvider, Provider<TraitsBuilder> traitsBuilderProvider) {
    return new AnalyticsModule_ProvideAmplitudeTreeFactory(applicationProvider, traitsBuilderProvider);
  }
}
