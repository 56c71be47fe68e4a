/*
 * Supplies the two member counts that the live challenge Today card shows, computed for a
 * challenge id and its config.
 */
package co.sylavik.shared.mvp.challenge.live;

import co.sylavik.shared.data.LiveChallengeConfig;

/**
 * How the members of a live challenge are doing today.
 */
public interface LiveChallengeStatsProvider {
    Stats getStats(String challengeId, LiveChallengeConfig config);

    /**
     * Two counts of members: those done for today and those still in progress.
     */
    final class Stats {
        public final int completedMembersCount;
        public final int inProgressMembersCount;

        public Stats(int completedMembersCount, int inProgressMembersCount) {
            this.completedMembersCount = completedMembersCount;
            this.inProgressMembersCount = inProgressMembersCount;
        }
    }
}
