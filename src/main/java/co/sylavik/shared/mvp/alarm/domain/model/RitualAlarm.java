package co.sylavik.shared.mvp.alarm.domain.model;

import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.util.ImmutablePair;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * What an alarm screen shows: the ritual and the reminder that rang, its first habit, its streak and last days' progress,
 * and the goal of the current skill when one of its habits is in this ritual.
 */
public class RitualAlarm {
    public Ritual ritual;
    public Reminder reminder;
    public UserHabit userHabit;
    public DateTime date;
    public int currentStreak;
    public List<ImmutablePair<LocalDate, Float>> history;
    public boolean showGoal;
    public boolean hasHabitWithGoal;
    public Skill skill;
    public SkillGoal goal;
    public DateTime goalDate;
    public List<SimpleActionType> actions;
    public List<SimpleActionType> goalActions;
}
