package co.sylavik.shared.data.source;

import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.source.local.Database;

/**
 * Local store of skill goals.
 */
public class SkillGoalRepository {

    public final Database database;

    public SkillGoalRepository(Database database) {
        this.database = database;
    }

    public final SkillGoal findById(String id) {
        return database.fetchByCriterion(SkillGoal.class, SkillGoal.UID.eq(id), SkillGoal.PROPERTIES);
    }

    public final boolean save(SkillGoal skillGoal) {
        return database.persist(skillGoal);
    }
}
