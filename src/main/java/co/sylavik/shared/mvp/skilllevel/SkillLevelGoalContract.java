/*
 * Contract for the goal level screen. The presenter shows the level with its target ritual and its
 * goal's action types. acceptGoal either starts the goal or calls showGoalAcceptDialog.
 * onTimeSelected takes an hour and minute, sets the ritual's reminder and then starts the goal.
 */
package co.sylavik.shared.mvp.skilllevel;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.compat.Optional;

import org.joda.time.DateTime;

import java.util.List;

public interface SkillLevelGoalContract {

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadSkillLevel(String skillLevelId);

        Task<Void> acceptGoal();

        Task<Void> onTimeSelected(int hourOfDay, int minute);
    }

    interface View extends BaseView {
        void showSkillLevel(SkillLevel skillLevel, Optional<Ritual> ritual, List<SimpleActionType> availableSimpleActionTypes, DateTime currentTime);

        void showChallengeAccepted();

        /**
         * After a start the view gets, in order, onGoalRemoved for each replaced goal,
         * onRitualAdded for each updated ritual, then onGoalAccepted and showChallengeAccepted.
         */
        void onGoalAccepted(String skillLevelId);

        void onGoalRemoved(String skillLevelId);

        void onRitualAdded(long ritualId);

        void showGoalAcceptDialog();
    }
}
