/*
 * Supplies a SkillManager to the dependency graph on demand. create wraps a ManagerModule and
 * seventeen dependency providers into a factory. Each get call pulls one value from every provider
 * and hands them to the static ManagerModule.createSkillManager. The factory keeps no SkillManager
 * of its own between calls, so whether callers share one instance depends on what the providers
 * and any wrapper around this factory return. A null result from the module method becomes an
 * exception instead of being passed on.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.SkillGoalHabitActionRepository;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.StorableString;
import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ChallengesConfigProvider;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.RitualResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.challenge.LiveChallengeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the graph can use it as a javax.inject.Provider of SkillManager.
 * Because the constructor is private, instances come only from the static create method.
 */
public final class ManagerModule_ProvideSkillManagerFactory implements Factory<SkillManager> {
    private final ManagerModule module;
    /**
     * Each provider field below is read once per get call and none is resolved at construction, so
     * building the factory does not create any dependency.
     */
    private final Provider<SubKeyValueStorage> subKeyValueStorageProvider;
    private final Provider<SkillRepository> skillRepositoryProvider;
    private final Provider<SkillTrackRepository> skillTrackRepositoryProvider;
    private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
    private final Provider<HabitRepository> habitRepositoryProvider;
    private final Provider<RitualEditManager> ritualEditManagerProvider;
    private final Provider<RitualResolver> ritualResolverProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<UiStorage> uiStorageProvider;
    private final Provider<UserStorage> userStorageProvider;
    private final Provider<ReminderManager> reminderManagerProvider;
    private final Provider<SkillGoalHabitActionRepository> skillGoalHabitActionRepositoryProvider;
    private final Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider;
    private final Provider<StorableBoolean> storableBooleanProvider;
    private final Provider<ChallengesConfigProvider> challengesConfigProvider;
    private final Provider<LiveChallengeManager> liveChallengeManagerProvider;
    private final Provider<StorableString> storableStringProvider;

    /**
     * Only stores the references, with no null checks, so a null provider surfaces later as a
     * NullPointerException inside get rather than here.
     */
    private ManagerModule_ProvideSkillManagerFactory(ManagerModule module, Provider<SubKeyValueStorage> subKeyValueStorageProvider,
                                                     Provider<SkillRepository> skillRepositoryProvider,
                                                     Provider<SkillTrackRepository> skillTrackRepositoryProvider,
                                                     Provider<SkillLevelRepository> skillLevelRepositoryProvider,
                                                     Provider<HabitRepository> habitRepositoryProvider,
                                                     Provider<RitualEditManager> ritualEditManagerProvider,
                                                     Provider<RitualResolver> ritualResolverProvider,
                                                     Provider<NotificationManager> notificationManagerProvider,
                                                     Provider<UiStorage> uiStorageProvider,
                                                     Provider<UserStorage> userStorageProvider,
                                                     Provider<ReminderManager> reminderManagerProvider,
                                                     Provider<SkillGoalHabitActionRepository> skillGoalHabitActionRepositoryProvider,
                                                     Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider,
                                                     Provider<StorableBoolean> storableBooleanProvider,
                                                     Provider<ChallengesConfigProvider> challengesConfigProvider,
                                                     Provider<LiveChallengeManager> liveChallengeManagerProvider,
                                                     Provider<StorableString> storableStringProvider) {
        this.module = module;
        this.subKeyValueStorageProvider = subKeyValueStorageProvider;
        this.skillRepositoryProvider = skillRepositoryProvider;
        this.skillTrackRepositoryProvider = skillTrackRepositoryProvider;
        this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
        this.habitRepositoryProvider = habitRepositoryProvider;
        this.ritualEditManagerProvider = ritualEditManagerProvider;
        this.ritualResolverProvider = ritualResolverProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.uiStorageProvider = uiStorageProvider;
        this.userStorageProvider = userStorageProvider;
        this.reminderManagerProvider = reminderManagerProvider;
        this.skillGoalHabitActionRepositoryProvider = skillGoalHabitActionRepositoryProvider;
        this.skillGoalHabitStatRepositoryProvider = skillGoalHabitStatRepositoryProvider;
        this.storableBooleanProvider = storableBooleanProvider;
        this.challengesConfigProvider = challengesConfigProvider;
        this.liveChallengeManagerProvider = liveChallengeManagerProvider;
        this.storableStringProvider = storableStringProvider;
    }

