package co.sylavik.shared.mvp.challenge;

import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

public interface ChallengeContract {

    interface Presenter {
        void attachView(View view);

        void detachView(View view);

        /** Shows what the challenge is about; a live challenge opens its intro. */
        Task<Void> showChallenge(SkillTrack skillTrack, boolean isFromDiamondDice);

        /** Begins the challenge's set-up, once its content is on the device. */
        Task<Void> startChallenge(SkillTrack skillTrack);

        Task<SkillTrack> download(String challengeId);
    }

    interface View extends BaseView {
        void showChallengeDetails(SkillTrack skillTrack, SkillGoal skillGoal, ChallengesConfig.Info info, boolean isFromDiamondDice);

        void openChallengeOnboarding(SkillTrack skillTrack);

        void openChallengeIntro(String challengeId);

        void showInternetRequired(String challengeId);
    }
}
