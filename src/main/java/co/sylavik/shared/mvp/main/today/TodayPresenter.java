/*
 * Builds the Today feed off the UI thread from GetItems plus the current journey level, keeps the
 * result in items, and pushes copies of it to the view on the UI thread. A dismissal first runs
 * forget in the background. Only after that succeeds does removeFromList drop the entry, replacing
 * the list rather than editing it. Card taps are routed by type to handlers that mostly ask the
 * attached view to open the item. Every view call is guarded by viewHolder.isAttached(), so work
 * that ends after detach updates state but not the screen. Several actions end by calling
 * refreshCards, which rebuilds the whole feed.
 */
package co.sylavik.shared.mvp.main.today;

import co.sylavik.shared.Hints;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.remote.InAppMessageApi;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RemoteJourneyChallengesConfigProvider;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.mvp.main.today.domain.model.AlarmHeadItem;
import co.sylavik.shared.mvp.main.today.domain.model.AlarmSavingModeItem;
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem;
import co.sylavik.shared.mvp.main.today.domain.model.CardItem;
import co.sylavik.shared.mvp.main.today.domain.model.DividerItem;
import co.sylavik.shared.mvp.main.today.domain.model.EnableAlarmsItem;
import co.sylavik.shared.mvp.main.today.domain.model.FabulousVoiceItem;
import co.sylavik.shared.mvp.main.today.domain.model.HabitHeadItem;
import co.sylavik.shared.mvp.main.today.domain.model.InternetRequiredItem;
import co.sylavik.shared.mvp.main.today.domain.model.ItemFactory;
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
import co.sylavik.shared.mvp.main.today.domain.usecase.GetItems;
import co.sylavik.shared.mvp.main.today.domain.usecase.ItemsModifierProvider;
import co.sylavik.shared.ruleengine.data.FlatCardConfig;
import co.sylavik.shared.ruleengine.data.HintBarConfig;
import co.sylavik.shared.task.Capture;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * The Today feed: builds the list of cards, hands taps on them to the view, and removes the cards
 * the user dismisses (a stored card is deleted, so it does not come back on the next load).
 */
public class TodayPresenter extends TodayContract.Presenter {
    private final Repositories repositories;
    private final GetItems getItems;
    private final NotificationManager notificationManager;
    private final SkillManager skillManager;
    private final ReminderManager reminderManager;
    private final UiStorage uiStorage;
    private final ItemFactory itemFactory;
    private final UserStorage userStorage;
    private final InAppMessageApi inAppMessageApi;
    private final DeviceInfoProvider deviceInfoProvider;
    private final SyncManager syncManager;
    private final Feature feature;
    private final Hints hints;
    private final PremiumManager premiumManager;
    private final ItemsModifierProvider itemsModifierProvider;
    private final StorableBoolean tutorialHidden;
    private final StorableBoolean dailyCallsOnLockedFeatureCounter;
    private final RemoteJourneyChallengesConfigProvider remoteJourneyChallengesConfigProvider;

    /**
     * The feed as last built or trimmed; refreshCardsAt and removeFromList replace it wholesale
     * instead of editing it.
     */
    List<BaseItem> items = new ArrayList<>();

    public TodayPresenter(Repositories repositories, GetItems getItems, NotificationManager notificationManager, SkillManager skillManager,
                          ReminderManager reminderManager, UiStorage uiStorage, ItemFactory itemFactory, UserStorage userStorage,
                          InAppMessageApi inAppMessageApi, DeviceInfoProvider deviceInfoProvider, SyncManager syncManager, Feature feature,
                          Hints hints, PremiumManager premiumManager, ItemsModifierProvider itemsModifierProvider,
                          StorableBoolean tutorialHiddenStorableBoolean, StorableBoolean dailyCallsOnLockedFeatureCounter,
                          RemoteJourneyChallengesConfigProvider remoteJourneyChallengesConfigProvider) {
        this.repositories = repositories;
        this.getItems = getItems;
        this.notificationManager = notificationManager;
        this.skillManager = skillManager;
        this.reminderManager = reminderManager;
        this.uiStorage = uiStorage;
        this.itemFactory = itemFactory;
        this.userStorage = userStorage;
        this.inAppMessageApi = inAppMessageApi;
        this.deviceInfoProvider = deviceInfoProvider;
        this.syncManager = syncManager;
        this.feature = feature;
        this.hints = hints;
        this.premiumManager = premiumManager;
        this.itemsModifierProvider = itemsModifierProvider;
        this.tutorialHidden = tutorialHiddenStorableBoolean;
        this.dailyCallsOnLockedFeatureCounter = dailyCallsOnLockedFeatureCounter;
        this.remoteJourneyChallengesConfigProvider = remoteJourneyChallengesConfigProvider;
    }

