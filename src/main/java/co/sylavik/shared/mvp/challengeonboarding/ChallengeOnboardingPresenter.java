/*
 * Loads challenges for the set-up screens and finishes the set-up by storing its config, creating
 * the ritual and selecting the track. Each load reads the track in the background and, on the UI
 * thread, adds the config info where the view needs it. Both create methods go through start,
 * differing only in the storage key. start reports success or failure to the view once its
 * background step ends.
 */
package co.sylavik.shared.mvp.challengeonboarding;

import co.sylavik.shared.data.ChallengeRitualConfig;
import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ChallengesConfigProvider;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.compat.Optional;

import java.util.List;

/**
 * The set-up of a challenge: loads the challenge, and at the end creates its ritual from the
 * chosen time and days and makes the challenge the current journey.
 */
public class ChallengeOnboardingPresenter implements ChallengeOnboardingContract.Presenter {
    private final SkillTrackRepository skillTrackRepository;
    private final ChallengesConfigProvider challengesConfigProvider;
    private final SkillManager skillManager;
    private final RitualEditManager ritualEditManager;
    private final UserStorage userStorage;
    private final JSONMapper jsonMapper;
    private final ViewHolder<ChallengeOnboardingContract.View> viewHolder = new ViewHolder<>();

    public ChallengeOnboardingPresenter(SkillTrackRepository skillTrackRepository, ChallengesConfigProvider challengesConfigProvider,
                                        SkillManager skillManager, RitualEditManager ritualEditManager, UserStorage userStorage, JSONMapper jsonMapper) {
        this.skillTrackRepository = skillTrackRepository;
        this.challengesConfigProvider = challengesConfigProvider;
        this.skillManager = skillManager;
        this.ritualEditManager = ritualEditManager;
        this.userStorage = userStorage;
        this.jsonMapper = jsonMapper;
    }

    @Override
    public void attachView(BaseView view) {
        viewHolder.attach((ChallengeOnboardingContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        viewHolder.detach();
    }

    /**
     * Null when there is no config, no info map, or no entry for the id. It runs on the calling
     * thread, which here is the UI thread.
     */
    private ChallengesConfig.Info findInfo(String challengeId) {
        Optional<ChallengesConfig> config = challengesConfigProvider.getChallengesConfig();
        return config.isPresent() && config.get().getInfo() != null ? config.get().getInfo().get(challengeId) : null;
    }

    @Override
    public Task<Void> loadChallenge(String challengeId) {
        return Task.callInBackground(() -> skillTrackRepository.findById(challengeId)).continueWith(task -> {
            ChallengesConfig.Info info = findInfo(challengeId);
            // A missing track or missing info calls no view method.
            if (task.getResult() != null && info != null && viewHolder.isAttached()) {
                viewHolder.getView().showChallenge(task.getResult(), info);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> loadJourneyChallenge(String challengeId) {
        return Task.callInBackground(() -> skillTrackRepository.findById(challengeId)).continueWith(task -> {
            if (task.getResult() != null && viewHolder.isAttached()) {
                viewHolder.getView().showJourneyChallenge(task.getResult());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** Opens the super powers of the challenge the user is doing. */
    @Override
    public Task<Void> loadAddSuperPower() {
        // The current track id is read at call time, before the background lookup.
        final String challengeId = skillManager.currentTrackId.get();
        return Task.callInBackground(() -> skillTrackRepository.findById(challengeId)).continueWith(task -> {
            ChallengesConfig.Info info = findInfo(challengeId);
            if (task.getResult() != null && info != null && viewHolder.isAttached()) {
                viewHolder.getView().showChallengeWithSuperPowers(task.getResult(), info);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> createChallengeRitual(ChallengeRitualConfig config) {
        // With a fixed key, each new config replaces the one stored before.
        return start(config, "lastChallengeRitual");
    }

    @Override
    public Task<Void> createJourneyChallengeRitual(String challengeId, int hourOfDay, int minute, List<String> days, String ritualImage, String alarmFileName) {
        return Task.callInBackground(() -> skillTrackRepository.findById(challengeId)).continueWithTask(task -> {
            // A track the repository can't find gives the ritual an empty name.
            String name = task.getResult() == null ? "" : task.getResult().getTitle();
            // Each challenge gets its own key; for example, id abc is stored under
            // trackChallengeConfig_abc.
            return start(ChallengeRitualConfig.create(challengeId, hourOfDay, minute, days, name, ritualImage, alarmFileName),
                    "trackChallengeConfig_" + challengeId);
        });
    }

    /** Keeps the set-up under the key, creates the ritual and makes the challenge current. */
    private Task<Void> start(ChallengeRitualConfig config, String storageKey) {
        // The steps run in order: store, create the ritual, select the track. An exception in one
        // skips the rest and faults the task.
        return Task.callInBackground(() -> {
            userStorage.putString(storageKey, jsonMapper.toJson(config, ChallengeRitualConfig.class));
            ritualEditManager.createChallengeRitual(config);
            SkillTrack track = skillTrackRepository.findById(config.challengeId());
            if (track != null) {
                // A missing track is skipped without a fault, so the set-up still counts as
                // finished.
                skillManager.selectSkillTrack(track, false);
            }
            return null;
        }).continueWith(task -> {
            if (viewHolder.isAttached()) {
                // The view is told in both cases, even when the ritual wasn't created.
                viewHolder.getView().onChallengeFinished(!task.isFaulted());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
