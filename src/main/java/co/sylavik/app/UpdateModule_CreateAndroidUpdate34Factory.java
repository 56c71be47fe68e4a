/*
 * Supplies Dagger with an Update built by UpdateModule.createAndroidUpdate34. It passes
 * inAppMessagesStorageProvider and interactionSchedulerProvider to the module as providers, not as
 * resolved objects, so neither dependency is built until the update itself asks for it. Each get()
 * call runs the module method again.
 */
package co.sylavik.app;

import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.ruleengine.InteractionScheduler;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate34Factory implements Factory<Update> {
  private final Provider<KeyValueStorage> inAppMessagesStorageProvider;
  private final Provider<InteractionScheduler> interactionSchedulerProvider;

  public UpdateModule_CreateAndroidUpdate34Factory(Provider<KeyValueStorage> inAppMessagesStorageProvider, Provider<InteractionScheduler> interactionSchedulerProvider) {
    this.inAppMessagesStorageProvider = inAppMessagesStorageProvider;
    this.interactionSchedulerProvider = interactionSchedulerProvider;
  }

  @Override
  public Update get() {
    // A null result makes checkNotNull throw a NullPointerException with this message, so callers
    // of get() never receive a null Update.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate34(inAppMessagesStorageProvider, interactionSchedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateAndroidUpdate34Factory create(Provider<KeyValueStorage> inAppMessagesStorageProvider, Provider<InteractionScheduler> interactionSchedulerProvider) {
    return new UpdateModule_CreateAndroidUpdate34Factory(inAppMessagesStorageProvider, interactionSchedulerProvider);
  }
}
