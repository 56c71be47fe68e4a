/*
 * Contract between the challenge set-up screens and their presenter. A challenge is loaded in one
 * of three ways, and its ritual is then created either from a config or from a chosen time, days,
 * image and alarm.
 */
package co.sylavik.shared.mvp.challengeonboarding;

import co.sylavik.shared.data.ChallengeRitualConfig;
import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

import java.util.List;

public interface ChallengeOnboardingContract {

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadChallenge(String challengeId);

        Task<Void> loadJourneyChallenge(String challengeId);

        Task<Void> loadAddSuperPower();

        Task<Void> createChallengeRitual(ChallengeRitualConfig config);

        Task<Void> createJourneyChallengeRitual(String challengeId, int hourOfDay, int minute, List<String> days, String ritualImage, String alarmFileName);
    }

    interface View extends BaseView {
        void showJourneyChallenge(SkillTrack track);

        /**
         * Called only when both the track and its config info are found.
         */
        void showChallenge(SkillTrack track, ChallengesConfig.Info challengeInfo);

        void showChallengeWithSuperPowers(SkillTrack track, ChallengesConfig.Info challengeInfo);

        /**
         * Receives true when the set-up finished without a fault, and false otherwise.
         */
        void onChallengeFinished(boolean isRestartApp);
    }
}
