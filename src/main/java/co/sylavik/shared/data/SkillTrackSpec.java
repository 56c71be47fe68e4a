/*
 * Helpers for SkillTrack: checks of its type, state and id, a reset to the not-started state, and
 * a description string.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.enums.SkillTrackType;

import com.google.common.base.MoreObjects;

public class SkillTrackSpec {

    /**
     * Every track but a challenge is a journey.
     */
    public static boolean isJourney(SkillTrack skillTrack) {
        // Any type other than FREE_CHALLENGE counts, and so does a null type.
        return skillTrack.getType() != SkillTrackType.FREE_CHALLENGE;
    }

    public static boolean isCompleted(SkillTrack skillTrack) {
        return skillTrack.getState() == SkillState.COMPLETED;
    }

    public static boolean isValid(SkillTrack skillTrack) {
        // A null track or a track without an id is not valid.
        return skillTrack != null && skillTrack.getId() != null;
    }

    /**
     * Back to a track not started: locked and not started.
     */
    public static SkillTrack reset(SkillTrack skillTrack) {
        // setState returns the track, so setStarted chains on it; both change only this instance.
        return skillTrack.setState(SkillState.LOCKED).setStarted(false);
    }

    public static String describe(SkillTrack skillTrack) {
        return MoreObjects.toStringHelper(skillTrack)
                .add("id", skillTrack.getId())
                .add("title", skillTrack.getTitle())
                .add("type", skillTrack.getType())
                .add("state", skillTrack.getState())
                .toString();
    }
}
