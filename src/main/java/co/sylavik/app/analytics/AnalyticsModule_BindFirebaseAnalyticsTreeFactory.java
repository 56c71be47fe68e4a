/*
 * Supplies an Analytics.Tree by resolving a FirebaseAnalyticsTree and passing it through
 * AnalyticsModule.bindFirebaseAnalyticsTree, so that type can fill an Analytics.Tree request.
 */
package co.sylavik.app.analytics;

import co.sylavik.shared.analytics.Analytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class AnalyticsModule_BindFirebaseAnalyticsTreeFactory implements Factory<Analytics.Tree> {
  private final Provider<FirebaseAnalyticsTree> firebaseAnalyticsTreeProvider;

  public AnalyticsModule_BindFirebaseAnalyticsTreeFactory(Provider<FirebaseAnalyticsTree> firebaseAnalyticsTreeProvider) {
    this.firebaseAnalyticsTreeProvider = firebaseAnalyticsTreeProvider;
  }

  @Override
  public Analytics.Tree get() {
    // The FirebaseAnalyticsTree provider is resolved on each call and its result handed to the
    // module. A null return fails with a NullPointerException.
    return Preconditions.checkNotNull(AnalyticsModule.bindFirebaseAnalyticsTree(firebaseAnalyticsTreeProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alias for the constructor; it only stores the provider.
   */
  public static AnalyticsModule_BindFirebaseAnalyticsTreeFactory create(Provider<FirebaseAnalyticsTree> firebaseAnalyticsTreeProvider) {
    return new AnalyticsModule_BindFirebaseAnalyticsTreeFactory(firebaseAnalyticsTreeProvider);
  }
}
