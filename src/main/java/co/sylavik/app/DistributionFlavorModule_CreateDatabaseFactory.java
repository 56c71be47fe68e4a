/*
 * Dagger factory for Database that pairs an OpenHelperCreator with a PlatformMigrationFactory
 * through the static DistributionFlavorModule.createDatabase.
 */
package co.sylavik.app;

import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.local.OpenHelperCreator;
import co.sylavik.shared.data.source.local.migration.PlatformMigrationFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class DistributionFlavorModule_CreateDatabaseFactory implements Factory<Database> {
  /**
   * Both providers stay unresolved until get(), so constructing the factory calls neither of them.
   */
  private final Provider<OpenHelperCreator> openHelperCreatorProvider;
  private final Provider<PlatformMigrationFactory> platformMigrationFactoryProvider;

  public DistributionFlavorModule_CreateDatabaseFactory(Provider<OpenHelperCreator> openHelperCreatorProvider, Provider<PlatformMigrationFactory> platformMigrationFactoryProvider) {
    this.openHelperCreatorProvider = openHelperCreatorProvider;
    this.platformMigrationFactoryProvider = platformMigrationFactoryProvider;
  }

  @Override
  public Database get() {
    // Each call queries the open-helper creator first, then the migration factory, and runs the
    // module method again. This class keeps no Database, so any single-instance rule must come
    // from how the binding is scoped. A null result fails with NullPointerException.
    return Preconditions.checkNotNull(DistributionFlavorModule.createDatabase(openHelperCreatorProvider.get(), platformMigrationFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DistributionFlavorModule_CreateDatabaseFactory create(Provider<OpenHelperCreator> openHelperCreatorProvider, Provider<PlatformMigrationFactory> platformMigrationFactoryProvider) {
    return new DistributionFlavorModule_CreateDatabaseFactory(openHelperCreatorProvider, platformMigrationFactoryProvider);
  }
}
