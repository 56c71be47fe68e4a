package co.sylavik.app.ui.screen.reorderhabit;

import co.sylavik.shared.data.UserHabit;

/**
 * Actions on one row of the reorder list.
 */
interface UserHabitOnClickListener {
    void onEdit(UserHabit userHabit);

    void onDelete(UserHabit userHabit);

    void onSetDuration(UserHabit userHabit);
}
