package co.sylavik.shared.data;

import com.google.common.base.MoreObjects;

public class NoteSpec {

    /**
     * Returns the Habit attached under the transitory key "habit", or null.
     */
    public static Habit getHabit(Note note) {
        if (note.hasTransitory("habit")) {
            return (Habit) note.getTransitory("habit");
        }
        return null;
    }

    public static String describe(Note note) {
        return MoreObjects.toStringHelper(note)
                .add("id", note.getNoteId())
                .add("habitId", note.getHabitId())
                .toString();
    }
}
