/*
 * Declares the home screen's two sides. The view is a set of commands to open screens, show
 * dialogs and refresh tabs. The presenter offers the actions the screen triggers; some return a
 * Task so callers can chain on their completion.
 */
package co.sylavik.shared.mvp.main.toolbar;

import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.SimplePresenter;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.compat.Optional;

/**
 * The home screen: what the presenter asks the activity to open or show.
 */
public interface MainContract {

    /**
     * How the journey tab shows: hidden, the regular journey or the live challenge community.
     */
    enum SkillTrackTab {
        /**
         * MainPresenter's load only ever passes HIDDEN or VISIBLE_REGULAR.
         */
        HIDDEN, VISIBLE_REGULAR, VISIBLE_COMMUNITY
    }

    interface View extends BaseView {
        void openSkillLevel(String skillLevelId);

        void openAddHabitForRitual(long ritualId);

        void openAddHabit();

        void openPlayRitual(long ritualId, String ritualName);

        void openRitualDetail(long ritualId);

        void openReport(long reportId);

        void showOnboardingTips();

        void openCeoLetter();

        void openOneDaySphereLetter();

        void openSubscribersLetter();

        void openSkillTrackWithId(String skillTrackId, long cardId);

        void openSwitchJourney(String skillTrackId, long cardId);

        void openCreateRitual();

        void showCustomRitualDialog();

        /**
         * MainPresenter passes an empty Optional with HIDDEN when no journey is current, and falls
         * back to its default colour when the journey has no colour.
         */
        void applySkillTrackColor(Optional<SkillTrack> currentSkillTrack, SkillTrackTab tab, String colorKey);

        void openSkillTrack(SkillTrack skillTrack);

        void openSwitchJourneyFor(SkillTrack skillTrack);

        void openChallengeIntro(SkillTrack track);

        void showNewLanguageDialog();

        void openSkillLevelFor(SkillLevel level);

        void showInternetRequired(String skillTrackId);

        void showGoalCompleted(String goalTitle, String imageUrl);

        void showGoalStarted(String imageUrl, String highlightColor, SkillLevel level);

        void openSkillTrackWithoutStart(String skillTrackId);

        void showTodayTab();

        void showSkillsTab();

        /**
         * refreshTodayScreen updates only the Today list, while refreshScreens and reloadScreens
         * act on all screens; the presenter picks one per action.
         */
        void refreshTodayScreen();

        void reloadScreens();

        void refreshScreens();

        void dismissFloatingViews();
    }

    abstract class Presenter extends SimplePresenter<View> {
        public abstract void load();

        public abstract void refreshData();

        public abstract void openAddRitual(String source);

        /**
         * The task finishes after the journey is reset and the view has been asked to reload.
         */
        public abstract Task<Void> restartJourney();

        public abstract void addHabit(RitualType ritualType, String habitId);

        public abstract void activateFullScreenAlarm(RitualType ritualType);

        /**
         * The id is matched against the card id as text.
         */
        public abstract void deleteLifecycleCard(String cardId);

        /**
         * One call either selects the journey or leads the view to the internet, switch or start
         * screen instead.
         */
        public abstract Task<Void> startSkillTrack(String skillTrackId);

        public abstract Task<Void> loadPlan();

        /**
         * Resolves to true only when the sync task ends neither faulted nor cancelled.
         */
        public abstract Task<Boolean> syncUserData();
    }
}
