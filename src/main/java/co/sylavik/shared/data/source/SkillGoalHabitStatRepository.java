package co.sylavik.shared.data.source;

import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillGoalHabitAction;
import co.sylavik.shared.data.SkillGoalHabitStat;
import co.sylavik.shared.data.SkillGoalSpec;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.DbUtils;

import com.yahoo.squidb.sql.Criterion;
import com.yahoo.squidb.sql.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Local store of each habit's progress towards a skill goal.
 */
public class SkillGoalHabitStatRepository {

    public final Database database;

    public SkillGoalHabitStatRepository(Database database) {
        this.database = database;
    }

    public final List<SkillGoalHabitStat> getByGoal(String goalId) {
        return DbUtils.toList(database.query(SkillGoalHabitStat.class, Query.select(SkillGoalHabitStat.PROPERTIES)
                .where(SkillGoalHabitStat.GOAL_ID.eq(goalId))), SkillGoalHabitStat::new);
    }

    public final SkillGoalHabitStat getByHabitAndGoal(String habitId, String goalId) {
        return database.fetchByCriterion(SkillGoalHabitStat.class,
                Criterion.and(SkillGoalHabitStat.HABIT_ID.eq(habitId), SkillGoalHabitStat.GOAL_ID.eq(goalId)), SkillGoalHabitStat.PROPERTIES);
    }

    /**
     * The goal's progress: the lowest progress among its habits, since the goal needs every one of
     * them; a habit with no stat yet counts 0.
     */
    public final int getProgress(SkillGoal skillGoal) {
        if (skillGoal == null) {
            return 0;
        }
        List<String> habitIds = SkillGoalSpec.getHabitIdList(skillGoal);
        List<SkillGoalHabitStat> stats = getByGoal(skillGoal.getUid());
        if (stats.isEmpty() || stats.size() < habitIds.size()) {
            return 0;
        }
        int progress = Integer.MAX_VALUE;
        for (SkillGoalHabitStat stat : stats) {
            progress = Math.min(progress, stat.getProgress() == null ? 0 : stat.getProgress());
        }
        return progress;
    }

    /** The goal's running count, which for streak goals is the number of consecutive days. */
    public final int getStreak(SkillGoal skillGoal) {
        return getProgress(skillGoal);
    }

    /** The first time a habit of the goal was done, or null before any. */
    public final DateTime getStartDate(SkillGoal skillGoal) {
        DateTime start = null;
        for (SkillGoalHabitStat stat : getByGoal(skillGoal.getUid())) {
            if (stat.getFirstDate() != null && (start == null || stat.getFirstDate().isBefore(start))) {
                start = stat.getFirstDate();
            }
        }
        return start;
    }

    /**
     * One entry a day from the goal's start date to today: COMPLETE when every habit of the goal
     * was done that day, PARTIALLY_COMPLETE when some were, NONE otherwise; then NONE up to the goal's
     * required count, for the days still to come. Empty before any action.
     */
    public final List<SimpleActionType> getActionTypes(SkillGoal skillGoal) {
        List<SimpleActionType> actionTypes = new ArrayList<>();
        DateTime start = getStartDate(skillGoal);
        if (start == null) {
            return actionTypes;
        }
        Map<Long, Set<Long>> statsPerDay = new HashMap<>();
        for (SkillGoalHabitStat stat : getByGoal(skillGoal.getUid())) {
            for (SkillGoalHabitAction action : DbUtils.toList(database.query(SkillGoalHabitAction.class, Query.select(SkillGoalHabitAction.PROPERTIES)
                    .where(SkillGoalHabitAction.STAT_ID.eq(stat.getId()))), SkillGoalHabitAction::new)) {
                long day = AppDateTime.from(action.getDate()).getStartOfDay().getMillis();
                if (!statsPerDay.containsKey(day)) {
                    statsPerDay.put(day, new HashSet<>());
                }
                statsPerDay.get(day).add(stat.getId());
            }
        }
        int habitCount = SkillGoalSpec.getHabitIdList(skillGoal).size();
        DateTime now = DateTimeProvider.now();
        for (DateTime day = AppDateTime.from(start).getStartOfDay(); !day.isAfter(now); day = day.plusDays(1)) {
            Set<Long> done = statsPerDay.get(day.getMillis());
            actionTypes.add(done == null ? SimpleActionType.NONE
                    : done.size() >= habitCount ? SimpleActionType.COMPLETE : SimpleActionType.PARTIALLY_COMPLETE);
        }
        while (actionTypes.size() < skillGoal.getRequiredCount()) {
            actionTypes.add(SimpleActionType.NONE);
        }
        return actionTypes;
    }

    public final boolean save(SkillGoalHabitStat stat) {
        return database.persist(stat);
    }

    public final void deleteAll(List<SkillGoalHabitStat> stats) {
        for (SkillGoalHabitStat stat : stats) {
            database.delete(SkillGoalHabitStat.class, stat.getId());
        }
    }
}
