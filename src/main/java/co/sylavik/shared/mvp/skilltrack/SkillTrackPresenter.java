/*
 * Loads one track by id in the background and hands it to the view on the UI thread. attachView
 * and detachView keep the view in a ViewHolder that the callback checks before use.
 */
package co.sylavik.shared.mvp.skilltrack;

import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Task;

/**
 * Loads the journey the journey screen is about.
 */
public class SkillTrackPresenter implements SkillTrackContract.Presenter {
    private final SkillTrackRepository skillTrackRepository;
    private final ViewHolder<SkillTrackContract.View> viewHolder = new ViewHolder<>();

    public SkillTrackPresenter(SkillTrackRepository skillTrackRepository) {
        this.skillTrackRepository = skillTrackRepository;
    }

    @Override
    public void attachView(BaseView view) {
        viewHolder.attach((SkillTrackContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        viewHolder.detach();
    }

    @Override
    public Task<Void> loadTrack(String trackId) {
        return Task.<SkillTrack>callInBackground(() -> skillTrackRepository.findById(trackId)).continueWith(task -> {
            // A track that is not found, or a detached view, leads to no view call; the task still
            // completes with null, so callers cannot tell these cases apart.
            if (task.getResult() != null && viewHolder.isAttached()) {
                viewHolder.getView().showTrackScreen(task.getResult());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
