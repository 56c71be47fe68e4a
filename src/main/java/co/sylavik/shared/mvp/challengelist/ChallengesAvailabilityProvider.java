package co.sylavik.shared.mvp.challengelist;

import co.sylavik.shared.task.Task;

/**
 * Whether challenges can be offered to the user.
 */
public interface ChallengesAvailabilityProvider {
    Task<Boolean> areChallengesAvailable();
}
