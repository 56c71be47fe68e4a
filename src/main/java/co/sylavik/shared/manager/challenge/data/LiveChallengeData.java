/*
 * Holds, in one object, a live challenge's status, its config and its participant count, as
 * getLiveChallengeData returns them.
 */
package co.sylavik.shared.manager.challenge.data;

import co.sylavik.shared.data.LiveChallengeConfig;

public class LiveChallengeData {
    private final LiveChallengeStatus status;
    private final LiveChallengeConfig config;
    /**
     * A count as given to the constructor; this class does not compute it.
     */
    private final int participantCount;

    public LiveChallengeData(LiveChallengeStatus status, LiveChallengeConfig config, int participantCount) {
        this.status = status;
        this.config = config;
        this.participantCount = participantCount;
    }

    public LiveChallengeStatus getStatus() {
        return status;
    }

    public LiveChallengeConfig getConfig() {
        return config;
    }

    public int getParticipantCount() {
        return participantCount;
    }
}
