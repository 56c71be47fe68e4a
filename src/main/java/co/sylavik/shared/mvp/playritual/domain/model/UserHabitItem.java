package co.sylavik.shared.mvp.playritual.domain.model;

import co.sylavik.shared.data.Note;
import co.sylavik.shared.data.Tip;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.UserAction;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.util.ImmutablePair;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * One habit page of a playing ritual: the habit, its notes, trainings and history, its place in
 * the ritual, and the countdown left (-1 while none was started).
 */
public class UserHabitItem {
    public UserHabit userHabit;
    public int position;
    public DateTime date;
    public RitualType ritualType;
    public boolean lastInRitual;
    public long timerValue = -1;
    public int streak;
    public List<Note> notes = new ArrayList<>();
    public List<Training> trainings = new ArrayList<>();
    public List<Long> trainingDurations = new ArrayList<>();
    public Tip tips;
    public List<ImmutablePair<LocalDate, Float>> history = new ArrayList<>();
    public String backgroundImage;
    public UserAction completion;
    public boolean soundDisabled;
    public boolean newNote;

    public long getId() {
        return userHabit.getId();
    }

    /** True after a note was added, so the page scrolls to it. */
    public boolean shouldScrollToNewNote() {
        return newNote;
    }
}
