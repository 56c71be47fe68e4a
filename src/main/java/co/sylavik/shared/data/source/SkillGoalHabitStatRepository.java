package co.sylavik.shared.data.source;

import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillGoalHabitStat;
import co.sylavik.shared.data.SkillGoalSpec;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.util.DbUtils;

import com.yahoo.squidb.sql.Criterion;
import com.yahoo.squidb.sql.Query;

import java.util.List;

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

    public final boolean save(SkillGoalHabitStat stat) {
        return database.persist(stat);
    }

    public final void deleteAll(List<SkillGoalHabitStat> stats) {
        for (SkillGoalHabitStat stat : stats) {
            database.delete(SkillGoalHabitStat.class, stat.getId());
        }
    }
}
