/*
 * Loads the ended track for display and, when asked, scans every track in the background to pick
 * the next screen on the UI thread. loadTrack shows nothing when the id matches no track. Both
 * results reach the view only if one is still attached.
 */
package co.sylavik.shared.mvp.skilltrackend;

import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Task;

/**
 * The end of a journey: shows it, then leads to the journey list when another released journey
 * is left to do, or home otherwise.
 */
public class SkillTrackEndPresenter implements SkillTrackEndContract.Presenter {
    private final SkillTrackRepository skillTrackRepository;
    private final ViewHolder<SkillTrackEndContract.View> viewHolder = new ViewHolder<>();

    public SkillTrackEndPresenter(SkillTrackRepository skillTrackRepository) {
        this.skillTrackRepository = skillTrackRepository;
    }

    @Override
    public void attachView(BaseView view) {
        viewHolder.attach((SkillTrackEndContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        viewHolder.detach();
    }

    @Override
    public Task<Void> loadTrack(String trackId) {
        return Task.<SkillTrack>callInBackground(() -> skillTrackRepository.findById(trackId)).continueWith(task -> {
            if (task.getResult() != null && viewHolder.isAttached()) {
                viewHolder.getView().showTrack(task.getResult());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onShowNextJourneyClicked() {
        // The scan's task is not returned, so callers cannot wait for the choice.
        Task.callInBackground(() -> {
            // Stops at the first match: e.g. tracks [completed, released but not completed] give
            // true at the second; an empty list, or one with only completed or unreleased tracks,
            // gives false.
            for (SkillTrack track : skillTrackRepository.getAll()) {
                // isReleased is a Boolean; Boolean.TRUE.equals counts null as not released.
                if (track.getState() != SkillState.COMPLETED && Boolean.TRUE.equals(track.isReleased())) {
                    return true;
                }
            }
            return false;
        }).continueWith(task -> {
            if (viewHolder.isAttached()) {
                if (Boolean.TRUE.equals(task.getResult())) {
                    viewHolder.getView().openTrackList();
                } else {
                    viewHolder.getView().closeScreen();
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
