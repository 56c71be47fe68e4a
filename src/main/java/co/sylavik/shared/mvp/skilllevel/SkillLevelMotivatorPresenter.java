/*
 * Drives a motivator level screen. loadSkillLevel finds the level and marks it started in the
 * background, then stores it in a field and shows it, or closes the screen when none is found.
 * completeSkillLevel works from that stored field, so it does nothing until a load has found a
 * level. It completes the level in the background and reports either the error message or the done
 * signal.
 */
package co.sylavik.shared.mvp.skilllevel;

import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Task;

/**
 * A motivator level: read it, then mark it done, which unlocks the next level.
 */
public class SkillLevelMotivatorPresenter implements SkillLevelMotivatorContract.Presenter {
    /**
     * Handed unchanged to onSkillLevelDone after each successful completion.
     */
    static final long DONE_DELAY = 600L;
    private final SkillLevelRepository skillLevelRepository;
    private final SkillManager skillManager;
    private final ViewHolder<SkillLevelMotivatorContract.View> viewHolder = new ViewHolder<>();
    /**
     * Set on the UI thread by loadSkillLevel even while no view is attached; null before the first
     * load or when the id matched no level.
     */
    private SkillLevel skillLevel;

    public SkillLevelMotivatorPresenter(SkillLevelRepository skillLevelRepository, SkillManager skillManager) {
        this.skillLevelRepository = skillLevelRepository;
        this.skillManager = skillManager;
    }

    @Override
    public void attachView(BaseView view) {
        viewHolder.attach((SkillLevelMotivatorContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        viewHolder.detach();
    }

    @Override
    public Task<Void> loadSkillLevel(String skillLevelId) {
        return Task.callInBackground(() -> {
            SkillLevel level = skillLevelRepository.findByObjectId(skillLevelId);
            if (level != null) {
                // Passes true, where the reminder level presenter passes false for its levels.
                skillManager.markLevelStarted(level, true);
            }
            return level;
        }).continueWith(task -> {
            skillLevel = task.getResult();
            if (viewHolder.isAttached()) {
                if (skillLevel == null) {
                    viewHolder.getView().closeScreen();
                } else {
                    viewHolder.getView().showSkillLevel(skillLevel);
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> completeSkillLevel() {
        final SkillLevel level = skillLevel;
        // Before a load, or after a lookup that found nothing, this returns an already completed
        // task and completes nothing.
        if (level == null) {
            return Task.forResult(null);
        }
        return Task.callInBackground(() -> skillManager.completeSkillLevel(level)).continueWith(task -> {
            if (viewHolder.isAttached()) {
                if (task.isFaulted()) {
                    // The stored level stays set after a failure, so completeSkillLevel can be
                    // called again.
                    viewHolder.getView().showMessage(task.getError().getMessage());
                } else {
                    viewHolder.getView().onSkillLevelDone(DONE_DELAY);
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
