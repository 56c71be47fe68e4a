/*
 * Contract between the challenge intro screen and its presenter, plus the value object the screen
 * renders. The presenter loads a challenge, fills ChallengeIntroData and makes the button and
 * status calls below. Its click handlers lead to onboarding, the why dialog or sharing.
 */
package co.sylavik.shared.mvp.challengeonboarding;

import co.sylavik.shared.data.LiveChallengeConfig;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.manager.challenge.data.LiveChallengeStatus;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

import com.google.common.base.Optional;

public interface ChallengeIntroContract {

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadChallenge(String skillTrackId);

        Task<SkillTrack> downloadSkillTrackData(String skillTrackId);

        void onJoinClicked();

        void onSubscribeClicked();

        void onWhyInfoClicked();

        void onInviteClicked();
    }

    interface View extends BaseView {
        /**
         * Called on join for both plain and live challenges, with the id from the last load.
         */
        void openOnboarding(String skillTrackId);

        void showWhyDialog(String description);

        void showChallengeIntro(ChallengeIntroData data);

        /**
         * Shown when loading faults or the track is not in the repository.
         */
        void showInternetRequiredDialog();

        void showLiveChallengeStatus(LiveChallengeConfig config, LiveChallengeStatus status, int participantCount);

        void hideLiveChallengeBadge();

        /**
         * For a live challenge this is true only when there is why text and no share deep link, so
         * it never shows together with the invite button.
         */
        void showWhyButton(boolean isWhy);

        void showInviteButton(boolean isInvite);

        /**
         * True only for a live challenge in the UPCOMING state.
         */
        void showSubscribed(boolean subscribed);

        /**
         * True for a plain challenge, and for a live one that is OPEN or JOINED.
         */
        void showJoined(boolean joined);

        void showSubscribedStatus();

        void showJoinedStatus();

        void showClosedStatus();

        void hideStatus();

        void showChallengeTitle(boolean isLive);

        void openShareDeepLink(String shareDeepLink);
    }

    /** What the intro screen shows of a challenge. */
    final class ChallengeIntroData {
        /**
         * Challenge description with every {{NAME}} placeholder replaced by the name passed to
         * createData.
         */
        private final String description;
        /**
         * Start date as full month and day for a live challenge, for example March 5; empty for a
         * plain one.
         */
        private final String dateText;
        /**
         * Absent when the track's subtitle is null or empty.
         */
        private final Optional<String> subtitle;
        private final int day;
        private final String imageUrl;
        private final String colorCta;
        private final String backgroundColor;

        public ChallengeIntroData(String description, String dateText, Optional<String> subtitle, int day, String imageUrl,
                                  String colorCta, String backgroundColor) {
            this.description = description;
            this.dateText = dateText;
            this.subtitle = subtitle;
            this.day = day;
            this.imageUrl = imageUrl;
            this.colorCta = colorCta;
            this.backgroundColor = backgroundColor;
        }

        public String getDescription() {
            return description;
        }

        public String getDateText() {
            return dateText;
        }

        public Optional<String> subtitle() {
            return subtitle;
        }

        /** The day of the week (Joda's, Monday 1) the challenge starts on. */
        public int day() {
            return day;
        }

        public String imageUrl() {
            return imageUrl;
        }

        public String getColorCta() {
            return colorCta;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }
    }
}
