/*
 * Declares the contract between the ritual detail screen and its presenter. View lists what the
 * presenter can show: the ritual with its recent days, reminders, habit completion and skill
 * progress. Presenter lists the actions the screen can ask for, and most of those declared here
 * return a Task so callers can chain on the background work.
 */
package co.sylavik.shared.mvp.ritualdetail;

import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.UserAction;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ritualdetail.domain.model.DayItem;
import co.sylavik.shared.task.Task;

import java.util.List;

import org.joda.time.DateTime;

public interface RitualDetailContract {
    interface View extends BaseView {
        void showReminder(Reminder reminder);

        /**
         * habitCount is the number of habits, and ritualDurationMinutes sums their countdown minutes.
         * dayItems runs from today backwards and holds at most seven days. canCompleteRitual is
         * false when multiple completion is off and the ritual was already completed today.
         */
        void showRitual(Ritual ritual,
                        int habitCount,
                        int ritualDurationMinutes,
                        Reminder reminder,
                        List<DayItem> dayItems,
                        boolean shouldShowShowHabitSwipeTutorial,
                        boolean canCompleteRitual);

        void showSkillLevelUp(Skill oldSkill, SkillLevel currentSkillLevel, String userName);

        void showSkillChange(Skill currentSkill, String userName);

        /**
         * In RitualDetailPresenter, todayHabitCompletionCount is the running count for today, or 1
         * when the completion is dated another day; dayItem is the day whose habit state just
         * changed.
         */
        void showHabitCompletion(UserAction action, int todayHabitCompletionCount, DayItem dayItem);

        void showHabitChecked(UserHabit userHabit, int todayHabitCompletionCount);

        void setGoPreviousDayVisible(boolean isVisible);

        void showSkillTrack(String skillTrackId);

        void showSkillInProgress();

        void showSkillCompleted();

        void showGoalCompleted();

        void showRitualCompleted();

        void playGoPreviousDayAnimation();

        void showUnCheckDialog();

        void onHabitCompleted();
    }

    interface Presenter extends BasePresenter<View> {

        Task<Void> loadRitualByType(RitualType ritualType);

        Task<Void> loadRitualById(long ritualId);

        Task<Void> saveRitual(Ritual ritual);

        Task<Void> enableRitualAlarm(int hour, int minute);

        /**
         * dateTime is the moment the completion is recorded for; it may fall on an earlier day
         * shown in the day list, which the count handles separately.
         */
        Task<Void> completeHabit(UserHabit userHabit, DateTime dateTime);

        /**
         * The habit is shown as checked only when multiple completion is enabled or the habit is
         * not yet completed.
         */
        void checkHabit(UserHabit userHabit, int todayHabitCompletionCount);

        /**
         * Syncs the current skill track, then returns the skill level of the newly unlocked skill
         * or of the next skill.
         */
        Task<SkillLevel> getSkillLevel();

        Task<Void> refreshSkills();

        void hideGoPreviousDayButton();

        void onHabitUncheckAttempt();

        void playGoPreviousDayAnimation();

        void onUncheckDialogDismissed();
    }
}
