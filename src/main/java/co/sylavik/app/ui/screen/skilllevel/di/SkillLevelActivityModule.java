/*
 * Builds the five presenters behind the skill-level screen, one per method. Each method passes its
 * dependencies straight into the matching presenter constructor and returns the result typed as
 * the contract interface. The methods keep no state and are static, so the factory classes in this
 * package call them on the class without using a module instance. Each factory fetches every
 * argument from its own Provider, in parameter order, and rejects a null result.
 */
package co.sylavik.app.ui.screen.skilllevel.di;

import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RemoteJourneyChallengesConfigProvider;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.RitualResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.skilllevel.SkillLevelContentContract;
import co.sylavik.shared.mvp.skilllevel.SkillLevelContentPresenter;
import co.sylavik.shared.mvp.skilllevel.SkillLevelContract;
import co.sylavik.shared.mvp.skilllevel.SkillLevelGoalContract;
import co.sylavik.shared.mvp.skilllevel.SkillLevelGoalPresenter;
import co.sylavik.shared.mvp.skilllevel.SkillLevelMotivatorContract;
import co.sylavik.shared.mvp.skilllevel.SkillLevelMotivatorPresenter;
import co.sylavik.shared.mvp.skilllevel.SkillLevelPresenter;
import co.sylavik.shared.mvp.skilllevel.SkillLevelReminderContract;
import co.sylavik.shared.mvp.skilllevel.SkillLevelReminderPresenter;

public class SkillLevelActivityModule {

    /**
     * This is the only presenter here that receives the whole Repositories aggregate instead of
     * single repositories; UserStorage is passed alongside it.
     */
    protected static SkillLevelContract.Presenter provideSkillLevelPresenter(Repositories repositories, UserStorage userStorage) {
        return new SkillLevelPresenter(repositories, userStorage);
    }

    /**
     * The parameter order differs from the constructor order: reminderManager is eighth here but
     * third in the SkillLevelContentPresenter call. A change to either list has to be mirrored by
     * hand in the other, and in SkillLevelActivityModule_ProvideSkillLevelContentPresenterFactory,
     * which calls this method positionally.
     */
    protected static SkillLevelContentContract.Presenter provideSkillLevelContentPresenter(SkillLevelRepository skillLevelRepository, ReminderRepository reminderRepository,
                                                                                           SkillManager skillManager,
                                                                                           RitualEditManager ritualEditManager, RitualResolver ritualResolver, NotificationManager notificationManager,
                                                                                           UserStorage userStorage, ReminderManager reminderManager, Feature feature,
                                                                                           RemoteJourneyChallengesConfigProvider journeyChallengesConfigProvider) {
        return new SkillLevelContentPresenter(skillLevelRepository, reminderRepository, reminderManager, skillManager, ritualEditManager, ritualResolver,
                notificationManager, userStorage, feature, journeyChallengesConfigProvider);
    }


    /**
     * Needs only the level repository and SkillManager, passed to the constructor in the same
     * order.
     */
    protected static SkillLevelMotivatorContract.Presenter provideSkillLevelMotivatorPresenter(SkillLevelRepository skillLevelRepository,
                                                                                               SkillManager skillManager) {
        return new SkillLevelMotivatorPresenter(skillLevelRepository, skillManager);
    }

    /**
     * The argument order matches the constructor one for one. Unlike the content presenter, it
     * takes the SkillGoalHabitStatRepository and gets neither NotificationManager nor Feature.
     */
    protected static SkillLevelGoalContract.Presenter provideSkillLevelGoalPresenter(SkillLevelRepository skillLevelRepository,
                                                                                     SkillGoalHabitStatRepository skillGoalHabitStatRepository,
                                                                                     ReminderRepository reminderRepository,
                                                                                     ReminderManager reminderManager,
                                                                                     RitualEditManager ritualEditManager, RitualResolver ritualResolver,
                                                                                     SkillManager skillManager, UserStorage userStorage, RemoteJourneyChallengesConfigProvider journeyChallengesConfigProvider) {
        return new SkillLevelGoalPresenter(skillLevelRepository, skillGoalHabitStatRepository, reminderRepository, reminderManager, ritualEditManager, ritualResolver,
                skillManager, userStorage, journeyChallengesConfigProvider);
    }

    /**
     * reminderRepository is the last parameter here and also the last constructor argument, so the
     * two lists line up unchanged.
     */
    protected static SkillLevelReminderContract.Presenter provideSkillLevelReminderPresenter(SkillLevelRepository skillLevelRepository,
                                                                                             SkillManager skillManager,
                                                                                             ReminderManager reminderManager,
                                                                                             NotificationManager notificationManager,
                                                                                             ReminderRepository reminderRepository) {
        return new SkillLevelReminderPresenter(skillLevelRepository, skillManager, reminderManager, notificationManager, reminderRepository);
    }
}
