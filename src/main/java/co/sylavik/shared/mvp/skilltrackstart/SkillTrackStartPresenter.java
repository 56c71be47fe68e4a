/*
 * Backs the screen that starts a single track. loadTrack reads the track on a background task,
 * works out whether it is locked for a non-premium user and, when pathActivated is set, the
 * in-progress goal of the current track, then shows all three on the UI thread if a view is
 * attached. startTrack selects the track through SkillManager on a background task.
 * shouldWarnBeforeSwitching reports whether a given goal has an active streak.
 */
package co.sylavik.shared.mvp.skilltrackstart;

import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.enums.SkillTrackType;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillGoalStreakResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;

public class SkillTrackStartPresenter implements SkillTrackStartContract.Presenter {

    private final SkillTrackRepository skillTrackRepository;
    private final SkillManager skillManager;
    private final UserStorage userStorage;
    private final SkillLevelRepository skillLevelRepository;
    /**
     * Stored flag that gates both the premium activation source and the current-goal lookup during
     * a load.
     */
    private final StorableBoolean pathActivated;
    private final PremiumManager premiumManager;

    private final ViewHolder<SkillTrackStartContract.View> viewHolder;
    private final SkillGoalStreakResolver goalStreakResolver;

    public SkillTrackStartPresenter(SkillTrackRepository skillTrackRepository,
                                    SkillManager skillManager,
                                    UserStorage userStorage,
                                    SkillLevelRepository skillLevelRepository,
                                    StorableBoolean pathActivated,
                                    PremiumManager premiumManager,
                                    SkillGoalStreakResolver goalStreakResolver) {
        this.skillTrackRepository = skillTrackRepository;
        this.skillManager = skillManager;
        this.userStorage = userStorage;
        this.skillLevelRepository = skillLevelRepository;
        this.pathActivated = pathActivated;
        this.premiumManager = premiumManager;

        this.viewHolder = new ViewHolder<>();
        this.goalStreakResolver = goalStreakResolver;
    }

    @Override
    public final void attachView(BaseView view) {
        viewHolder.attach((SkillTrackStartContract.View) view);
    }

    @Override
    public final Task<Void> loadTrack(final String trackId) {
        // The track is read on a background task and shown on the UI thread; if no view is
        // attached by then, nothing is shown.
        return Task.callInBackground(() -> loadTrackData(trackId))
                .onSuccess(task -> onTrackLoaded(task), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Builds the start screen data: the track, whether it is locked for this user, and the goal of
     * the current track's in-progress level. Example: a free user opening a PAID track while
     * pathActivated is true gets locked true and activationSource "PAID".
     */
    private LoadResult loadTrackData(final String trackId) throws Exception {
        SkillTrack track = skillTrackRepository.findById(trackId);
        SkillGoal currentGoal = null;
        // A non-FREE track is locked for a non-premium user: the start button offers the subscription.
        boolean locked = !userStorage.isPremium() && track.getType() != SkillTrackType.FREE;
        // When pathActivated is false, no premium tracking happens and the goal stays null.
        if (pathActivated.get()) {
            if (locked) {
                premiumManager.activationSource = track.getType().name();
            }
            String currentTrackId = skillManager.currentTrackId.get();
            // With no current track id there is no goal to look up, so the goal stays null.
            if (!Strings.isNullOrEmpty(currentTrackId)) {
                SkillLevel currentLevel = skillLevelRepository.findInProgressGoalByTrackId(currentTrackId);
                // A level returned in any other state is ignored, so the goal stays null.
                if (currentLevel != null && currentLevel.getState() == SkillState.IN_PROGRESS) {
                    currentGoal = SkillLevelSpec.getSkillGoal(currentLevel);
                }
            }
        }
        return new LoadResult(track, locked, currentGoal);
    }

    private Void onTrackLoaded(Task<LoadResult> task) throws Exception {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showTrack(task.getResult().track, task.getResult().locked, task.getResult().goal);
        }
        return null;
    }

    @Override
    public final Task<Void> startTrack(final SkillTrack track) {
        // Selection runs on a background task with true as its second argument; the returned task
        // finishes when selectSkillTrack returns, and no view is updated here.
        return Task.callInBackground(() -> enrollTrack(track));
    }

    private Void enrollTrack(SkillTrack track) throws Exception {
        skillManager.selectSkillTrack(track, true);
        return null;
    }

    @Override
    public final boolean shouldWarnBeforeSwitching(SkillGoal goal) {
        // The whole decision rests with the streak resolver; this presenter adds no rule of its
        // own.
        return goalStreakResolver.hasActiveStreak(goal);
    }

    @Override
    public final void detachView(BaseView view) {
        viewHolder.detach();
    }

    /**
     * Carries the three loaded values from the background step to the UI step.
     */
    private static class LoadResult {
        private final SkillTrack track;
        private final boolean locked;
        private final SkillGoal goal;

        LoadResult(SkillTrack track, boolean locked, SkillGoal goal) {
            this.track = track;
            this.locked = locked;
            this.goal = goal;
        }
    }

}
