/*
 * Provides Dagger with an Update created by UpdateModule.createAndroidUpdate8 from seven
 * dependencies: a ReportRepository, four skill-related repositories, the Database and a
 * KeyValueStorageFactory. All are forwarded as providers, so the update resolves them itself on
 * demand, and this factory never touches their values. get() is the only path to the module
 * method, and each call builds a new Update.
 */
package co.sylavik.app;

import co.sylavik.shared.data.source.ReportRepository;
import co.sylavik.shared.data.source.SkillGoalHabitActionRepository;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillGoalRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate8Factory implements Factory<Update> {
  /**
   * Held under the name apiReportRepositoryProvider, but typed as ReportRepository. The module
   * receives it as the first argument.
   */
  private final Provider<ReportRepository> apiReportRepositoryProvider;
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  /**
   * The skill goal, habit stat and habit action repositories are three distinct types, each kept
   * as its own provider.
   */
  private final Provider<SkillGoalRepository> skillGoalRepositoryProvider;
  private final Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider;
  private final Provider<SkillGoalHabitActionRepository> skillGoalHabitActionRepositoryProvider;
  /**
   * The database and the key-value storage factory are also passed lazily. Nothing here opens or
   * creates either one.
   */
  private final Provider<Database> databaseProvider;
  private final Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider;

  /**
   * Stores the seven providers in declaration order without calling or null-checking them.
   */
  public UpdateModule_CreateAndroidUpdate8Factory(Provider<ReportRepository> apiReportRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillGoalRepository> skillGoalRepositoryProvider, Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider, Provider<SkillGoalHabitActionRepository> skillGoalHabitActionRepositoryProvider, Provider<Database> databaseProvider, Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider) {
    this.apiReportRepositoryProvider = apiReportRepositoryProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.skillGoalRepositoryProvider = skillGoalRepositoryProvider;
    this.skillGoalHabitStatRepositoryProvider = skillGoalHabitStatRepositoryProvider;
    this.skillGoalHabitActionRepositoryProvider = skillGoalHabitActionRepositoryProvider;
    this.databaseProvider = databaseProvider;
    this.keyValueStorageFactoryProvider = keyValueStorageFactoryProvider;
  }

  @Override
  public Update get() {
    // Providers go to the module in the order declared above. A null Update triggers a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate8(apiReportRepositoryProvider, skillLevelRepositoryProvider, skillGoalRepositoryProvider, skillGoalHabitStatRepositoryProvider, skillGoalHabitActionRepositoryProvider, databaseProvider, keyValueStorageFactoryProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alias for the constructor.
   */
  public static UpdateModule_CreateAndroidUpdate8Factory create(Provider<ReportRepository> apiReportRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillGoalRepository> skillGoalRepositoryProvider, Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider, Provider<SkillGoalHabitActionRepository> skillGoalHabitActionRepositoryProvider, Provider<Database> databaseProvider, Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider) {
    return new UpdateModule_CreateAndroidUpdate8Factory(apiReportRepositoryProvider, skillLevelRepositoryProvider, skillGoalRepositoryProvider, skillGoalHabitStatRepositoryProvider, skillGoalHabitActionRepositoryProvider, databaseProvider, keyValueStorageFactoryProvider);
  }
}
