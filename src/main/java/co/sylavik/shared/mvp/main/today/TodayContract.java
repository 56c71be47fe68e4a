/*
 * Defines the two sides of the Today screen. The View shows, hides and updates cards of each item
 * type, and also the date, progress, refresh and connectivity indicators. The Presenter receives
 * user actions on those items, such as taps, dismissals, ratings and reminder changes, along with
 * card refresh requests. Calls that return Task<Void> let the caller chain more work after the
 * step, while void calls give no completion to wait on. Presenter is an abstract class on
 * SimplePresenter<View>, so it always works against a View of this contract.
 */
package co.sylavik.shared.mvp.main.today;

import co.sylavik.shared.data.JourneyChallengeOnboardingConfig;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.SimplePresenter;
import co.sylavik.shared.mvp.main.today.domain.model.AlarmHeadItem;
import co.sylavik.shared.mvp.main.today.domain.model.AlarmSavingModeItem;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.CardItem;
import co.sylavik.shared.mvp.main.today.domain.model.EnableAlarmsItem;
import co.sylavik.shared.mvp.main.today.domain.model.FabulousVoiceItem;
import co.sylavik.shared.mvp.main.today.domain.model.FlatCardItem;
import co.sylavik.shared.mvp.main.today.domain.model.HabitHeadItem;
import co.sylavik.shared.mvp.main.today.domain.model.InternetRequiredItem;
import co.sylavik.shared.mvp.main.today.domain.model.LifecycleCardItem;
import co.sylavik.shared.mvp.main.today.domain.model.NewSkillTrackItem;
import co.sylavik.shared.mvp.main.today.domain.model.OnboardingMmfItem;
import co.sylavik.shared.mvp.main.today.domain.model.RateItem;
import co.sylavik.shared.mvp.main.today.domain.model.ReminderItem;
import co.sylavik.shared.mvp.main.today.domain.model.RitualItem;
import co.sylavik.shared.mvp.main.today.domain.model.SkillLevelItem;
import co.sylavik.shared.mvp.main.today.domain.model.SphereLetterItem;
import co.sylavik.shared.mvp.main.today.domain.model.SphereReminderItem;
import co.sylavik.shared.mvp.main.today.domain.model.SphereSubscribersItem;
import co.sylavik.shared.mvp.main.today.domain.model.WeeklyReportItem;
import co.sylavik.shared.ruleengine.data.FlatCardConfig;
import co.sylavik.shared.ruleengine.data.HintBarConfig;
import co.sylavik.shared.task.Task;

import java.util.List;

import org.joda.time.DateTime;

public interface TodayContract {

    interface View extends BaseView {
        /**
         * Returns a task so callers can chain work that needs the cards after this step.
         */
        Task<Void> ensureCardsLoaded();

        void showCards();

        void showEmptyState();

        void hideEmptyState();

        /**
         * Returns a task, so anything that must follow the flat card animation can be chained onto
         * it.
         */
        Task<Void> animateFlatCard(FlatCardItem item);

        Task<Void> showMessage(String message);

        /**
         * Receives the updated item list together with the adapter position to remove at, not the
         * removed items themselves.
         */
        Task<Void> removeItemsAt(List<BaseItem> newItems, int adapterPosition);

        /**
         * The track, its goal and the onboarding info from the journey challenge config arrive
         * together in one call.
         */
        void showSkillTrackGoal(SkillTrack skilltrack, SkillGoal skillGoal, JourneyChallengeOnboardingConfig.Info onboardingInfo);

        void showInternetRequired(InternetRequiredItem item);

        void showLifecycleCard(LifecycleCardItem item);

        void showNewSkillTrack(NewSkillTrackItem item);

        void showRate(RateItem item);

        void showRitual(RitualItem item);

        void showSkillLevel(SkillLevelItem item);

        void showWeeklyReport(WeeklyReportItem item);

        void showFlatCardConfig(FlatCardConfig config);

        void showHintBar(HintBarConfig config);

        /**
         * Takes a Joda-Time DateTime rather than a plain date.
         */
        void showDate(DateTime today);

