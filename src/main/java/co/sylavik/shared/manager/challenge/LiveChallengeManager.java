package co.sylavik.shared.manager.challenge;

import co.sylavik.shared.data.LiveChallengeConfig;
import co.sylavik.shared.manager.challenge.data.LiveChallengeData;
import co.sylavik.shared.manager.challenge.data.LiveChallengeStatus;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.compat.Optional;

/**
 * Live challenges: challenges that everyone starts on the same date. Before the start a user can
 * subscribe to be reminded; between start and end the challenge is open to join.
 */
public interface LiveChallengeManager {
    boolean isLiveChallengeAvailable(String challengeId);

    LiveChallengeConfig getLiveChallengeConfig(String challengeId);

    int getParticipantCount(String challengeId);

    LiveChallengeStatus getLiveChallengeStatus(String challengeId);

    Task<Void> subscribe(String challengeId);

    void onLiveChallengeStarted(String challengeId);

    Task<Optional<LiveChallengeData>> getLiveChallengeData(String challengeId);

    default boolean isLiveChallenge(String challengeId) {
        return isLiveChallengeAvailable(challengeId);
    }

    default LiveChallengeStatus getStatus(String challengeId) {
        return getLiveChallengeStatus(challengeId);
    }

    default LiveChallengeConfig getChallengeData(String challengeId) {
        return getLiveChallengeConfig(challengeId);
    }

    default boolean isUserSubscribed(String challengeId) {
        return getLiveChallengeStatus(challengeId) == LiveChallengeStatus.UPCOMING_SUBSCRIBED;
    }
}
