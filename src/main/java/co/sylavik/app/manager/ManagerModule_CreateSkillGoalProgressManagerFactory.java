/*
 * Creates a SkillGoalProgressManager from nine inputs: a Context, RemoteConfig, UserStorage, a
 * KeyValueStorage, SkillManager, two repositories, a StorableBoolean and a JSONMapper. The
 * providers are only stored when the factory is built. Each get() resolves all nine in field order
 * and passes them to ManagerModule.createSkillGoalProgressManager. The returned manager must be
 * non-null and is not kept, so getting one shared instance depends on whatever wraps this factory.
 */
package co.sylavik.app.manager;

import android.content.Context;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillGoalProgressManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.util.JSONMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateSkillGoalProgressManagerFactory implements Factory<SkillGoalProgressManager> {
  private final Provider<Context> contextProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<UserStorage> userStorageProvider;
  /**
   * Supplies the KeyValueStorage passed fourth. It comes from a different provider than the
   * UserStorage passed third.
   */
  private final Provider<KeyValueStorage> appKeyValueStorageProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private final Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider;
  /**
   * Typed as StorableBoolean and passed as the eighth argument. It is resolved on every get() call
   * like the rest.
   */
  private final Provider<StorableBoolean> versionCodeProvider;
  private final Provider<JSONMapper> jsonMapperProvider;

  /**
   * Records the nine providers without resolving any of them.
   */
  public ManagerModule_CreateSkillGoalProgressManagerFactory(Provider<Context> contextProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<UserStorage> userStorageProvider, Provider<KeyValueStorage> appKeyValueStorageProvider, Provider<SkillManager> skillManagerProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider, Provider<StorableBoolean> versionCodeProvider, Provider<JSONMapper> jsonMapperProvider) {
    this.contextProvider = contextProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.userStorageProvider = userStorageProvider;
    this.appKeyValueStorageProvider = appKeyValueStorageProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.skillGoalHabitStatRepositoryProvider = skillGoalHabitStatRepositoryProvider;
    this.versionCodeProvider = versionCodeProvider;
    this.jsonMapperProvider = jsonMapperProvider;
  }

  @Override
  public SkillGoalProgressManager get() {
    // Lookups run left to right from Context to JSONMapper. If, say, the SkillManager provider
    // throws, the two repositories, the StorableBoolean and the JSONMapper are never requested on
    // that call. A null manager from the module method makes checkNotNull throw
    // NullPointerException.
    return Preconditions.checkNotNull(ManagerModule.createSkillGoalProgressManager(contextProvider.get(), remoteConfigProvider.get(), userStorageProvider.get(), appKeyValueStorageProvider.get(), skillManagerProvider.get(), skillLevelRepositoryProvider.get(), skillGoalHabitStatRepositoryProvider.get(), versionCodeProvider.get(), jsonMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the nine-argument constructor.
   */
  public static ManagerModule_CreateSkillGoalProgressManagerFactory create(Provider<Context> contextProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<UserStorage> userStorageProvider, Provider<KeyValueStorage> appKeyValueStorageProvider, Provider<SkillManager> skillManagerProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider, Provider<StorableBoolean> versionCodeProvider, Provider<JSONMapper> jsonMapperProvider) {
    return new ManagerModule_CreateSkillGoalProgressManagerFactory(contextProvider, remoteConfigProvider, userStorageProvider, appKeyValueStorageProvider, skillManagerProvider, skillLevelRepositoryProvider, skillGoalHabitStatRepositoryProvider, versionCodeProvider, jsonMapperProvider);
  }
}
