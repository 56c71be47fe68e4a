/*
 * Builds what the app's version-migration step works with. A VersionStorage records the last known
 * app version in a key-value store, and one factory method per numbered Update passes its
 * dependencies straight into that update's constructor. Most factories take javax.inject Provider
 * wrappers, so an update receives a way to fetch each dependency rather than the dependency
 * itself. createAndroidUpdate32, createAndroidUpdate36 and createAndroidUpdate37 take ready
 * instances instead. No method here runs an update or decides the order updates run in; that is
 * left to the callers.
 */
package co.sylavik.app;

import android.content.Context;

import co.sylavik.app.update.updates.AndroidUpdate1;
import co.sylavik.app.update.updates.AndroidUpdate10;
import co.sylavik.app.update.updates.AndroidUpdate11;
import co.sylavik.app.update.updates.AndroidUpdate12;
import co.sylavik.app.update.updates.AndroidUpdate13;
import co.sylavik.app.update.updates.AndroidUpdate14;
import co.sylavik.app.update.updates.AndroidUpdate15;
import co.sylavik.app.update.updates.AndroidUpdate16;
import co.sylavik.app.update.updates.AndroidUpdate17;
import co.sylavik.app.update.updates.AndroidUpdate18;
import co.sylavik.app.update.updates.AndroidUpdate19;
import co.sylavik.app.update.updates.AndroidUpdate2;
import co.sylavik.app.update.updates.AndroidUpdate20;
import co.sylavik.app.update.updates.AndroidUpdate21;
import co.sylavik.app.update.updates.AndroidUpdate22;
import co.sylavik.app.update.updates.AndroidUpdate23;
import co.sylavik.app.update.updates.AndroidUpdate24;
import co.sylavik.app.update.updates.AndroidUpdate25;
import co.sylavik.app.update.updates.AndroidUpdate26;
import co.sylavik.app.update.updates.AndroidUpdate27;
import co.sylavik.app.update.updates.AndroidUpdate28;
import co.sylavik.app.update.updates.AndroidUpdate29;
import co.sylavik.app.update.updates.AndroidUpdate3;
import co.sylavik.app.update.updates.AndroidUpdate30;
import co.sylavik.app.update.updates.AndroidUpdate31;
import co.sylavik.app.update.updates.AndroidUpdate32;
import co.sylavik.app.update.updates.AndroidUpdate33;
import co.sylavik.app.update.updates.AndroidUpdate34;
import co.sylavik.app.update.updates.AndroidUpdate35;
import co.sylavik.app.update.updates.AndroidUpdate36;
import co.sylavik.app.update.updates.AndroidUpdate37;
import co.sylavik.app.update.updates.AndroidUpdate4;
import co.sylavik.app.update.updates.AndroidUpdate5;
import co.sylavik.app.update.updates.AndroidUpdate6;
import co.sylavik.app.update.updates.AndroidUpdate7;
import co.sylavik.app.update.updates.AndroidUpdate8;
import co.sylavik.app.update.updates.AndroidUpdate9;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.ReportRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillGoalHabitActionRepository;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillGoalRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.UserActionRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.remote.ContentConfig;
import co.sylavik.shared.data.source.remote.ContentConfigProvider;
import co.sylavik.shared.data.source.remote.UserApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.AppUpdateDialogsManager;
import co.sylavik.shared.manager.BackupManager;
import co.sylavik.shared.manager.DailyCheckManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.ruleengine.InteractionScheduler;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.update.Update;
import co.sylavik.shared.update.VersionStorage;
import co.sylavik.shared.update.updates.Update1;
import co.sylavik.shared.update.updates.Update2;
import co.sylavik.shared.update.updates.Update3;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.compat.Optional;

import javax.inject.Provider;

/**
 * Apart from createVersionStorage, which is an instance method, every factory is static and keeps
 * no state. Each call uses new, so it returns a fresh update object.
 */
public class UpdateModule {

    // Versioning

    public final VersionStorage createVersionStorage(KeyValueStorage keyValueStorage) {
        // The anonymous storage closes over the given keyValueStorage, so reads and writes go to
        // that one store under the single key "appVersion". Switching the store or the key would
        // make the app see no recorded version.
        return new VersionStorage() {
            @Override
            public final void setVersion(int version) {
                // Overwrites whatever was stored before; nothing here checks that a new version is
                // higher than the old one.
                keyValueStorage.putInt("appVersion", version);
            }

            @Override
            public final Optional<Integer> getVersion() {
                // Passing 0 as the fallback makes a store with no version and a store holding 0
                // look the same to the check below.
                int version = keyValueStorage.getInt("appVersion", 0);
                // 0 stands for "no version recorded". A first launch with nothing stored yields
                // empty, and setVersion(5) followed by getVersion yields Optional.of(5). After
                // setVersion(0), getVersion still yields empty, so only non-zero versions
                // round-trip.
                if (version == 0) {
                    return Optional.empty();
                }
                // Any non-zero value comes back unchanged, negative numbers included.
                return Optional.of(version);
            }
        };
    }

