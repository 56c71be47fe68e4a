/*
 * Builds an Update by forwarding a key-value storage factory provider and a daily check manager
 * provider to UpdateModule.createAndroidUpdate24. Both are stored at construction and passed
 * unresolved on each get call, with no result cached between calls. A null Update is rejected with
 * an exception.
 */
package co.sylavik.app;

import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.manager.DailyCheckManager;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate24Factory implements Factory<Update> {
  private final Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider;
  private final Provider<DailyCheckManager> dailyCheckManagerProvider;

  /**
   * Stores the two providers; neither is invoked until the module method chooses to.
   */
  public UpdateModule_CreateAndroidUpdate24Factory(Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider, Provider<DailyCheckManager> dailyCheckManagerProvider) {
    this.keyValueStorageFactoryProvider = keyValueStorageFactoryProvider;
    this.dailyCheckManagerProvider = dailyCheckManagerProvider;
  }

  @Override
  public Update get() {
    // Order is key-value storage factory, then daily check manager, matching
    // createAndroidUpdate24.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate24(keyValueStorageFactoryProvider, dailyCheckManagerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateAndroidUpdate24Factory create(Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider, Provider<DailyCheckManager> dailyCheckManagerProvider) {
    return new UpdateModule_CreateAndroidUpdate24Factory(keyValueStorageFactoryProvider, dailyCheckManagerProvider);
  }
}
