/*
 * Shows a challenge and starts its set-up. showChallenge picks between the full detail and the
 * intro page: it looks up the track's goal in the background, unless a live challenge is
 * available, then reads the challenge info from the config on the UI thread. startChallenge checks
 * in the background whether any skill level for the track is stored. With levels it opens
 * onboarding; without any it asks for internet. Download goes straight to the use case.
 */
package co.sylavik.shared.mvp.challenge;

import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.challenge.LiveChallengeManager;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.mvp.challengelist.DownloadMissingChallengeUseCase;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.base.Supplier;

/**
 * One challenge picked in the list: its details, then its set-up, or its download first when its
 * content isn't on the device.
 */
public class ChallengePresenter implements ChallengeContract.Presenter {
    private final Repositories repositories;
    private final SkillManager skillManager;
    private final LiveChallengeManager liveChallengeManager;
    private final Supplier<Optional<ChallengesConfig>> challengesConfigSupplier;
    private final DownloadMissingChallengeUseCase downloadMissingChallengeUseCase;
    private final ViewHolder<ChallengeContract.View> viewHolder = new ViewHolder<>();

    public ChallengePresenter(Repositories repositories, SkillManager skillManager, LiveChallengeManager liveChallengeManager,
                              Supplier<Optional<ChallengesConfig>> challengesConfigSupplier,
                              DownloadMissingChallengeUseCase downloadMissingChallengeUseCase) {
        this.repositories = repositories;
        this.skillManager = skillManager;
        this.liveChallengeManager = liveChallengeManager;
        this.challengesConfigSupplier = challengesConfigSupplier;
        this.downloadMissingChallengeUseCase = downloadMissingChallengeUseCase;
    }

    @Override
    public void attachView(ChallengeContract.View view) {
        viewHolder.attach(view);
    }

    @Override
    public void detachView(ChallengeContract.View view) {
        viewHolder.detach();
    }

    @Override
    public Task<Void> showChallenge(SkillTrack skillTrack, boolean isFromDiamondDice) {
        final String id = skillTrack.getId();
        // For an available live challenge the goal lookup is skipped, and the null result sends
        // the UI step to the intro.
        return Task.callInBackground(() -> liveChallengeManager.isLiveChallengeAvailable(id)
                ? null : repositories.getSkillLevelRepository().findSkillGoalByTrackId(id)).continueWith(task -> {
            // On failure, or once the view is gone, nothing is shown.
            if (task.isFaulted() || !viewHolder.isAttached()) {
                return null;
            }
            SkillGoal goal = task.getResult();
            Optional<ChallengesConfig> config = challengesConfigSupplier.get();
            // The info is looked up by track id in the config's map; a missing config or a missing
            // map gives null.
            ChallengesConfig.Info info = config.isPresent() && config.get().getInfo() != null ? config.get().getInfo().get(id) : null;
            // Details need both the goal and the info; missing either leads to the intro page.
            if (goal == null || info == null) {
                viewHolder.getView().openChallengeIntro(id);
            } else {
                viewHolder.getView().showChallengeDetails(skillTrack, goal, info, isFromDiamondDice);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> startChallenge(SkillTrack skillTrack) {
        final String id = skillTrack.getId();
        // Stored skill levels for the track are taken as the sign that its content is on the
        // device.
        return Task.callInBackground(() -> !repositories.getSkillLevelRepository().findByTrackId(id).isEmpty()).continueWith(task -> {
            if (viewHolder.isAttached()) {
                // Boolean.TRUE.equals also covers a failed task whose result is null, which leads
                // to the internet prompt.
                if (Boolean.TRUE.equals(task.getResult())) {
                    viewHolder.getView().openChallengeOnboarding(skillTrack);
                } else {
                    viewHolder.getView().showInternetRequired(id);
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<SkillTrack> download(String challengeId) {
        // The presenter adds nothing here; the returned task comes from the use case as it is.
        return downloadMissingChallengeUseCase.download(challengeId);
    }
}
