/*
 * Builds the Today card for the current journey's live challenge. Each check (joined, not yet
 * ended, track found) returns null on failure. The card gets the track's look, the day number
 * counted from the start date and the member counts from the stats provider.
 */
package co.sylavik.shared.mvp.challenge.live;

import co.sylavik.shared.data.LiveChallengeConfig;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.challenge.LiveChallengeManager;
import co.sylavik.shared.manager.challenge.data.LiveChallengeStatus;
import co.sylavik.shared.mvp.main.today.domain.model.LiveChallengeStatsItem;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Strings;

import org.joda.time.Days;

/**
 * The Today card of the live challenge the user has joined, while it runs.
 */
public class LiveChallengeStatsItemFactory {
    private final LiveChallengeManager liveChallengeManager;
    private final SkillManager skillManager;
    private final SkillTrackRepository skillTrackRepository;
    private final LiveChallengeStatsProvider statsProvider;
    private final SkillLevelRepository skillLevelRepository;
    private final DateTimeProvider.DateTimeFactory dateTimeFactory;

    public LiveChallengeStatsItemFactory(LiveChallengeManager liveChallengeManager, SkillManager skillManager,
                                         SkillTrackRepository skillTrackRepository, LiveChallengeStatsProvider statsProvider,
                                         SkillLevelRepository skillLevelRepository, DateTimeProvider.DateTimeFactory dateTimeFactory) {
        this.liveChallengeManager = liveChallengeManager;
        this.skillManager = skillManager;
        this.skillTrackRepository = skillTrackRepository;
        this.statsProvider = statsProvider;
        this.skillLevelRepository = skillLevelRepository;
        this.dateTimeFactory = dateTimeFactory;
    }

    /** Null unless the current journey is a live challenge that is under way. */
    public LiveChallengeStatsItem createItem() {
        String challengeId = skillManager.currentTrackId.get();
        // An empty id, an unavailable challenge or any status other than JOINED gives no card.
        if (Strings.isNullOrEmpty(challengeId) || !liveChallengeManager.isLiveChallengeAvailable(challengeId)
                || liveChallengeManager.getLiveChallengeStatus(challengeId) != LiveChallengeStatus.JOINED) {
            return null;
        }
        LiveChallengeConfig config = liveChallengeManager.getLiveChallengeConfig(challengeId);
        // Once the end date has passed, the card disappears.
        if (dateTimeFactory.create().isAfter(config.getEndDate())) {
            return null;
        }
        SkillTrack track = skillTrackRepository.findById(challengeId);
        if (track == null) {
            return null;
        }
        // Counts calendar days, so the time of day doesn't matter: now on the start day gives 1,
        // and on the next day gives 2.
        int dayNumber = Days.daysBetween(config.getStartDate().toLocalDate(), dateTimeFactory.create().toLocalDate()).getDays() + 1;
        // The counts come from whichever provider was injected, for example the one that derives
        // them from the participant curve.
        LiveChallengeStatsProvider.Stats stats = statsProvider.getStats(challengeId, config);
        return new LiveChallengeStatsItem(challengeId, track.getTitle(), track.getImage(), track.getCtaColor(), track.getColor(),
                dayNumber, stats.completedMembersCount, stats.inProgressMembersCount);
    }
}
