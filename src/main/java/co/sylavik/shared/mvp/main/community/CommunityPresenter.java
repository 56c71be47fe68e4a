/*
 * Reads the current journey id on the calling thread and, only when it is a live challenge, looks
 * its track up in the background. On the UI thread it shows either the community card or the empty
 * state. The live challenge config is cached in config between load and onCommunityClicked, and
 * the click opens only the deep link from that cached value. Each onStart reloads.
 */
package co.sylavik.shared.mvp.main.community;

import co.sylavik.shared.data.LiveChallengeConfig;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.StorableString;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.challenge.LiveChallengeManager;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;

/**
 * Shows the live challenge of the current journey, if it is one, and opens its community.
 */
public class CommunityPresenter extends CommunityContract.Presenter {
    private final Repositories repositories;
    private final UserStorage userStorage;
    private final LiveChallengeManager liveChallengeManager;
    private final StorableString userMetadata;
    private LiveChallengeConfig config;

    public CommunityPresenter(Repositories repositories, UserStorage userStorage, LiveChallengeManager liveChallengeManager,
                              StorableString userMetadataStorableString) {
        this.repositories = repositories;
        this.userStorage = userStorage;
        this.liveChallengeManager = liveChallengeManager;
        this.userMetadata = userMetadataStorableString;
    }

    @Override
    protected void onStart() {
        load();
    }

    @Override
    protected void onStop() {
    }

    @Override
    public void load() {
        // Read before the background call, so the lambda and the continuation use the same id.
        final String trackId = userStorage.getCurrentSkillTrackId();
        // Yields null when there is no current journey or it is not a live challenge; the
        // continuation turns null into the empty state.
        Task.callInBackground(() -> Strings.isNullOrEmpty(trackId) || !liveChallengeManager.isLiveChallenge(trackId)
                ? null : repositories.skillTracks().findById(trackId)).continueWith(task -> {
            // When the view left, config keeps its previous value.
            if (!viewHolder.isAttached()) {
                return null;
            }
            SkillTrack track = task.getResult();
            if (track == null) {
                // Cleared so that a later click cannot open the community of a journey no longer
                // shown.
                config = null;
                viewHolder.getView().showEmptyState();
            } else {
                // The config and participant count are read on the UI thread, after the track
                // lookup.
                config = liveChallengeManager.getLiveChallengeConfig(trackId);
                viewHolder.getView().showCommunity(track, config, liveChallengeManager.getParticipantCount(trackId));
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onCommunityClicked() {
        // All three conditions are needed; a config without a deep link, or one that is null or
        // empty, makes the click a no-op.
        if (config != null && !Strings.isNullOrEmpty(config.getCommunityDeepLink()) && viewHolder.isAttached()) {
            viewHolder.getView().openCommunity(config.getCommunityDeepLink());
        }
    }
}
