package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.enums.SkillTrackType;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.util.DbUtils;

import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.List;

/**
 * Local store of skill tracks (journeys and challenges).
 */
public class SkillTrackRepository {

    public final Database database;

    public SkillTrackRepository(Database database) {
        this.database = database;
    }

    public final SkillTrack findById(String id) {
        return database.fetchByCriterion(SkillTrack.class, SkillTrack.ID.eq(id), SkillTrack.PROPERTIES);
    }

    public final SkillTrack getSkillTrack(String id) {
        return findById(id);
    }

    public final SkillTrack getById(String id) {
        return findById(id);
    }

    /**
     * Every track, by position.
     */
    public final List<SkillTrack> getAll() {
        return DbUtils.toList(database.query(SkillTrack.class, Query.select(SkillTrack.PROPERTIES)
                .orderBy(Order.asc(SkillTrack.POSITION))), SkillTrack::new);
    }

    public final List<SkillTrack> findByType(SkillTrackType type) {
        return DbUtils.toList(database.query(SkillTrack.class, Query.select(SkillTrack.PROPERTIES)
                .where(SkillTrack.TYPE.eq(type)).orderBy(Order.asc(SkillTrack.POSITION))), SkillTrack::new);
    }

    /**
     * The level a started track resumes at: the last one, by skill and level position, that is no
     * longer LOCKED. Null when every level is locked.
     */
    public static SkillLevel getLastLevel(SkillRepository skillRepository, SkillLevelRepository skillLevelRepository, SkillTrack skillTrack) {
        SkillLevel lastLevel = null;
        for (Skill skill : skillRepository.getByTrack(skillTrack.getUid())) {
            for (SkillLevel level : skillLevelRepository.getBySkill(skill.getUid())) {
                if (level.getState() != SkillState.LOCKED) {
                    lastLevel = level;
                }
            }
        }
        return lastLevel;
    }

    public final int countCompletedLevels(SkillTrack skillTrack) {
        return database.count(SkillLevel.class, SkillLevel.STATE.eq(SkillState.COMPLETED).and(SkillLevel.SKILL_ID.in(
                Query.select(Skill.OBJECT_ID).from(Skill.TABLE).where(Skill.SKILL_TRACK_ID.eq(skillTrack.getUid())))));
    }

    public final boolean save(SkillTrack skillTrack) {
        return database.persist(skillTrack);
    }
}