    @Override
    public SkillManager get() {
        // Java evaluates these arguments left to right, so every provider's get runs in the order
        // of createSkillManager's parameters, and any dependency with side effects on creation is
        // built in that order. If one provider throws, the later ones are not called and no
        // SkillManager is made. Preconditions.checkNotNull then throws a NullPointerException with
        // the given message when the module method returns null, which keeps Factory's non-null
        // contract.
        return Preconditions.checkNotNull(
                ManagerModule.createSkillManager(subKeyValueStorageProvider.get(),
                                                 skillRepositoryProvider.get(),
                                                 skillTrackRepositoryProvider.get(),
                                                 skillLevelRepositoryProvider.get(),
                                                 habitRepositoryProvider.get(),
                                                 ritualEditManagerProvider.get(),
                                                 ritualResolverProvider.get(),
                                                 notificationManagerProvider.get(),
                                                 uiStorageProvider.get(),
                                                 userStorageProvider.get(),
                                                 reminderManagerProvider.get(),
                                                 skillGoalHabitActionRepositoryProvider.get(),
                                                 skillGoalHabitStatRepositoryProvider.get(),
                                                 storableBooleanProvider.get(),
                                                 challengesConfigProvider.get(),
                                                 liveChallengeManagerProvider.get(),
                                                 storableStringProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Entry point used to wire this binding. It returns the Factory interface type, so callers
     * depend only on get. It takes the providers in the same order as the constructor and as the
     * arguments in get, and all three lists must stay aligned when a dependency is added or
     * removed.
     */
    public static Factory<SkillManager> create(ManagerModule module, Provider<SubKeyValueStorage> subKeyValueStorageProvider,
                                               Provider<SkillRepository> skillRepositoryProvider,
                                               Provider<SkillTrackRepository> skillTrackRepositoryProvider,
                                               Provider<SkillLevelRepository> skillLevelRepositoryProvider,
                                               Provider<HabitRepository> habitRepositoryProvider,
                                               Provider<RitualEditManager> ritualEditManagerProvider,
                                               Provider<RitualResolver> ritualResolverProvider,
                                               Provider<NotificationManager> notificationManagerProvider,
                                               Provider<UiStorage> uiStorageProvider, Provider<UserStorage> userStorageProvider,
                                               Provider<ReminderManager> reminderManagerProvider,
                                               Provider<SkillGoalHabitActionRepository> skillGoalHabitActionRepositoryProvider,
                                               Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider,
                                               Provider<StorableBoolean> storableBooleanProvider,
                                               Provider<ChallengesConfigProvider> challengesConfigProvider,
                                               Provider<LiveChallengeManager> liveChallengeManagerProvider,
                                               Provider<StorableString> storableStringProvider) {
        // Passes every argument through unchanged. Each call makes a new factory object, so wiring
        // the binding twice yields two independent factories.
        return new ManagerModule_ProvideSkillManagerFactory(module, subKeyValueStorageProvider, skillRepositoryProvider,
                                                            skillTrackRepositoryProvider,
                                                            skillLevelRepositoryProvider,
                                                            habitRepositoryProvider,
                                                            ritualEditManagerProvider,
                                                            ritualResolverProvider,
                                                            notificationManagerProvider,
                                                            uiStorageProvider,
                                                            userStorageProvider,
                                                            reminderManagerProvider,
                                                            skillGoalHabitActionRepositoryProvider,
                                                            skillGoalHabitStatRepositoryProvider,
                                                            storableBooleanProvider,
                                                            challengesConfigProvider,
                                                            liveChallengeManagerProvider,
                                                            storableStringProvider);
    }
}