    @Override
    protected void onStart() {
        // Every start rebuilds the feed from scratch.
        refreshCards();
    }

    @Override
    protected void onStop() {
    }

    @Override
    public Task<Void> refreshCards() {
        // Uses the wall clock; refreshCardsAt accepts an explicit time, so the feed can be built
        // for any moment.
        return refreshCardsAt(System.currentTimeMillis());
    }

    @Override
    public Task<Void> refreshCardsAt(long timeMs) {
        final DateTime now = new DateTime(timeMs);
        // buildItems runs in the background. A fault is rethrown, so the returned task fails and
        // items keeps its previous contents.
        return Task.callInBackground(() -> buildItems(now)).continueWith(task -> {
            if (task.isFaulted()) {
                throw task.getError();
            }
            items = task.getResult();
            if (viewHolder.isAttached()) {
                TodayContract.View view = viewHolder.getView();
                view.showDate(now);
                // The view gets a copy, so changes it makes cannot reach items.
                view.showItems(new ArrayList<>(items));
                // An empty feed shows the empty state; otherwise the empty state is hidden and the
                // cards are shown.
                if (items.isEmpty()) {
                    view.showEmptyState();
                } else {
                    view.hideEmptyState();
                    view.showCards();
                }
                // Both hints are offered again on every refresh for as long as uiStorage reports
                // them active.
                if (uiStorage.isFlatCardHintActive()) {
                    view.showFlatCardConfig(uiStorage.getFlatCardConfig());
                }
                if (uiStorage.isHintBarActive()) {
                    view.showHintBar(uiStorage.getHintBarConfig());
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The items of GetItems, with the level of the journey the user is on, unless it was read
     * (dismissed), placed after the stored cards, ahead of the rituals.
     */
    List<BaseItem> buildItems(DateTime now) {
        // Copied because a level item may be inserted into it below.
        List<BaseItem> list = new ArrayList<>(getItems.execute(now));
        String levelId = skillManager.getCurrentSkillLevelId();
        if (!Strings.isNullOrEmpty(levelId)) {
            SkillLevel level = repositories.skillLevels().findById(levelId);
            // No item is added when the level is missing from the repository or already read.
            SkillLevelItem levelItem = level == null || level.isRead() ? null : itemFactory.createSkillLevelItem(level);
            if (levelItem != null) {
                int index = 0;
                // Walks to the first DividerItem or RitualItem. With [Card, Card, Divider, Ritual]
                // the index stops at 2, so the level sits after both cards. With no divider or
                // ritual it goes at the end, and an empty list puts it at 0.
                while (index < list.size() && !(list.get(index) instanceof DividerItem) && !(list.get(index) instanceof RitualItem)) {
                    index++;
                }
                list.add(index, levelItem);
            }
        }
        return list;
    }

    @Override
    public Task<Void> dismissItem(BaseItem item) {
        // forget writes to storage, so it runs in the background. onSuccess means a failed forget
        // leaves the item on screen and in items.
        return Task.callInBackground(() -> {
            forget(item);
            return null;
        }).onSuccess(task -> {
            removeFromList(item);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> dismissItems(List<BaseItem> itemsToDismiss) {
        // A snapshot of the caller's list, so later changes to that list do not change which items
        // are forgotten or removed.
        final List<BaseItem> toDismiss = new ArrayList<>(itemsToDismiss);
        return Task.callInBackground(() -> {
            for (BaseItem item : toDismiss) {
                forget(item);
            }
            return null;
        }).onSuccess(task -> {
            for (BaseItem item : toDismiss) {
                removeFromList(item);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * A stored card is deleted; a journey level is marked seen; a weekly report is marked dismissed.
     */
    void forget(BaseItem item) {
        // Only these three types leave a stored trace. For any other item nothing is written, and
        // dismissal only drops it from the current list.
        if (item instanceof CardItem) {
            repositories.getCardRepository().delete(((CardItem) item).card);
        } else if (item instanceof SkillLevelItem) {
            skillManager.markLevelSeen(((SkillLevelItem) item).skillLevel);
        } else if (item instanceof WeeklyReportItem) {
            repositories.getReportRepository().save(((WeeklyReportItem) item).report.setDismissed(true));
        }
    }

    private void removeFromList(BaseItem item) {
        // indexOf uses equals and finds the first match. An item not in the list, for example one
        // dismissed twice, is ignored.
        int index = items.indexOf(item);
        if (index < 0) {
            return;
        }
        // A new list is built and swapped in, so a reference to the old list held elsewhere is not
        // altered.
        List<BaseItem> newItems = new ArrayList<>(items);
        newItems.remove(index);
        items = newItems;
        if (viewHolder.isAttached()) {
            // The view gets the remaining items and the removed position; removing the second of
            // three cards passes two items and index 1.
            viewHolder.getView().removeItemsAt(new ArrayList<>(newItems), index);
            if (newItems.isEmpty()) {
                viewHolder.getView().showEmptyState();
            }
        }
    }

    @Override
    public void dismissFlatCard(FlatCardConfig config) {
        // The mark is stored even when no view is attached; only the hide call is skipped.
        uiStorage.markFlatCardHintShown();
        if (viewHolder.isAttached()) {
            viewHolder.getView().hideFlatCard(config);
        }
    }

    @Override
    public void dismissHintBar(HintBarConfig config) {
        uiStorage.markHintBarShown();
        if (viewHolder.isAttached()) {
            viewHolder.getView().hideHintBar(config);
        }
    }

    @Override
    public void handleFlatCard(FlatCardConfig flatCardConfig) {
        // Handling the flat card is the same as dismissing it.
        dismissFlatCard(flatCardConfig);
    }

    @Override
    public void handleHintBar(HintBarConfig hintBarConfig) {
        dismissHintBar(hintBarConfig);
    }

    @Override
    public void completeRitual(RitualItem ritualItem) {
        // The item is marked done only after reminderManager.onRitualCompleted succeeds; a failure
        // leaves it unchanged.
        Task.callInBackground(() -> {
            reminderManager.onRitualCompleted(ritualItem.ritual);
            return null;
        }).onSuccess(task -> {
            ritualItem.setMarkedDone(true);
            if (viewHolder.isAttached()) {
                viewHolder.getView().updateRitual(ritualItem);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> retryInternet(InternetRequiredItem item) {
        // On a successful sync the item is dismissed. continueWithTask then refreshes whether or
        // not the sync or the dismissal failed, so the returned task ends with the refresh.
        return syncManager.sync().onSuccessTask(task -> dismissItem(item)).continueWithTask(task -> refreshCards());
    }

    @Override
    public void dismissInternetRequired(InternetRequiredItem item) {
        dismissItem(item);
    }

    /**
     * Downloads the offered journey when it is not on the device yet, then starts it.
     */
    @Override
    public Task<Void> startSkillTrack(NewSkillTrackItem item) {
        // Captures let the background continuation hand back the track and whether it is on the
        // device. downloaded starts true only when the item already carries a track.
        final Capture<SkillTrack> track = new Capture<>(item.skillTrack);
        final Capture<Boolean> downloaded = new Capture<>(item.skillTrack != null);
        final String trackId = item.card.getData();
        // A track already on the item skips the network; otherwise the id stored in the card's
        // data is synced.
        Task<Void> download = item.skillTrack != null ? Task.<Void>forResult(null) : syncManager.syncSkillTrack(true, trackId);
        return download.continueWith(new NewSkillTrackContinuation(this, track, trackId, downloaded, new Capture<>(), new Capture<>(), new Capture<>(), item), Task.BACKGROUND_EXECUTOR)
                .continueWith(task -> {
                    if (viewHolder.isAttached()) {
                        // Read after the continuation has run. true hides the item and then shows
                        // it again; anything else, null included, shows the no-internet message.
                        if (Boolean.TRUE.equals(downloaded.get())) {
                            viewHolder.getView().hideNewSkillTrack(item);
                            viewHolder.getView().showNewSkillTrack(item);
                        } else {
                            viewHolder.getView().showNoInternet();
                        }
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    static Object onNewSkillTrackTask(TodayPresenter presenter, Capture track, String trackId, Capture downloaded, Capture third,
                                      Capture fourth, Capture fifth, NewSkillTrackItem item, Task task) {
        SkillTrack skillTrack = (SkillTrack) track.get();
        // The repository is consulted only when the item had no track and the sync did not fault.
        if (skillTrack == null && !task.isFaulted()) {
            skillTrack = presenter.repositories.skillTracks().findById(trackId);
        }
        // Still no track: downloaded becomes false and nothing is selected or deleted.
        if (skillTrack == null) {
            downloaded.set(false);
            return null;
        }
        downloaded.set(true);
        item.skillTrack = skillTrack;
        // The track is selected before the offer card is deleted from storage, so a failure in
        // selection leaves the card in place.
        presenter.skillManager.selectSkillTrack(skillTrack, true);
        presenter.repositories.getCardRepository().delete(item.card);
        return null;
    }

    @Override
    public Task<Void> loadCardById(String id) {
        // Only syncs the track; the feed is not rebuilt here.
        return syncManager.syncSkillTrack(true, id);
    }

    @Override
    public void dismissNewSkillTrack(NewSkillTrackItem item) {
        dismissItem(item);
    }

    @Override
    public void handleAlarmHead(AlarmHeadItem item) {
        showCard(item);
    }

    @Override
    public void handleAlarmSavingMode(AlarmSavingModeItem item) {
        // The dismissal is stored before the card opens, whether or not a view is attached.
        uiStorage.setAlarmSavingModeDismissed();
        showCard(item);
    }

    @Override
    public void handleEnableAlarms(EnableAlarmsItem item) {
        showCard(item);
    }

    @Override
    public void handleFabulousVoice(FabulousVoiceItem item) {
        showCard(item);
    }

    @Override
    public void handleHabitHead(HabitHeadItem item) {
        showCard(item);
    }

    @Override
    public void handleLifecycleCard(LifecycleCardItem item) {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showLifecycleCard(item);
        }
    }

    @Override
    public void handleOnboardingMmf(OnboardingMmfItem item) {
        showCard(item);
    }

    @Override
    public void handleRate(RateItem item) {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showRate(item);
        }
    }

    /**
     * The rating and its comment go to the team as a message; the card then leaves.
     */
    @Override
    public void submitRating(RateItem item, String comment, String feedback) {
        // A message is sent only for non-empty feedback. It carries the feedback, comment prefixed
        // with "rate_", and the user's name with an empty default.
        if (!Strings.isNullOrEmpty(feedback)) {
            inAppMessageApi.sendMessage(feedback, "rate_" + comment, userStorage.getName(""));
        }
        // The card is dismissed whether or not a message was sent.
        dismissItem(item);
    }

    @Override
    public void dismissRate(RateItem item) {
        dismissItem(item);
    }

    @Override
    public void handleReminder(ReminderItem item) {
        // A ReminderItem goes through the skill-level handler, so the view opens it with
        // showSkillLevel.
        handleSkillLevel(item);
    }

    @Override
    public void rescheduleReminder(ReminderItem item, DateTime newReminderTime, boolean isOneShot) {
        Task.callInBackground(() -> {
            // A null reminder skips scheduling, but the feed is still refreshed. continueWithTask
            // refreshes after a failed schedule too.
            if (item.reminder != null) {
                reminderManager.scheduleReminder(item.reminder, newReminderTime);
            }
            return null;
        }).continueWithTask(task -> refreshCards());
    }

    @Override
    public void handleRitual(RitualItem item) {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showRitual(item);
        }
    }

    @Override
    public void dismissRitual(RitualItem item) {
        // Hidden and removed from items only. Unlike dismissItem, nothing is written to storage
        // here.
        if (viewHolder.isAttached()) {
            viewHolder.getView().hideRitual(item);
        }
        removeFromList(item);
    }

    @Override
    public void handleSkillLevel(SkillLevelItem item) {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showSkillLevel(item);
        }
    }

    @Override
    public void handleSphereLetter(SphereLetterItem sphereLetterItem) {
        showCard(sphereLetterItem);
    }

    @Override
    public void handleSphereReminder(SphereReminderItem sphereReminderItem) {
        showCard(sphereReminderItem);
    }

    @Override
    public void handleSphereSubscribers(SphereSubscribersItem sphereSubscribersItem) {
        showCard(sphereSubscribersItem);
    }

    @Override
    public void handleWeeklyReport(WeeklyReportItem item) {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showWeeklyReport(item);
        }
    }

    @Override
    public void onCardClicked(BaseItem item) {
        // The specific types are tested before CardItem, so that if they are also CardItems they
        // reach their own handlers. Any type not listed is ignored.
        if (item instanceof WeeklyReportItem) {
            handleWeeklyReport((WeeklyReportItem) item);
        } else if (item instanceof LifecycleCardItem) {
            handleLifecycleCard((LifecycleCardItem) item);
        } else if (item instanceof CardItem) {
            showCard((CardItem) item);
        } else if (item instanceof SkillLevelItem) {
            handleSkillLevel((SkillLevelItem) item);
        } else if (item instanceof RitualItem) {
            handleRitual((RitualItem) item);
        }
    }

    private void showCard(CardItem item) {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showCard(item);
        }
    }
}