    // Updates with dependencies

    public static Update createAndroidUpdate1(Provider<RitualRepository> ritualRepository, Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProvider) {
        // Each factory passes its arguments to the constructor in the order they are declared,
        // except createAndroidUpdate33. Several parameters share a type, so swapping two of them
        // in a caller would still compile.
        return new AndroidUpdate1(ritualRepository, onboardingDefaultValuesProvider);
    }

    public static Update createAndroidUpdate2(Provider<RitualRepository> ritualRepository, Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProvider) {
        // Same dependency set as createAndroidUpdate1: a ritual repository and onboarding default
        // values. Only the update class built differs.
        return new AndroidUpdate2(ritualRepository, onboardingDefaultValuesProvider);
    }

    public static Update createAndroidUpdate3(Provider<RitualRepository> ritualRepository, Provider<ReminderManager> reminderManager, Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProvider) {
        // Adds a ReminderManager to the ritual and onboarding-default providers;
        // createAndroidUpdate4 takes exactly the same three.
        return new AndroidUpdate3(ritualRepository, reminderManager, onboardingDefaultValuesProvider);
    }

    public static Update createAndroidUpdate4(Provider<RitualRepository> ritualRepository, Provider<ReminderManager> reminderManager, Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProvider) {
        return new AndroidUpdate4(ritualRepository, reminderManager, onboardingDefaultValuesProvider);
    }

    public static Update createAndroidUpdate5(Provider<UserStorage> userStorage,
                                              Provider<StorableBoolean> storableBoolean,
                                              Provider<KeyValueStorage> keyValueStorage) {
        // The StorableBoolean provider is a single flag, and which flag it is depends on the
        // provider the caller passes in.
        return new AndroidUpdate5(userStorage, storableBoolean, keyValueStorage);
    }

    public static Update createAndroidUpdate6(Provider<RitualRepository> ritualRepository, Provider<UserActionRepository> userActionRepository, Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProvider) {
        // Pairs the ritual repository with the user-action repository, plus onboarding defaults.
        return new AndroidUpdate6(ritualRepository, userActionRepository, onboardingDefaultValuesProvider);
    }

    public static Update createAndroidUpdate7(Provider<RitualRepository> ritualRepository,
                                              Provider<ReminderRepository> reminderRepository,
                                              Provider<SkillTrackRepository> skillTrackRepository,
                                              Provider<SkillRepository> skillRepository,
                                              Provider<SkillLevelRepository> skillLevelRepository,
                                              Provider<UserActionRepository> userActionRepository,
                                              Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProvider,
                                              Provider<StorableBoolean> storableBoolean,
                                              Provider<FileStorage> fileStorage,
                                              Provider<UiStorage> uiStorage,
                                              Provider<KeyValueStorage> keyValueStorage) {
        // The widest dependency set in this module. Eleven providers cover six repositories,
        // onboarding defaults, a flag, file storage, UI storage and key-value storage, passed
        // through in declaration order.
        return new AndroidUpdate7(ritualRepository, reminderRepository, skillTrackRepository, skillRepository, skillLevelRepository, userActionRepository, onboardingDefaultValuesProvider, storableBoolean, fileStorage, uiStorage, keyValueStorage);
    }

    public static Update createAndroidUpdate8(Provider<ReportRepository> apiReportRepository,
                                              Provider<SkillLevelRepository> skillLevelRepository,
                                              Provider<SkillGoalRepository> skillGoalRepository,
                                              Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepository,
                                              Provider<SkillGoalHabitActionRepository> skillGoalHabitActionRepository,
                                              Provider<Database> database,
                                              Provider<KeyValueStorageFactory> keyValueStorageFactory) {
        // The report repository arrives as apiReportRepository but is typed as the general
        // ReportRepository. This update also gets the Database and the storage factory, not only
        // repositories.
        return new AndroidUpdate8(apiReportRepository, skillLevelRepository, skillGoalRepository, skillGoalHabitStatRepository, skillGoalHabitActionRepository, database, keyValueStorageFactory);
    }

    public static Update createAndroidUpdate9(Provider<KeyValueStorageFactory> keyValueStorageFactory,
                                              Provider<StorableBoolean> pathActivated,
                                              Provider<StorableBoolean> onboardingCompleted) {
        // Both flags are Provider<StorableBoolean>, so only position tells pathActivated from
        // onboardingCompleted. The constructor receives them in that order, and a caller that
        // swaps them compiles without error.
        return new AndroidUpdate9(keyValueStorageFactory, pathActivated, onboardingCompleted);
    }

