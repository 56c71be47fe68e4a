/*
 * Contract between the finished-challenge screen and its presenter. The presenter loads a track
 * and, when it is found, calls the view's two methods in order.
 */
package co.sylavik.shared.mvp.challengecompleted;

import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

public interface ChallengeCompletedContract {

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadTrack(String trackId);
    }

    interface View extends BaseView {
        /**
         * Called with the track's title, just before showChallengeCompleted.
         */
        void showWellDoneMessage(String challengeShortTitle);

        /**
         * The goal may be null when the track has no stored goal.
         */
        void showChallengeCompleted(SkillTrack track, SkillGoal goal);
    }
}
