/*
 * Defers building the meditation onboarding manager. The constructor stores thirteen
 * collaborators, and get() passes them to AppModule.createMedOnboardingManager. Those
 * collaborators are the Repositories aggregate, five individual repositories, two managers, user
 * storage, a boolean flag, Picasso, key-value storage and analytics. Nothing is built at
 * construction time, and get() returns a plain Object that callers cast.
 */
package co.sylavik.app;

import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.util.Lazy;

import com.squareup.picasso.Picasso;

/**
 * Like its energy counterpart, it exists so the manager is created only on demand, but it also
 * takes several repositories one by one instead of reaching them through Repositories alone.
 */
public final class MedOnboardingManagerLazy implements Lazy {
    /**
     * The aggregate is kept next to the five specific repositories below, and the factory receives
     * both. Replacing one with the other means changing the factory's signature as well.
     */
    private final Repositories repositories;
    private final SkillTrackRepository skillTrackRepository;
    private final SkillLevelRepository skillLevelRepository;
    private final SkillRepository skillRepository;
    private final RitualRepository ritualRepository;
    private final UserHabitRepository userHabitRepository;
    private final ReminderManager reminderManager;
    private final SkillManager skillManager;
    private final UserStorage userStorage;
    /**
     * One unnamed boolean flag; which stored setting it refers to is decided by the caller that
     * builds this object.
     */
    private final StorableBoolean storableBoolean;
    private final Picasso picasso;
    private final KeyValueStorage keyValueStorage;
    private final AbstractedAnalytics abstractedAnalytics;

    /**
     * Only assigns fields, with no null checks, so problems with an argument show up only when
     * get() calls the factory.
     */
    public MedOnboardingManagerLazy(Repositories repositories, SkillTrackRepository skillTrackRepository, SkillLevelRepository skillLevelRepository, SkillRepository skillRepository, RitualRepository ritualRepository, UserHabitRepository userHabitRepository, ReminderManager reminderManager, SkillManager skillManager, UserStorage userStorage, StorableBoolean storableBoolean, Picasso picasso, KeyValueStorage keyValueStorage, AbstractedAnalytics abstractedAnalytics) {
        this.repositories = repositories;
        this.skillTrackRepository = skillTrackRepository;
        this.skillLevelRepository = skillLevelRepository;
        this.skillRepository = skillRepository;
        this.ritualRepository = ritualRepository;
        this.userHabitRepository = userHabitRepository;
        this.reminderManager = reminderManager;
        this.skillManager = skillManager;
        this.userStorage = userStorage;
        this.storableBoolean = storableBoolean;
        this.picasso = picasso;
        this.keyValueStorage = keyValueStorage;
        this.abstractedAnalytics = abstractedAnalytics;
    }

    @Override
    public final Object get() {
        // Nothing is cached here, so each get() call reaches the factory again. The thirteen
        // fields go in the constructor's parameter order, and several of them are repositories
        // that a reordering would mix up.
        return AppModule.createMedOnboardingManager(repositories, skillTrackRepository, skillLevelRepository, skillRepository, ritualRepository, userHabitRepository, reminderManager, skillManager, userStorage, storableBoolean, picasso, keyValueStorage, abstractedAnalytics);
    }
}
