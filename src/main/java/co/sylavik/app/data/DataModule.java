/*
 * Builds the StatRepository by passing the local Database and the habit, ritual and reminder
 * repositories straight into its constructor.
 */
package co.sylavik.app.data;

import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.data.source.local.Database;

/**
 * Data bindings that are built from other repositories.
 */
public class DataModule {

    /**
     * Returns a new StatRepository on every call. The arguments are forwarded in the order they
     * are received, and none are checked for null here.
     */
    protected static StatRepository provideStatRepository(Database database, UserHabitRepository userHabitRepository,
                                                          RitualRepository ritualRepository, ReminderRepository reminderRepository) {
        return new StatRepository(database, userHabitRepository, ritualRepository, reminderRepository);
    }
}
