/*
 * Dagger members injector for SkillTrackSyncAdapter, holding a Provider for each of its seven
 * @Inject fields. injectMembers pulls one value from each provider and assigns it through the
 * matching static inject method, so a full injection fills every field. A caller holding a single
 * value can use one static method to set just that field. The assignments reach the adapter's
 * fields directly, so those fields must stay non-private and the adapter must stay in this
 * package.
 */
package co.sylavik.app.android.sync;

import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;

import dagger.MembersInjector;
import javax.inject.Provider;

//@formatter:off
public final class SkillTrackSyncAdapter_MembersInjector implements MembersInjector<SkillTrackSyncAdapter> {
  private final Provider<SkillTrackRepository> skillTrackRepositoryProvider;
  private final Provider<SkillRepository> skillRepositoryProvider;
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<CardRepository> cardRepositoryProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<SyncManager> syncManagerProvider;

  /**
   * The seven providers are stored as given and nothing is fetched until injectMembers runs, so
   * each value is resolved per injection, not at construction.
   */
  public SkillTrackSyncAdapter_MembersInjector(Provider<SkillTrackRepository> skillTrackRepositoryProvider, Provider<SkillRepository> skillRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillManager> skillManagerProvider, Provider<CardRepository> cardRepositoryProvider, Provider<UserStorage> userStorageProvider, Provider<SyncManager> syncManagerProvider) {
    this.skillTrackRepositoryProvider = skillTrackRepositoryProvider;
    this.skillRepositoryProvider = skillRepositoryProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.cardRepositoryProvider = cardRepositoryProvider;
    this.userStorageProvider = userStorageProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public void injectMembers(SkillTrackSyncAdapter instance) {
    // Fields are filled in declaration order with one get() each. If a provider throws, the fields
    // after it keep their previous values, which for a freshly built adapter are null.
    injectSkillTrackRepository(instance, skillTrackRepositoryProvider.get());
    injectSkillRepository(instance, skillRepositoryProvider.get());
    injectSkillLevelRepository(instance, skillLevelRepositoryProvider.get());
    injectSkillManager(instance, skillManagerProvider.get());
    injectCardRepository(instance, cardRepositoryProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectSyncManager(instance, syncManagerProvider.get());
  }


  /**
   * Each static setter assigns without checks, so passing null leaves the field null until a later
   * injection.
   */
  public static void injectSkillTrackRepository(SkillTrackSyncAdapter instance, SkillTrackRepository skillTrackRepository) {
    instance.skillTrackRepository = skillTrackRepository;
  }

  public static void injectSkillRepository(SkillTrackSyncAdapter instance, SkillRepository skillRepository) {
    instance.skillRepository = skillRepository;
  }

  public static void injectSkillLevelRepository(SkillTrackSyncAdapter instance, SkillLevelRepository skillLevelRepository) {
    instance.skillLevelRepository = skillLevelRepository;
  }

  public static void injectSkillManager(SkillTrackSyncAdapter instance, SkillManager skillManager) {
    instance.skillManager = skillManager;
  }

  public static void injectCardRepository(SkillTrackSyncAdapter instance, CardRepository cardRepository) {
    instance.cardRepository = cardRepository;
  }

  public static void injectUserStorage(SkillTrackSyncAdapter instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectSyncManager(SkillTrackSyncAdapter instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }
}
