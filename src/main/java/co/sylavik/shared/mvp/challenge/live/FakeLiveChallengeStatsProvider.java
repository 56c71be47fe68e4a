package co.sylavik.shared.mvp.challenge.live;

import co.sylavik.shared.data.LiveChallengeConfig;
import co.sylavik.shared.manager.challenge.logic.FakeParticipantsLogic;
import co.sylavik.shared.time.DateTimeProvider;

import org.joda.time.DateTime;

/**
 * Member counts made up from the participant curve, as no server counts them: over each day more
 * of the participants are done with the day's habit.
 */
public class FakeLiveChallengeStatsProvider implements LiveChallengeStatsProvider {
    private final DateTimeProvider.DateTimeFactory dateTimeFactory;

    public FakeLiveChallengeStatsProvider(DateTimeProvider.DateTimeFactory dateTimeFactory) {
        this.dateTimeFactory = dateTimeFactory;
    }

    @Override
    public Stats getStats(String challengeId, LiveChallengeConfig config) {
        DateTime now = dateTimeFactory.create();
        long duration = Math.max(1, config.getEndDate().getMillis() - config.getStartDate().getMillis());
        int elapsedPercentage = (int) ((now.getMillis() - config.getStartDate().getMillis()) * 100 / duration);
        int participants = FakeParticipantsLogic.computeParticipants(elapsedPercentage);
        int completed = participants * now.getMinuteOfDay() / (24 * 60);
        return new Stats(completed, participants - completed);
    }
}
