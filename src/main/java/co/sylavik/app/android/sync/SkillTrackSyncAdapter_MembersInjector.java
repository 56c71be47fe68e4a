package co.sylavik.app.android.sync;

import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;

import dagger.MembersInjector;

//@formatter:off
public final class SkillTrackSyncAdapter_MembersInjector implements MembersInjector<SkillTrackSyncAdapter> {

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
