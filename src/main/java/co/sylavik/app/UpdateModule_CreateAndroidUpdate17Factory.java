/*
 * Creates an Update from card repository, user storage and backup manager providers via
 * UpdateModule.createAndroidUpdate17. The three providers are captured at construction and
 * forwarded unresolved on each get call, which runs the module method again every time. A null
 * result is turned into an exception instead of being returned.
 */
package co.sylavik.app;

import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.BackupManager;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate17Factory implements Factory<Update> {
  private final Provider<CardRepository> cardRepositoryProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<BackupManager> backupManagerProvider;

  /**
   * Only stores the providers; no dependency is looked up here, so building the factory has no
   * side effects on the graph.
   */
  public UpdateModule_CreateAndroidUpdate17Factory(Provider<CardRepository> cardRepositoryProvider, Provider<UserStorage> userStorageProvider, Provider<BackupManager> backupManagerProvider) {
    this.cardRepositoryProvider = cardRepositoryProvider;
    this.userStorageProvider = userStorageProvider;
    this.backupManagerProvider = backupManagerProvider;
  }

  @Override
  public Update get() {
    // Parameter order is fixed by createAndroidUpdate17: card repository, then user storage, then
    // backup manager.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate17(cardRepositoryProvider, userStorageProvider, backupManagerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateAndroidUpdate17Factory create(Provider<CardRepository> cardRepositoryProvider, Provider<UserStorage> userStorageProvider, Provider<BackupManager> backupManagerProvider) {
    return new UpdateModule_CreateAndroidUpdate17Factory(cardRepositoryProvider, userStorageProvider, backupManagerProvider);
  }
}
