/*
 * Dagger factory for a SylaVikApplication.Initializer built by the instance method
 * module.createBackupInitializer, which receives the BackupManager and the Database as Lazy
 * values.
 */
package co.sylavik.app.manager;

import co.sylavik.app.SylaVikApplication;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.manager.BackupManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateBackupInitializerFactory implements Factory<SylaVikApplication.Initializer> {
  /**
   * Unlike the static module methods used by the other factories, this call goes through the
   * module instance, so module must not be null when get() runs.
   */
  private final ManagerModule module;
  private final Provider<BackupManager> lazyBackupManagerProvider;
  private final Provider<Database> lazyDatabaseProvider;

  public ManagerModule_CreateBackupInitializerFactory(ManagerModule module, Provider<BackupManager> lazyBackupManagerProvider, Provider<Database> lazyDatabaseProvider) {
    this.module = module;
    this.lazyBackupManagerProvider = lazyBackupManagerProvider;
    this.lazyDatabaseProvider = lazyDatabaseProvider;
  }

  @Override
  public SylaVikApplication.Initializer get() {
    // Each call wraps both providers anew, so neither the backup manager nor the database is
    // created until the initializer first calls get() on its Lazy. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.createBackupInitializer(DoubleCheck.lazy(lazyBackupManagerProvider), DoubleCheck.lazy(lazyDatabaseProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_CreateBackupInitializerFactory create(ManagerModule module, Provider<BackupManager> lazyBackupManagerProvider, Provider<Database> lazyDatabaseProvider) {
    return new ManagerModule_CreateBackupInitializerFactory(module, lazyBackupManagerProvider, lazyDatabaseProvider);
  }
}
