/*
 * The presenter loads a track by id and starts a track, each returning a Task, and decides whether
 * leaving a goal needs a warning; the view shows a track with its lock state and goal.
 */
package co.sylavik.shared.mvp.skilltrackstart;

import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

public interface SkillTrackStartContract {

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadTrack(String trackId);

        Task<Void> startTrack(SkillTrack track);

        boolean shouldWarnBeforeSwitching(SkillGoal goal);
    }

    interface View extends BaseView {
        void showTrack(SkillTrack track, boolean isLocked, SkillGoal goal);
    }
}
