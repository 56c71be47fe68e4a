/*
 * Continuation that receives a SkillTrack and opens it in the attached view only when the track is
 * COMPLETED. It always yields null.
 */
package co.sylavik.shared.mvp.skill;

import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;

/**
 * Opens the track once the refreshed skill has completed it.
 */
class OpenCompletedTrackContinuation implements Continuation<SkillTrack, Void> {
    final SkillPresenter skillPresenter;

    OpenCompletedTrackContinuation(SkillPresenter skillPresenter) {
        this.skillPresenter = skillPresenter;
    }

    @Override
    public Void then(Task<SkillTrack> task) throws Exception {
        SkillTrack track = task.getResult();
        // A null track, any other state, or no attached view leaves the screen as it is.
        if (track != null && track.getState() == SkillState.COMPLETED && skillPresenter.viewHolder.isAttached()) {
            skillPresenter.viewHolder.getView().openSkillTrack(track);
        }
        return null;
    }
}
