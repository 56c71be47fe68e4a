/*
 * Contract for the journey content screen: the presenter loads the content, and the view gets the
 * track, its SkillItem list and an achieved count, or an empty state.
 */
package co.sylavik.shared.mvp.main.skilltrack;

import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.main.skilltrack.domain.model.SkillItem;
import co.sylavik.shared.task.Task;

import java.util.List;

public interface SkillTrackContentContract {

    interface View extends BaseView {
        void showSkillTrack(SkillTrack track, List<SkillItem> items, int achievedCount);

        void showEmptyState();
    }

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadSkillTrackContent();
    }
}
