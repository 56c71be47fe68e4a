/*
 * Contract for the journey end screen: the view shows the ended track, then opens the track list
 * or closes, as the presenter decides in onShowNextJourneyClicked.
 */
package co.sylavik.shared.mvp.skilltrackend;

import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

public interface SkillTrackEndContract {

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadTrack(String trackId);

        void onShowNextJourneyClicked();
    }

    interface View extends BaseView {
        void showTrack(SkillTrack track);

        void openTrackList();

        void closeScreen();
    }
}
