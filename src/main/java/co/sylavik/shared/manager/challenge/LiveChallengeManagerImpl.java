/*
 * Works out the status of a live challenge and manages its subscription and notifications. Status
 * comes from the challenge config's start and end dates, the clock, a subscribed flag kept in
 * key-value storage, and the stored current challenge id. subscribe sets the flag and schedules
 * notifications, and onLiveChallengeStarted cancels them and clears the flag. Every config lookup
 * asserts it runs off the main thread, so subscribe and getLiveChallengeData wrap their work in
 * background tasks. The participant count is derived only from how much of the challenge time has
 * elapsed.
 */
package co.sylavik.shared.manager.challenge;

import co.sylavik.shared.Ln;
import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.data.LiveChallengeConfig;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.StorableString;
import co.sylavik.shared.manager.ChallengesConfigProvider;
import co.sylavik.shared.manager.challenge.data.LiveChallengeData;
import co.sylavik.shared.manager.challenge.data.LiveChallengeStatus;
import co.sylavik.shared.manager.challenge.logic.FakeParticipantsLogic;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.RuntimeAssert;
import co.sylavik.shared.util.compat.Optional;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public class LiveChallengeManagerImpl implements LiveChallengeManager {
    private static final String TAG = "LiveChallengeManagerImpl";

    /**
     * The subscribed flag for a challenge is stored under this prefix followed by the challenge
     * id.
     */
    private static final String KEY_PREFIX = "live_challenge_subscribed_";
    /**
     * One day in seconds, used as the challenge length when the config's end date is not after its
     * start date.
     */
    private static final int DEFAULT_DURATION_SECONDS = 86400;

    final StorableString currentChallengeStorage;
    final ChallengesConfigProvider challengesConfigProvider;
    final DateTimeProvider.DateTimeFactory dateTimeFactory;
    final KeyValueStorage keyValueStorage;
    final SkillTrackRepository skillTrackRepository;
    final LiveChallengeNotificationScheduler notificationScheduler;

    public LiveChallengeManagerImpl(StorableString currentChallengeStorage,
                                    ChallengesConfigProvider challengesConfigProvider,
                                    DateTimeProvider.DateTimeFactory dateTimeFactory,
                                    KeyValueStorage keyValueStorage,
                                    SkillTrackRepository skillTrackRepository,
                                    LiveChallengeNotificationScheduler notificationScheduler) {
        this.currentChallengeStorage = currentChallengeStorage;
        this.challengesConfigProvider = challengesConfigProvider;
        this.dateTimeFactory = dateTimeFactory;
        this.keyValueStorage = keyValueStorage;
        this.skillTrackRepository = skillTrackRepository;
        this.notificationScheduler = notificationScheduler;
    }

    @Override
    public final boolean isLiveChallengeAvailable(String challengeId) {
        return findLiveConfig(challengeId).isPresent();
    }

    @Override
    public final LiveChallengeConfig getLiveChallengeConfig(String challengeId) {
        final Optional<LiveChallengeConfig> liveConfig = findLiveConfig(challengeId);
        if (liveConfig.isEmpty()) {
            throw new IllegalArgumentException("there is no live challenge config for " + challengeId);
        }
        return liveConfig.get();
    }

    /**
     * Returns empty when no challenges config is loaded, when the id has no info entry, or when
     * that entry has a null liveConfig. The config is fetched again on each call.
     */
    private Optional<LiveChallengeConfig> findLiveConfig(String challengeId) {
        RuntimeAssert.assertInBackground();
        final Optional<ChallengesConfig> challengesConfigOpt = challengesConfigProvider.getChallengesConfig();
        if (challengesConfigOpt.isEmpty()) {
            return Optional.empty();
        }

        final ChallengesConfig challengesConfig = challengesConfigOpt.get();
        final ChallengesConfig.Info info = challengesConfig.getInfo().get(challengeId);
        if (info == null) {
            return Optional.empty();
        }

        return Optional.ofNullable(info.liveConfig);
    }

    @Override
    public final int getParticipantCount(String challengeId) {
        final LiveChallengeStatus status = getLiveChallengeStatus(challengeId);
        // Only JOINED and OPEN challenges get a nonzero count. For example, with a one-day
        // challenge (86400 s) and 21600 s elapsed, 21600 * 100 / 86400 = 25 percent, using integer
        // division. A JOINED challenge past its end date can exceed 100 percent.
        if (status == LiveChallengeStatus.JOINED || status == LiveChallengeStatus.OPEN) {
            final LiveChallengeConfig liveConfig = getLiveChallengeConfig(challengeId);
            final DateTime startDate = liveConfig.getStartDate();
            int durationSeconds = Seconds.secondsBetween(startDate, liveConfig.getEndDate()).getSeconds();
            if (durationSeconds <= 0) {
                Ln.wtf(TAG, "Cannot calculate the number of participants for %s", challengeId);
                durationSeconds = DEFAULT_DURATION_SECONDS;
            }
            final int elapsedSeconds = Seconds.secondsBetween(startDate, dateTimeFactory.create()).getSeconds();
            final int elapsedPercentage = elapsedSeconds * 100 / durationSeconds;
            return FakeParticipantsLogic.computeParticipants(elapsedPercentage);
        }
        return 0;
    }

    @Override
    public final LiveChallengeStatus getLiveChallengeStatus(String challengeId) {
        final LiveChallengeConfig liveConfig = getLiveChallengeConfig(challengeId);
        final DateTime now = dateTimeFactory.create();
        if (liveConfig.getStartDate().isAfter(now)) {
            final boolean subscribed = keyValueStorage.getBoolean(subscriptionKey(challengeId), false);
            if (subscribed) {
                return LiveChallengeStatus.UPCOMING_SUBSCRIBED;
            } else {
                return LiveChallengeStatus.UPCOMING;
            }
        }
        // If the stored current id is null, equals returns false and the checks carry on.
        if (challengeId.equals(currentChallengeStorage.get())) {
            return LiveChallengeStatus.JOINED;
        }
        if (now.isAfter(liveConfig.getEndDate())) {
            return LiveChallengeStatus.CLOSED;
        }
        return LiveChallengeStatus.OPEN;
    }

    private static String subscriptionKey(String challengeId) {
        return KEY_PREFIX + challengeId;
    }

    @Override
    public final Task<Void> subscribe(String challengeId) {
        return Task.callInBackground(() -> subscribeInternal(challengeId));
    }

    /**
     * Does nothing unless the status is exactly UPCOMING, so repeat subscriptions are no-ops. The
     * flag is written before the skill track is fetched, so if the fetch or the scheduling throws,
     * the challenge still reads as UPCOMING_SUBSCRIBED.
     */
    private Void subscribeInternal(String challengeId) throws Exception {
        final LiveChallengeStatus liveChallengeStatus = getLiveChallengeStatus(challengeId);
        if (liveChallengeStatus != LiveChallengeStatus.UPCOMING) {
            // We are not allowed to subscribe.
            return null;
        }
        // 1. Mark as subscribed
        keyValueStorage.putBoolean(subscriptionKey(challengeId), true);

        // 2. Schedule notifications
        final SkillTrack skillTrack = skillTrackRepository.getSkillTrack(challengeId);
        notificationScheduler.scheduleNotifications(skillTrack, getLiveChallengeConfig(challengeId));

        return null;
    }

    @Override
    public final void onLiveChallengeStarted(String challengeId) {
        // Cancelling and removing the flag both work by challenge id alone, without loading the
        // config.
        Ln.d(TAG, "Live challenge started: " + challengeId);
        // 1. Remove notifications
        notificationScheduler.cancelNotifications(challengeId);

        // 2. Remove subscription
        keyValueStorage.remove(subscriptionKey(challengeId));
    }

    @Override
    public final Task<Optional<LiveChallengeData>> getLiveChallengeData(String challengeId) {
        return Task.callInBackground(() -> buildLiveChallengeData(challengeId));
    }

    /**
     * The availability check comes first, so a missing config yields an empty Optional rather than
     * the exception from getLiveChallengeConfig.
     */
    private Optional<LiveChallengeData> buildLiveChallengeData(String challengeId) throws Exception {
        if (!isLiveChallengeAvailable(challengeId)) {
            return Optional.empty();
        }
        final LiveChallengeStatus status = getLiveChallengeStatus(challengeId);
        final LiveChallengeConfig config = getLiveChallengeConfig(challengeId);
        final int participantsCount = getParticipantCount(challengeId);
        final LiveChallengeData data = new LiveChallengeData(status, config, participantsCount);
        return Optional.of(data);
    }
}
