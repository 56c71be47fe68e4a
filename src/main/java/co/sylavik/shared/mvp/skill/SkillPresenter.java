/*
 * Shows one skill with its levels and, on refresh, also loads the current skill track. Both loads
 * run LoadSkillCallable in the background, which writes skill, skillLevels and currentLevelIndex
 * into this presenter. The UI-thread continuation then reads those fields, so they are only valid
 * once a load's task has succeeded, and overlapping loads write the same fields.
 */
package co.sylavik.shared.mvp.skill;

import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;

import java.util.List;

public class SkillPresenter implements SkillContract.Presenter {
    /**
     * Index into skillLevels of the current level, or -1 when none applies; set by
     * LoadSkillCallable.
     */
    int currentLevelIndex;
    final UiStorage uiStorage;
    final ViewHolder<SkillContract.View> viewHolder;
    final SkillRepository skillRepository;
    final SkillLevelRepository skillLevelRepository;
    private final SkillTrackRepository skillTrackRepository;
    final SkillManager skillManager;
    Skill skill;
    List<SkillLevel> skillLevels;

    @Override
    public final void attachView(SkillContract.View view) {
        this.viewHolder.attach(view);
    }

    public SkillPresenter(SkillRepository skillRepository, SkillLevelRepository skillLevelRepository, SkillTrackRepository skillTrackRepository, SkillManager skillManager, UiStorage uiStorage) {
        this.uiStorage = uiStorage;
        this.viewHolder = new ViewHolder<>();
        this.skillRepository = skillRepository;
        this.skillLevelRepository = skillLevelRepository;
        this.skillTrackRepository = skillTrackRepository;
        this.skillManager = skillManager;
    }

    @Override // co.sylavik.shared.mvp.skill.SkillContract.Presenter
    public final Task<Void> loadSkill(String skillId) {
        // onSuccess runs on the UI thread only when loading succeeded; a failure leaves the
        // returned task faulted and the view untouched.
        return loadSkillData(skillId).onSuccess(new Continuation() {
            @Override // co.sylavik.shared.task.Continuation
            public Object then(Task task) throws Exception {
                if (SkillPresenter.this.viewHolder.isAttached()) {
                    SkillPresenter.this.viewHolder.getView().showSkill(SkillPresenter.this.skill, SkillPresenter.this.skillLevels, SkillPresenter.this.currentLevelIndex);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override // co.sylavik.shared.mvp.skill.SkillContract.Presenter
    public final Task<Void> refreshSkill(String skillId) {
        // Unlike loadSkill, only the levels and the current index are passed to the view, not the
        // skill itself.
        return loadSkillData(skillId).onSuccess(new Continuation() {
            @Override // co.sylavik.shared.task.Continuation
            public Object then(Task task) throws Exception {
                if (SkillPresenter.this.viewHolder.isAttached()) {
                    SkillPresenter.this.viewHolder.getView().showSkillLevels(SkillPresenter.this.skillLevels, SkillPresenter.this.currentLevelIndex);
                }
                // The track is loaded even when no view is attached, and its task is not chained
                // into the one refreshSkill returns.
                if (SkillPresenter.this.skillManager.hasCurrentSkillTrack()) {
                    SkillPresenter.this.loadSkillTrack();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private Task<Void> loadSkillData(String skillId) {
        return Task.callInBackground(new LoadSkillCallable(this, skillId));
    }

    @Override
    public final void detachView(SkillContract.View view) {
        this.viewHolder.detach();
    }

    private Task<Void> loadSkillTrack() {
        // Looks up the track whose id SkillManager holds as current, then hands it to
        // OpenCompletedTrackContinuation on the UI thread.
        return Task.callInBackground(() -> this.skillTrackRepository.findById(this.skillManager.currentTrackId.get())).onSuccess(new OpenCompletedTrackContinuation(this), Task.UI_THREAD_EXECUTOR);
    }
}