        void showNoInternet();

        void hideNoInternet();

        void showProgress();

        void hideProgress();

        void showRefreshing();

        void hideRefreshing();

        void scrollToTodayCard();

        void hideFlatCard(FlatCardConfig flatCardConfig);

        void hideHintBar(HintBarConfig flatCardConfig);

        void hideNewSkillTrack(NewSkillTrackItem item);

        void hideRitual(RitualItem item);

        void updateHintBar(HintBarConfig flatCardConfig);

        void updateNewSkillTrack(NewSkillTrackItem item);

        void updateRitual(RitualItem ritualItem);

        /**
         * The whole list, in the order the cards show.
         */
        void showItems(List<BaseItem> items);

        /**
         * Opens what a tapped card offers (a letter, a setting, the store page...).
         */
        void showCard(CardItem item);

    }

    abstract class Presenter extends SimplePresenter<View> {
        /**
         * Returns a task so the caller can wait on or chain after the refresh.
         */
        public abstract Task<Void> refreshCards();

        /**
         * Like refreshCards but given a time as a long in milliseconds; also returns a task for
         * chaining.
         */
        public abstract Task<Void> refreshCardsAt(long timeMs);

        public abstract void dismissFlatCard(FlatCardConfig config);

        public abstract void dismissHintBar(HintBarConfig config);

        public abstract void completeRitual(RitualItem ritualItem);

        /**
         * Single-item dismissal returns a task; dismissItems below does the same for a whole list.
         */
        public abstract Task<Void> dismissItem(BaseItem item);

        public abstract Task<Void> retryInternet(InternetRequiredItem item);

        public abstract Task<Void> startSkillTrack(NewSkillTrackItem item);

        /**
         * The string argument, named onboardingMmf, is the id of the card to load.
         */
        public abstract Task<Void> loadCardById(String onboardingMmf);

        public abstract Task<Void> dismissItems(List<BaseItem> itemsToDismiss);

        public abstract void dismissNewSkillTrack(NewSkillTrackItem item);

        public abstract void handleAlarmHead(AlarmHeadItem item);

        public abstract void handleAlarmSavingMode(AlarmSavingModeItem item);

        public abstract void handleEnableAlarms(EnableAlarmsItem item);

        public abstract void handleFabulousVoice(FabulousVoiceItem item);

        public abstract void handleHabitHead(HabitHeadItem item);

        public abstract void handleLifecycleCard(LifecycleCardItem item);

        public abstract void handleOnboardingMmf(OnboardingMmfItem item);

        public abstract void handleRate(RateItem item);

        /**
         * Besides the item, takes two separate free-text strings, comment and feedback.
         */
        public abstract void submitRating(RateItem item, String comment, String feedback);

        public abstract void dismissInternetRequired(InternetRequiredItem item);

        public abstract void handleReminder(ReminderItem item);

        /**
         * Takes the new reminder time plus a flag for whether the reminder fires only once.
         */
        public abstract void rescheduleReminder(ReminderItem item, DateTime newReminderTime, boolean isOneShot);

        public abstract void handleRitual(RitualItem item);

        public abstract void dismissRitual(RitualItem item);

        public abstract void handleSkillLevel(SkillLevelItem item);

        public abstract void handleSphereLetter(SphereLetterItem sphereLetterItem);

        public abstract void handleSphereReminder(SphereReminderItem sphereReminderItem);

        public abstract void handleSphereSubscribers(SphereSubscribersItem sphereSubscribersItem);

        public abstract void handleWeeklyReport(WeeklyReportItem item);

        public abstract void dismissRate(RateItem item);

        /**
         * Flat cards and hint bars are handled by their rule engine configs, not by BaseItem
         * subclasses.
         */
        public abstract void handleFlatCard(FlatCardConfig flatCardConfig);

        public abstract void handleHintBar(HintBarConfig flatCardConfig);

        /**
         * A tap on a card whose holder does not know its item type: passed on to the handler of
         * the item's type.
         */
        public abstract void onCardClicked(BaseItem item);
    }
}
