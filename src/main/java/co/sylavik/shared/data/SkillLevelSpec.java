/*
 * Static helpers for SkillLevel. They classify a level by its type and media fields, reset its
 * progress columns, format it for toString, and fetch related Skill and SkillGoal objects attached
 * to it as transitory values. Related objects are read only from transitory storage, so they are
 * null unless a caller attached them under "skill" or "skillgoal" beforehand.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.SkillLevelType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.util.Strings;

import com.google.common.base.MoreObjects;

public class SkillLevelSpec {
    /**
     * Casts whatever is stored under "skill", so a value of another type there throws
     * ClassCastException.
     */
    public static Skill getSkill(SkillLevel skillLevel) {
        if (skillLevel.hasTransitory("skill")) {
            return (Skill) skillLevel.getTransitory("skill");
        }

        return null;
    }

    public static SkillGoal getSkillGoal(SkillLevel skillLevel) {
        if (skillLevel.hasTransitory("skillgoal")) {
            return (SkillGoal) skillLevel.getTransitory("skillgoal");
        }

        return null;
    }

    public static SkillGoal getGoal(SkillLevel skillLevel) {
        return getSkillGoal(skillLevel);
    }

    public static SkillTrack getTrack(SkillLevel skillLevel) {
        return getSkillTrack(skillLevel);
    }

    public static boolean hasHeadlineImage(SkillLevel skillLevel) {
        return !Strings.isNullOrEmpty(skillLevel.getHeadlineImage());
    }

    /**
     * Resets only the progress columns: state, headline flags and time, read flag and goal start
     * date. Content, type and ids are left as they are.
     */
    public static void applyDefaults(SkillLevel skillLevel) {
        skillLevel.setState(SkillState.LOCKED);
        skillLevel.setHeadLineSent(false);
        skillLevel.setHeadLineSentAt(null);
        skillLevel.setHeadLineDismissed(false);
        skillLevel.setRead(false);
        skillLevel.setSkillGoalStartDate(null);
    }

    public static String describe(SkillLevel skillLevel) {
        return MoreObjects.toStringHelper(skillLevel)
                .add("id", skillLevel.getId())
                .add("headline", skillLevel.getHeadline())
                .add("type", skillLevel.getType())
                .add("state", skillLevel.getState())
                .add("skill", getSkill(skillLevel))
                .add("skillGoal", getSkillGoal(skillLevel))
                .add("skillGoalStartDate", skillLevel.getSkillGoalStartDate())
                .toString();
    }

    public static boolean isContent(SkillLevel skillLevel) {
        return skillLevel.getType() == SkillLevelType.CONTENT || skillLevel.getType() == SkillLevelType.CONTENT_AUDIO || skillLevel.getType() == SkillLevelType.CONTENT_VIDEO;
    }

    /**
     * A null type passes, because it equals neither excluded type.
     */
    public static boolean isNotifiable(SkillLevel skillLevel) {
        return skillLevel.getType() != SkillLevelType.GOAL && skillLevel.getType() != SkillLevelType.ONE_TIME_REMINDER;
    }

    /** A headline-only level, with nothing to open, is done once its headline is sent. */
    public static boolean completesSkill(SkillLevel skillLevel) {
        // Example: a non-GOAL level with content "x" returns false. With content, audio and video
        // all null or empty it returns true, including when the type is null.
        return skillLevel.getType() != SkillLevelType.GOAL && Strings.isNullOrEmpty(skillLevel.getContent())
                && Strings.isNullOrEmpty(skillLevel.getAudio()) && Strings.isNullOrEmpty(skillLevel.getVideo());
    }

    public static SkillTrack getSkillTrack(SkillLevel skillLevel) {
        // Goes from level to skill to track, passing the Skill on even when none is attached and
        // getSkill returned null.
        return SkillSpec.getSkillTrack(getSkill(skillLevel));
    }
}
