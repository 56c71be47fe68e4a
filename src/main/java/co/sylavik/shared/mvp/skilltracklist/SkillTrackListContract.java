/*
 * Contract for the journey list. The presenter loads rows as SkillTrackData together with the
 * tracks and a premium flag, handles a row click, and downloadSkillTrack returns a task of the
 * track for a row. The view shows the list, an in-progress message, a switch-journey dialog or a
 * subscription check, or opens a track.
 */
package co.sylavik.shared.mvp.skilltracklist;

import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.skilltracklist.domain.model.SkillTrackData;
import co.sylavik.shared.task.Task;

import java.util.List;

public interface SkillTrackListContract {

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadSkillTracks();

        void onSkillTrackClicked(SkillTrackData trackData);

        Task<SkillTrack> downloadSkillTrack(SkillTrackData trackData);
    }

    interface View extends BaseView {
        void showTracks(List<SkillTrackData> dataList, List<SkillTrack> trackList, boolean isPremium);

        void showInProgressMessage();

        void showSwitchJourneyDialog(SkillTrackData data);

        void openTrack(SkillTrackData data);

        void checkSubscriptionToStart(SkillTrackData data);

        void requestUpcomingJourneys();
    }
}
