/*
 * Reads, saves and deletes the per-day action rows of one skill goal habit stat, all through the
 * Database given to the constructor. Rows belong to a stat through its id, and each list comes
 * back as model objects built from a query cursor by DbUtils.toList.
 */
package co.sylavik.shared.data.source;

import co.sylavik.shared.data.SkillGoalHabitAction;
import co.sylavik.shared.data.SkillGoalHabitStat;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.util.DbUtils;

import com.yahoo.squidb.data.SquidCursor;
import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.List;

/**
 * Local store of the days counted for a skill goal stat.
 */
public class SkillGoalHabitActionRepository {

    public final Database database;

    public SkillGoalHabitActionRepository(Database database) {
        this.database = database;
    }

    public final List<SkillGoalHabitAction> fromCursor(SquidCursor<SkillGoalHabitAction> cursor) {
        return DbUtils.toList(cursor, SkillGoalHabitAction::new);
    }

    /**
     * The stat's actions by date.
     */
    public final List<SkillGoalHabitAction> getByStat(SkillGoalHabitStat stat) {
        return fromCursor(database.query(SkillGoalHabitAction.class, Query.select(SkillGoalHabitAction.PROPERTIES)
                .where(SkillGoalHabitAction.STAT_ID.eq(stat.getId())).orderBy(Order.asc(SkillGoalHabitAction.DATE))));
    }

    public final boolean save(SkillGoalHabitAction action) {
        return database.persist(action);
    }

    /**
     * Deletes one row at a time by each action's id, outside any transaction, so a failure partway
     * leaves the earlier rows already deleted.
     */
    public final void deleteAll(List<SkillGoalHabitAction> actions) {
        for (SkillGoalHabitAction action : actions) {
            database.delete(SkillGoalHabitAction.class, action.getId());
        }
    }
}
