/*
 * Static builders for SkillTrackData. Each passes its arguments to the constructor and fills in
 * the rest: selection off and progress 0 where the variant takes no such parameter, and an empty
 * Optional where no date is given.
 */
package co.sylavik.shared.mvp.skilltracklist.domain.model;

import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.util.compat.Optional;

import org.joda.time.DateTime;

/**
 * Builds SkillTrackData. Only create can mark a track selected and it always leaves the unlock
 * date empty. createWithUnlockDate and createUnreleased take a date but never select;
 * createUnreleased also fixes progress at 0.
 */
public final class SkillTrackDataFactory {

    public static SkillTrackData create(SkillTrack track, int trackProgress, boolean selected, boolean hasIncompleteGoals) {
        return new SkillTrackData(track, trackProgress, selected, hasIncompleteGoals, Optional.empty());
    }

    public static SkillTrackData createWithUnlockDate(SkillTrack track, int trackProgress, boolean hasIncompleteGoals, Optional<DateTime> unlockAt) {
        return new SkillTrackData(track, trackProgress, false, hasIncompleteGoals, unlockAt);
    }

    public static SkillTrackData createUnreleased(SkillTrack track, Optional<DateTime> unlockAt) {
        return new SkillTrackData(track, 0, false, false, unlockAt);
    }

    /**
     * Returns an anonymous SkillTrackData built with the no-argument constructor. Its five
     * overridden getters throw IllegalStateException, so reading the track, progress, lock state,
     * unlock date or current flag fails at once instead of returning default values.
     */
    public static SkillTrackData createEmpty() {
        return new SkillTrackData() {

            @Override
            public final SkillTrack getSkillTrack() {
                throw new IllegalStateException("Dummy instance should never be read.");
            }

            @Override
            public final int getProgress() {
                throw new IllegalStateException("Dummy instance should never be read.");
            }

            @Override
            public final boolean isLocked() {
                throw new IllegalStateException("Dummy instance should never be read.");
            }

            @Override
            public final Optional<DateTime> getUnlockDate() {
                throw new IllegalStateException("Dummy instance should never be read.");
            }

            @Override
            public final boolean isCurrent() {
                throw new IllegalStateException("Dummy instance should never be read.");
            }
        };
    }

}