    public static Update createAndroidUpdate10(Provider<KeyValueStorageFactory> keyValueStorageFactory) {
        // Updates 10, 12, 16, 20, 23, 26, 27 and 29 each take only the storage factory, so they
        // receive no repositories or managers.
        return new AndroidUpdate10(keyValueStorageFactory);
    }

    public static Update createAndroidUpdate11(Provider<SkillTrackRepository> skillTrackRepository,
                                               Provider<SkillRepository> skillRepository,
                                               Provider<SkillLevelRepository> skillLevelRepository) {

        // Takes the track, skill and level repositories; createAndroidUpdate13 takes the same
        // three plus a SkillManager.
        return new AndroidUpdate11(skillTrackRepository, skillRepository, skillLevelRepository);
    }

    public static Update createAndroidUpdate12(Provider<KeyValueStorageFactory> keyValueStorageFactory) {
        return new AndroidUpdate12(keyValueStorageFactory);
    }

    public static Update createAndroidUpdate13(Provider<SkillTrackRepository> skillTrackRepository,
                                               Provider<SkillRepository> skillRepository,
                                               Provider<SkillLevelRepository> skillLevelRepository,
                                               Provider<SkillManager> skillManager) {
        return new AndroidUpdate13(skillTrackRepository, skillRepository, skillLevelRepository, skillManager);
    }

    public static Update createAndroidUpdate14(Provider<CardRepository> cardRepository,
                                               Provider<PremiumManager> premiumManager) {
        // The only factory pairing the card repository with PremiumManager.
        return new AndroidUpdate14(cardRepository, premiumManager);
    }

    public static Update createAndroidUpdate15(Provider<KeyValueStorageFactory> keyValueStorageFactory,
                                               Provider<UserStorage> userStorage,
                                               Provider<EventCounterStorage> eventCounterStorage) {
        // Gives the update EventCounterStorage alongside the storage factory and UserStorage.
        return new AndroidUpdate15(keyValueStorageFactory, userStorage, eventCounterStorage);
    }

    public static Update createAndroidUpdate16(Provider<KeyValueStorageFactory> keyValueStorageFactory) {
        return new AndroidUpdate16(keyValueStorageFactory);
    }

    public static Update createAndroidUpdate17(Provider<CardRepository> cardRepository,
                                               Provider<UserStorage> userStorage,
                                               Provider<BackupManager> backupManager) {
        // Updates 17, 18, 19 and 21 all receive BackupManager together with UserStorage. Of these,
        // 18, 19 and 21 also get UserAuthManager, and 19 and 21 take exactly the same four
        // dependencies.
        return new AndroidUpdate17(cardRepository, userStorage, backupManager);
    }

    public static Update createAndroidUpdate18(Provider<UserStorage> userStorage,
                                               Provider<UserAuthManager> userAuthManager,
                                               Provider<BackupManager> backupManager) {
        return new AndroidUpdate18(userStorage, userAuthManager, backupManager);
    }

    public static Update createAndroidUpdate19(Provider<UserStorage> userStorage,
                                               Provider<UserAuthManager> userAuthManager,
                                               Provider<BackupManager> backupManager,
                                               Provider<KeyValueStorageFactory> keyValueStorageFactory) {
        return new AndroidUpdate19(userStorage, userAuthManager, backupManager, keyValueStorageFactory);
    }

    public static Update createAndroidUpdate20(Provider<KeyValueStorageFactory> keyValueStorageFactory) {
        return new AndroidUpdate20(keyValueStorageFactory);
    }

    public static Update createAndroidUpdate21(Provider<UserStorage> userStorage,
                                               Provider<UserAuthManager> userAuthManager,
                                               Provider<BackupManager> backupManager,
                                               Provider<KeyValueStorageFactory> keyValueStorageFactory) {
        return new AndroidUpdate21(userStorage, userAuthManager, backupManager, keyValueStorageFactory);
    }

    public static Update createAndroidUpdate22(Provider<FileStorage> fileStorage) {
        // The only factory whose sole dependency is FileStorage.
        return new AndroidUpdate22(fileStorage);
    }

    public static Update createAndroidUpdate23(Provider<KeyValueStorageFactory> keyValueStorageFactory) {
        return new AndroidUpdate23(keyValueStorageFactory);
    }

    public static Update createAndroidUpdate24(Provider<KeyValueStorageFactory> keyValueStorageFactory,
                                               Provider<DailyCheckManager> dailyCheckManager) {
        // Adds DailyCheckManager to the storage factory.
        return new AndroidUpdate24(keyValueStorageFactory, dailyCheckManager);
    }

    public static Update createAndroidUpdate25(Provider<UserHabitRepository> userHabitRepositoryProvider) {
        // The parameter carries the word Provider in its name, but it is handled like every other
        // provider here and passed on unopened.
        return new AndroidUpdate25(userHabitRepositoryProvider);
    }

