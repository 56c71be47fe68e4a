/*
 * Builds the edit-ritual screen's presenter from thirteen dependencies supplied by the caller,
 * handing them to the EditRitualPresenter constructor in the same order they arrive. The method is
 * static and reads no module state, so the factory in this package calls it without going through
 * a module instance.
 */
package co.sylavik.app.ui.screen.editritual.di;

import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RingtoneRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.mvp.editritual.EditRitualContract;
import co.sylavik.shared.mvp.editritual.EditRitualPresenter;

public class EditRitualActivityModule {

    /**
     * Returns the presenter through the contract interface, so callers depend only on
     * EditRitualContract.Presenter and not on the concrete class.
     */
    protected static EditRitualContract.Presenter providePresenter(
            RitualRepository ritualRepository,
            ReminderRepository reminderRepository,
            ReminderManager reminderManager,
            UserActionManager userActionManager,
            UserHabitRepository userHabitRepository,
            RingtoneRepository ringtoneRepository,
            SkillLevelRepository skillLevelRepository,
            SkillTrackRepository skillTrackRepository,
            RitualResolver ritualResolver,
            UserStorage userStorage,
            Feature feature,
            PremiumManager premiumManager,
            SkillManager skillManager) {

        // Each call creates a new presenter and caches nothing, so whether one presenter is shared
        // depends entirely on how the caller holds on to it.
        return new EditRitualPresenter(ritualRepository, reminderRepository, reminderManager,
                userActionManager, userHabitRepository, ringtoneRepository, skillLevelRepository,
                skillTrackRepository, ritualResolver, userStorage, feature, premiumManager,
                skillManager);
    }
}
