/*
 * Loads a challenge and decides how its intro is shown: either plain, or live with subscribe,
 * join, invite and status. loadChallenge reads the track, the config info and the live state in
 * the background. It keeps skillTrackId, info and status in fields, then renders on the UI thread.
 * The click handlers read those fields, so they act on the last load. onSubscribeClicked reloads
 * after subscribing to refresh the status.
 */
package co.sylavik.shared.mvp.challengeonboarding;

import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.data.LiveChallengeConfig;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ChallengesConfigProvider;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.manager.challenge.LiveChallengeManager;
import co.sylavik.shared.manager.challenge.data.LiveChallengeStatus;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * The intro of a challenge. A plain challenge can be begun at once; a live one can be subscribed
 * to before it starts, joined while it is open, and shows its status.
 */
public class ChallengeIntroPresenter implements ChallengeIntroContract.Presenter {
    private final SkillTrackRepository skillTrackRepository;
    private final ChallengesConfigProvider challengesConfigProvider;
    private final LiveChallengeManager liveChallengeManager;
    private final SyncManager syncManager;
    private final UserStorage userStorage;
    private final ViewHolder<ChallengeIntroContract.View> viewHolder = new ViewHolder<>();

    /**
     * State of the last loadChallenge. The id is set at once, while info and status are set by its
     * background step; status stays null for a plain challenge.
     */
    String skillTrackId;
    ChallengesConfig.Info info;
    LiveChallengeStatus status;

    public ChallengeIntroPresenter(SkillTrackRepository skillTrackRepository, ChallengesConfigProvider challengesConfigProvider,
                                   LiveChallengeManager liveChallengeManager, SyncManager syncManager, UserStorage userStorage) {
        this.skillTrackRepository = skillTrackRepository;
        this.challengesConfigProvider = challengesConfigProvider;
        this.liveChallengeManager = liveChallengeManager;
        this.syncManager = syncManager;
        this.userStorage = userStorage;
    }

