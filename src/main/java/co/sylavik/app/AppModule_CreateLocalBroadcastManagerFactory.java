/*
 * Dagger factory that obtains a support-library LocalBroadcastManager for the provided Context
 * through the static AppModule.createLocalBroadcastManager.
 */
package co.sylavik.app;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class AppModule_CreateLocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final Provider<Context> contextProvider;

  public AppModule_CreateLocalBroadcastManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    // The Context is read from its provider on each call, and a null result throws
    // NullPointerException rather than being injected.
    return Preconditions.checkNotNull(AppModule.createLocalBroadcastManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor.
   */
  public static AppModule_CreateLocalBroadcastManagerFactory create(Provider<Context> contextProvider) {
    return new AppModule_CreateLocalBroadcastManagerFactory(contextProvider);
  }
}
