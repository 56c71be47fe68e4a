/*
 * Creates an Update from an Android Context and six KeyValueStorage instances by calling
 * UpdateModule.createAndroidUpdate32. Unlike the factories that forward providers, get resolves
 * every provider itself and passes the resulting values. Each get call therefore asks all seven
 * providers for a value and then invokes the module method, with nothing cached in between.
 */
package co.sylavik.app;

import android.content.Context;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate32Factory implements Factory<Update> {
  private final Provider<Context> contextProvider;
  /**
   * The six storage providers share the type Provider<KeyValueStorage>, so only their position
   * tells them apart; swapping two arguments anywhere along constructor, create or get still
   * compiles but hands the wrong storage to the module method.
   */
  private final Provider<KeyValueStorage> appPrefStorageProvider;
  private final Provider<KeyValueStorage> uiPrefStorageProvider;
  private final Provider<KeyValueStorage> userPrefStorageProvider;
  private final Provider<KeyValueStorage> behaviourStorageProvider;
  private final Provider<KeyValueStorage> featuresStorageProvider;
  private final Provider<KeyValueStorage> experimentsStorageProvider;

  /**
   * Stores the seven providers without calling them; resolution happens only in get.
   */
  public UpdateModule_CreateAndroidUpdate32Factory(Provider<Context> contextProvider, Provider<KeyValueStorage> appPrefStorageProvider, Provider<KeyValueStorage> uiPrefStorageProvider, Provider<KeyValueStorage> userPrefStorageProvider, Provider<KeyValueStorage> behaviourStorageProvider, Provider<KeyValueStorage> featuresStorageProvider, Provider<KeyValueStorage> experimentsStorageProvider) {
    this.contextProvider = contextProvider;
    this.appPrefStorageProvider = appPrefStorageProvider;
    this.uiPrefStorageProvider = uiPrefStorageProvider;
    this.userPrefStorageProvider = userPrefStorageProvider;
    this.behaviourStorageProvider = behaviourStorageProvider;
    this.featuresStorageProvider = featuresStorageProvider;
    this.experimentsStorageProvider = experimentsStorageProvider;
  }

  @Override
  public Update get() {
    // Java evaluates these get calls left to right, so the context is resolved first and
    // experiments storage last; any provider that throws stops the call before the module method
    // runs, and a null result makes checkNotNull throw with this message.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate32(contextProvider.get(), appPrefStorageProvider.get(), uiPrefStorageProvider.get(), userPrefStorageProvider.get(), behaviourStorageProvider.get(), featuresStorageProvider.get(), experimentsStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Parameter order must match the constructor exactly, since six arguments have the same type and
   * a mix-up would go unnoticed by the compiler.
   */
  public static UpdateModule_CreateAndroidUpdate32Factory create(Provider<Context> contextProvider, Provider<KeyValueStorage> appPrefStorageProvider, Provider<KeyValueStorage> uiPrefStorageProvider, Provider<KeyValueStorage> userPrefStorageProvider, Provider<KeyValueStorage> behaviourStorageProvider, Provider<KeyValueStorage> featuresStorageProvider, Provider<KeyValueStorage> experimentsStorageProvider) {
    return new UpdateModule_CreateAndroidUpdate32Factory(contextProvider, appPrefStorageProvider, uiPrefStorageProvider, userPrefStorageProvider, behaviourStorageProvider, featuresStorageProvider, experimentsStorageProvider);
  }
}
