/*
 * Defines the calls between a ritual-playing screen and its presenter: the presenter starts play,
 * records each action on a habit item, saves and restores PlayRitualState, drives a pausable habit
 * timer and reloads notes or habits, while the View shows each habit action, notes, the timer and
 * the closing PlayRitualResult.
 */
package co.sylavik.shared.mvp.playritual;

import co.sylavik.shared.data.Note;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualResult;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualState;
import co.sylavik.shared.mvp.playritual.domain.model.UserHabitItem;
import co.sylavik.shared.task.Task;

import org.joda.time.DateTime;

/**
 * A class used only as a namespace for the nested View and Presenter interfaces; nothing in it is
 * instantiated.
 */
public class PlayRitualContract {

    public interface View extends BaseView {

        void showNote(Note note);

        void showResult(PlayRitualResult result, ActionType actionType);

        void showHabitAction(UserHabitItem habitItem, ActionType actionType);

        void setQuitEnabled(boolean enabled);

        void showRitualStart();

        void showHabitTimer();

        void showRitualEnd();

        void hideTimer();

        void showProgressBar();
    }

    public interface Presenter extends BasePresenter<View> {

        Task<Void> start();

        Task<Void> performAction(ActionType actionType, DateTime beginTime, long itemId);

        Task<Void> saveState(PlayRitualState playRitualState);

        /**
         * The goal's state after the habits done here (IN_PROGRESS or COMPLETED), or null.
         */
        SkillState getSkillGoalState();

        /**
         * Takes the same PlayRitualState type that saveState receives, so a state saved earlier
         * can be handed back here.
         */
        void restoreState(PlayRitualState playRitualState, boolean humanVerifiedUser);

        /**
         * Play starts at this habit, given by its habit id, when it is among the habits played.
         */
        void selectFirstHabit(String habitId);

        void onColorChanged(String color);

        void onPositionChanged(int position);

        void onHabitSelected(long habitItemId);

        void pauseTimer();

        void resumeTimer();

        boolean isTimerPaused();

        boolean isLastHabit();

        Task<Void> reloadNote(long noteId);

        Task<Void> reloadHabit(String habitId);

    }
}
