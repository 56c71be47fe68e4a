package co.sylavik.shared.manager.challenge.logic;

/**
 * The participant count shown for a live challenge: it grows from a base over the challenge's
 * duration, fastest at the start, and stops growing once the challenge is over.
 */
public final class FakeParticipantsLogic {
    static final int BASE_PARTICIPANTS = 1200;
    static final int MAX_NEW_PARTICIPANTS = 38800;

    private FakeParticipantsLogic() {
    }

    public static int computeParticipants(int elapsedPercentage) {
        double progress = Math.max(0, Math.min(100, elapsedPercentage)) / 100.0;
        return BASE_PARTICIPANTS + (int) Math.round(MAX_NEW_PARTICIPANTS * Math.sqrt(progress));
    }
}
