/*
 * Contract between the challenge list screen and its presenter: a background load of challenge
 * groups and a random pick among them.
 */
package co.sylavik.shared.mvp.challengelist;

import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.challengelist.domain.model.ChallengesGroup;
import co.sylavik.shared.task.Task;

import java.util.List;

public interface ChallengeListContract {

    interface Presenter {
        void attachView(View view);

        void detachView(View view);

        Task<Void> loadChallenges();

        /** Picks a challenge at random. */
        Task<Void> rollTheDice();
    }

    interface View extends BaseView {
        void showLoading();

        /**
         * Receives only groups that have at least one challenge found in the repository.
         */
        void showChallengeGroups(List<ChallengesGroup> challengeGroups);

        void showRandomChallenge(SkillTrack skillTrack);
    }
}
