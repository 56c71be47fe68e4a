/*
 * Dagger module that builds the ritual detail screen's presenter and its sound manager. Both
 * provider methods are static and unscoped, so each request builds a new object from the
 * dependencies Dagger passes in. The presenter method takes eighteen repositories, managers,
 * storages and a feature config, and forwards all of them to the RitualDetailPresenter
 * constructor. The sound manager is built from the Android Context and a StorableBoolean flag. The
 * generated factory beside this class calls the presenter method statically, one call for each
 * presenter it hands out.
 */
package co.sylavik.app.ui.screen.ritualdetail.di;

import android.content.Context;

import co.sylavik.app.ui.sound.RitualDetailSoundManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillGoalRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.UserActionRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.SkillGoalProgressManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.mvp.ritualdetail.RitualDetailContract;
import co.sylavik.shared.mvp.ritualdetail.RitualDetailPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class RitualDetailActivityModule {

    /**
     * With no scope annotation, Dagger calls this method again for every injection, so two
     * injection sites never share a presenter.
     */
    @Provides
    protected static RitualDetailContract.Presenter provideRitualDetailPresenter(RitualRepository ritualRepository,
                                                                                 UserHabitRepository userHabitRepository,
                                                                                 ReminderRepository reminderRepository,
                                                                                 UserActionRepository userActionRepository,
                                                                                 ReminderManager reminderManager,
                                                                                 UserActionManager userActionManager,
                                                                                 NotificationManager notificationManager,
                                                                                 SkillManager skillManager,
                                                                                 SkillTrackRepository skillTrackRepository,
                                                                                 SkillLevelRepository skillLevelRepository,
                                                                                 SkillRepository skillRepository,
                                                                                 SkillGoalRepository skillGoalRepository,
                                                                                 CardRepository cardRepository,
                                                                                 SyncManager syncManager,
                                                                                 UserStorage userStorage,
                                                                                 UiStorage uiStorage,
                                                                                 Feature feature,
                                                                                 SkillGoalProgressManager skillGoalProgressManager) {
        // The arguments follow the constructor's order, not this method's parameter order:
        // notificationManager is passed after cardRepository here, not seventh. Every argument has
        // its own type, so a mistaken swap fails to compile rather than wiring the wrong object.
        return new RitualDetailPresenter(ritualRepository,
                userHabitRepository,
                reminderRepository,
                userActionRepository,
                reminderManager,
                userActionManager,
                skillManager,
                skillTrackRepository,
                skillLevelRepository,
                skillRepository,
                skillGoalRepository,
                cardRepository,
                notificationManager,
                syncManager,
                userStorage,
                uiStorage,
                feature,
                skillGoalProgressManager);
    }

    /**
     * The sound toggle is the settings' "Sound effects" (ritualSoundEnabled), which the component
     * binds by this parameter's name.
     */
    @Provides
    protected static RitualDetailSoundManager createSoundManager(Context context, StorableBoolean ritualSoundEnabled) {
        // Like the presenter, this is unscoped, so each injection gets its own sound manager,
        // built around the flag instance supplied for the parameter.
        return new RitualDetailSoundManager(context, ritualSoundEnabled);
    }

}
