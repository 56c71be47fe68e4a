/*
 * Contract for the journey screen: the presenter loads a track by id, and the view shows it.
 */
package co.sylavik.shared.mvp.skilltrack;

import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

public interface SkillTrackContract {

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadTrack(String trackId);
    }

    interface View extends BaseView {
        void showTrackScreen(SkillTrack track);
    }
}
