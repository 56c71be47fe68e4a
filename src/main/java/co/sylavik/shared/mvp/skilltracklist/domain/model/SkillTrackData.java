package co.sylavik.shared.mvp.skilltracklist.domain.model;

import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.util.compat.Optional;

import org.joda.time.DateTime;

/**
 * One row of the journey list: the track, its progress in percent, whether it is the current one,
 * whether it is locked (it still has goals to finish) and when it unlocks.
 */
public class SkillTrackData {
    private final SkillTrack skillTrack;
    private final int progress;
    private final boolean current;
    private final boolean locked;
    private final Optional<DateTime> unlockDate;
    public boolean synced;

    SkillTrackData() {
        this(null, 0, false, false, Optional.empty());
    }

    public SkillTrackData(SkillTrack skillTrack, int progress, boolean current, boolean locked, Optional<DateTime> unlockDate) {
        this.skillTrack = skillTrack;
        this.progress = progress;
        this.current = current;
        this.locked = locked;
        this.unlockDate = unlockDate;
    }

    public SkillTrack getSkillTrack() {
        return skillTrack;
    }

    public int getProgress() {
        return progress;
    }

    /** Only the current track is locked while it has goals to finish: it is the journey already in progress. */
    public boolean isLocked() {
        return current && locked;
    }

    public Optional<DateTime> getUnlockDate() {
        return unlockDate;
    }

    public boolean isCurrent() {
        return current;
    }

    /** A track that was synced here, or that the user has already begun, has its content locally. */
    public boolean isDownloaded() {
        return synced || current || progress > 0;
    }
}
