package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.device.PlatformTypeProvider;

import com.google.common.base.MoreObjects;

public class SkillSpec {

    /**
     * Returns the SkillTrack attached under the transitory key "skilltrack", or null.
     */
    public static SkillTrack getSkillTrack(Skill skill) {
        if (skill != null && skill.hasTransitory("skilltrack")) {
            return (SkillTrack) skill.getTransitory("skilltrack");
        }
        return null;
    }

    /**
     * The track stays in memory on this instance; its id is copied into skillTrack_id when set.
     */
    public static Skill setSkillTrack(Skill skill, SkillTrack skillTrack) {
        skill.putTransitory("skilltrack", skillTrack);
        if (skillTrack != null) {
            skill.setSkillTrackId(skillTrack.getId());
        }
        return skill;
    }

    /**
     * Both icon columns get the same value, so getIcon returns it on any platform.
     */
    public static Skill setIcon(Skill skill, String icon) {
        skill.set(Skill.IOS_ICON, icon);
        skill.set(Skill.ICON, icon);
        return skill;
    }

    public static String getIcon(Skill skill) {
        if (PlatformTypeProvider.isIos()) {
            return skill.get(Skill.IOS_ICON);
        }
        return skill.get(Skill.ICON);
    }

    public static String getImageUrl(Skill skill) {
        return skill.get(Skill.IMAGE);
    }

    public static String getTitle(Skill skill) {
        return skill.getTitle();
    }

    public static boolean isCompleted(Skill skill) {
        return skill.getState() == SkillState.COMPLETED;
    }

    public static boolean isEmpty(Skill skill) {
        return skill == null || skill.getId() == null;
    }

    /**
     * Back to the state of a track not started: the skill is locked again.
     */
    public static Skill reset(Skill skill) {
        return skill.setState(SkillState.LOCKED);
    }

    public static String describe(Skill skill) {
        return MoreObjects.toStringHelper(skill)
                .add("id", skill.getId())
                .add("title", skill.getTitle())
                .add("state", skill.getState())
                .toString();
    }
}