    @Override
    public void attachView(BaseView view) {
        viewHolder.attach((ChallengeIntroContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        viewHolder.detach();
    }

    @Override
    public Task<Void> loadChallenge(String skillTrackId) {
        this.skillTrackId = skillTrackId;
        return Task.callInBackground(() -> {
            SkillTrack track = skillTrackRepository.findById(skillTrackId);
            Optional<ChallengesConfig> config = challengesConfigProvider.getChallengesConfig();
            // info is null when there is no config, no info map, or no entry for this id.
            info = config.isPresent() && config.get().getInfo() != null ? config.get().getInfo().get(skillTrackId) : null;
            // A track missing from the repository is never treated as live, so no live data is
            // fetched for it.
            boolean live = track != null && liveChallengeManager.isLiveChallengeAvailable(skillTrackId);
            status = live ? liveChallengeManager.getLiveChallengeStatus(skillTrackId) : null;
            int participants = live ? liveChallengeManager.getParticipantCount(skillTrackId) : 0;
            // Packs the track, the live config (null for a plain challenge) and the participant
            // count into one array, or returns null when the track is missing.
            return track == null ? null : new Object[]{track, live ? liveChallengeManager.getLiveChallengeConfig(skillTrackId) : null, participants};
        }).continueWith(task -> {
            if (!viewHolder.isAttached()) {
                return null;
            }
            ChallengeIntroContract.View view = viewHolder.getView();
            Object[] result = task.getResult();
            // A fault and a missing track both end in the internet-required dialog.
            if (task.isFaulted() || result == null) {
                view.showInternetRequiredDialog();
                return null;
            }
            SkillTrack track = (SkillTrack) result[0];
            LiveChallengeConfig liveConfig = (LiveChallengeConfig) result[1];
            view.showChallengeIntro(createData(track, liveConfig, userStorage.getName("Fabulous Traveler")));
            view.showChallengeTitle(liveConfig != null);
            boolean hasWhy = info != null && Strings.isNotEmpty(info.whyInfo);
            // For a plain challenge there is no badge or status, the why button appears only when
            // there is why text, and joining is offered.
            if (liveConfig == null) {
                view.hideLiveChallengeBadge();
                view.hideStatus();
                view.showWhyButton(hasWhy);
                view.showJoined(true);
                return null;
            }
            view.showLiveChallengeStatus(liveConfig, status, (Integer) result[2]);
            view.showInviteButton(Strings.isNotEmpty(liveConfig.getShareDeepLink()));
            // The why button gives way to the invite button whenever a share deep link is set.
            view.showWhyButton(hasWhy && Strings.isNullOrEmpty(liveConfig.getShareDeepLink()));
            view.showSubscribed(status == LiveChallengeStatus.UPCOMING);
            view.showJoined(status == LiveChallengeStatus.OPEN || status == LiveChallengeStatus.JOINED);
            // Only UPCOMING_SUBSCRIBED, JOINED and CLOSED get a status line; any other status,
            // such as UPCOMING or OPEN, hides it.
            switch (status) {
                case UPCOMING_SUBSCRIBED:
                    view.showSubscribedStatus();
                    break;
                case JOINED:
                    view.showJoinedStatus();
                    break;
                case CLOSED:
                    view.showClosedStatus();
                    break;
                default:
                    view.hideStatus();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** A live challenge is dated by its start; a plain one starts today. The description names the user. */
    static ChallengeIntroContract.ChallengeIntroData createData(SkillTrack track, LiveChallengeConfig liveConfig, String name) {
        // A plain challenge uses the current time, so day() gives today's weekday. A live one uses
        // its start date, whose month and day also go into dateText, for example March 5.
        DateTime start = liveConfig != null ? liveConfig.getStartDate() : DateTimeProvider.now();
        String dateText = liveConfig != null ? DateTimeFormat.forPattern("MMMM d").print(start) : "";
        // The subtitle goes in as Guava's Optional, which ChallengeIntroData takes, not the compat
        // Optional imported here; an empty subtitle becomes absent.
        return new ChallengeIntroContract.ChallengeIntroData(track.getDescription().replace("{{NAME}}", name), dateText,
                com.google.common.base.Optional.fromNullable(Strings.isNullOrEmpty(track.getSubtitle()) ? null : track.getSubtitle()),
                start.getDayOfWeek(), track.getBigImage(), track.getCtaColor(), track.getColor());
    }

    @Override
    public Task<SkillTrack> downloadSkillTrackData(String skillTrackId) {
        return syncManager.syncSkillTrack(true, skillTrackId).onSuccess(task -> skillTrackRepository.findById(skillTrackId), Task.BACKGROUND_EXECUTOR);
    }

    /** Begins the challenge; a live one that is open counts the user in. */
    @Override
    public void onJoinClicked() {
        if (!viewHolder.isAttached() || skillTrackId == null) {
            return;
        }
        // Only an OPEN live challenge is reported as started. That call runs in the background,
        // and onboarding opens without waiting for it.
        if (status == LiveChallengeStatus.OPEN) {
            // Copying the id keeps the background call on the challenge that was clicked, even if
            // a later load changes the field.
            final String id = skillTrackId;
            Task.callInBackground(() -> {
                liveChallengeManager.onLiveChallengeStarted(id);
                return null;
            });
        }
        viewHolder.getView().openOnboarding(skillTrackId);
    }

    @Override
    public void onSubscribeClicked() {
        if (skillTrackId == null) {
            return;
        }
        final String id = skillTrackId;
        // The reload runs whether subscribing succeeded or failed, and it refreshes the buttons
        // and status from the manager.
        liveChallengeManager.subscribe(id).continueWith(task -> {
            loadChallenge(id);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onWhyInfoClicked() {
        if (info != null && Strings.isNotEmpty(info.whyInfo) && viewHolder.isAttached()) {
            viewHolder.getView().showWhyDialog(info.whyInfo);
        }
    }

    @Override
    public void onInviteClicked() {
        if (skillTrackId == null) {
            return;
        }
        final String id = skillTrackId;
        // The share link is read again from the manager, not from the last load; a fault or an
        // empty link opens nothing.
        Task.callInBackground(() -> liveChallengeManager.getLiveChallengeConfig(id).getShareDeepLink()).continueWith(task -> {
            if (!task.isFaulted() && Strings.isNotEmpty(task.getResult()) && viewHolder.isAttached()) {
                viewHolder.getView().openShareDeepLink(task.getResult());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
