/*
 * Immutable snapshot, built only through create, of a live challenge as an editorial card uses it:
 * its status and LiveChallengeConfig, whether the user is subscribed, a colour string and a
 * participant count. The getters hand back the stored values as given, with no checks or defaults,
 * so a null status or config passed to create comes straight back out.
 */
package co.sylavik.shared.mvp.editorial.model;

import co.sylavik.shared.data.LiveChallengeConfig;
import co.sylavik.shared.manager.challenge.data.LiveChallengeStatus;

/**
 * What an editorial card shows of a live challenge: its state, dates, members and colour.
 */
public final class LiveChallengeInfo {
    private final LiveChallengeStatus status;
    private final LiveChallengeConfig data;
    private final boolean subscribed;
    private final String color;
    private final int participantCount;

    /**
     * Private, so create is the only way to build one; the arguments are stored as given.
     */
    private LiveChallengeInfo(LiveChallengeStatus status, LiveChallengeConfig data, boolean subscribed, String color, int participantCount) {
        this.status = status;
        this.data = data;
        this.subscribed = subscribed;
        this.color = color;
        this.participantCount = participantCount;
    }

    public static LiveChallengeInfo create(LiveChallengeStatus status, LiveChallengeConfig data, boolean subscribed, String color, int participantCount) {
        return new LiveChallengeInfo(status, data, subscribed, color, participantCount);
    }

    public LiveChallengeStatus getStatus() {
        return status;
    }

    public LiveChallengeConfig getData() {
        return data;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public String getColor() {
        return color;
    }

    public int getParticipantCount() {
        return participantCount;
    }
}