    public static Update createAndroidUpdate26(Provider<KeyValueStorageFactory> keyValueStorageFactory) {
        return new AndroidUpdate26(keyValueStorageFactory);
    }

    public static Update createAndroidUpdate27(Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider) {
        return new AndroidUpdate27(keyValueStorageFactoryProvider);
    }

    public static Update createAndroidUpdate28(Provider<KeyValueStorageFactory> keyValueStorageFactory,
                                               Provider<JSONMapper> jsonMapper,
                                               Provider<ContentConfig> contentConfig) {
        // The only factory that supplies a JSONMapper; it also passes ContentConfig and the
        // storage factory.
        return new AndroidUpdate28(keyValueStorageFactory, jsonMapper, contentConfig);
    }

    public static Update createAndroidUpdate29(Provider<KeyValueStorageFactory> keyValueStorageFactory) {
        return new AndroidUpdate29(keyValueStorageFactory);
    }

    public static Update createAndroidUpdate30(Provider<KeyValueStorageFactory> keyValueStorageFactory,
                                               Provider<UiStorage> uiStorage,
                                               Provider<ExperimentsStorage> experimentsStorage,
                                               Provider<SubKeyValueStorage> subKeyValueStorage) {
        // Besides the factory, it gets three separate storage handles: UI, experiments and a sub
        // key-value storage.
        return new AndroidUpdate30(keyValueStorageFactory, uiStorage, experimentsStorage, subKeyValueStorage);
    }

    public static Update createUpdate1(Provider<KeyValueStorage> keyValueStorage, Provider<KeyValueStorage> oldKeyValueStorage) {
        // Builds Update1 from the shared update package rather than the Android one. Both
        // arguments are Provider<KeyValueStorage>, so the parameter order is all that separates
        // the current store from the old one.
        return new Update1(keyValueStorage, oldKeyValueStorage);
    }

    public static Update createAndroidUpdate31(Provider<UserStorage> userStorage) {
        // Needs only UserStorage.
        return new AndroidUpdate31(userStorage);
    }

    public static Update createAndroidUpdate32(Context context,
                                               KeyValueStorage appPrefStorage,
                                               KeyValueStorage uiPrefStorage,
                                               KeyValueStorage userPrefStorage,
                                               KeyValueStorage behaviourStorage,
                                               KeyValueStorage featuresStorage,
                                               KeyValueStorage experimentsStorage) {
        // Unlike most factories, it takes a Context and six plain KeyValueStorage instances, so
        // all of them must exist before this method is called. All six share one type, so their
        // roles rest on position alone: app, UI, user, behaviour, features, then experiments,
        // passed on in that order.
        return new AndroidUpdate32(context,
                appPrefStorage,
                uiPrefStorage,
                userPrefStorage,
                behaviourStorage,
                featuresStorage,
                experimentsStorage);
    }

    public static Update createUpdate2(Provider<KeyValueStorage> keyValueStorage) {
        // Update2 from the shared package, given one key-value storage provider.
        return new Update2(keyValueStorage);
    }

    public static Update createAndroidUpdate33(Provider<UserStorage> userStorage,
                                               Provider<UserApi> userApi,
                                               Provider<UserAuthManager> userAuthManager) {
        // The parameters arrive as userStorage, userApi, userAuthManager, but the constructor gets
        // userStorage, userAuthManager, userApi. The two reordered providers have different
        // generic types, so only the constructor's own parameter order compiles.
        return new AndroidUpdate33(userStorage, userAuthManager, userApi);
    }

    public static Update createAndroidUpdate34(Provider<KeyValueStorage> inAppMessagesStorage,
                                               Provider<InteractionScheduler> interactionScheduler) {
        // The in-app messages store is typed as a general Provider<KeyValueStorage>, so nothing in
        // the types checks which store the caller supplies.
        return new AndroidUpdate34(inAppMessagesStorage, interactionScheduler);
    }

    public static Update createAndroidUpdate35(Provider<RitualRepository> ritualRepository) {
        // Needs only the ritual repository.
        return new AndroidUpdate35(ritualRepository);
    }

    public static Update createUpdate3(Provider<Database> databaseProvider, Provider<CardRepository> cardRepository) {
        // Update3 from the shared package, given the Database and the card repository.
        return new Update3(databaseProvider, cardRepository);
    }

    public static Update createAndroidUpdate36(AppUpdateDialogsManager appUpdateDialogsManager) {
        // Takes the dialogs manager directly rather than through a Provider, so that object must
        // already exist when the update is built.
        return new AndroidUpdate36(appUpdateDialogsManager);
    }

    public static Update createAndroidUpdate37(ContentConfigProvider contentConfigProvider) {
        // Also takes a ready instance, here ContentConfigProvider, instead of a Provider wrapper.
        return new AndroidUpdate37(contentConfigProvider);
    }

}
