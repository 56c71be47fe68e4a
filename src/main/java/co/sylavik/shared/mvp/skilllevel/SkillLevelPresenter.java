/*
 * Loads a single level and hands it to the view on the UI thread. The three load methods differ
 * only in the query they pass to show: by object id, or the goal or content of the track whose id
 * UserStorage holds as current. show runs the query in the background and reports on the UI
 * thread. openGoal finds the goal of a given level's track and asks the view to start it for a
 * result.
 */
package co.sylavik.shared.mvp.skilllevel;

import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Task;

import java.util.concurrent.Callable;

/**
 * Finds the level the skill level screen shows: by id, or the goal or the content of the current
 * journey. A level that can't be found closes the screen.
 */
public class SkillLevelPresenter implements SkillLevelContract.Presenter {
    private final Repositories repositories;
    private final UserStorage userStorage;
    /**
     * Filled by bindView and emptied by unbindView, which detaches whichever view is held.
     */
    private final ViewHolder<SkillLevelContract.View> viewHolder = new ViewHolder<>();

    public SkillLevelPresenter(Repositories repositories, UserStorage userStorage) {
        this.repositories = repositories;
        this.userStorage = userStorage;
    }

    @Override
    public void bindView(SkillLevelContract.View view) {
        viewHolder.attach(view);
    }

    @Override
    public void unbindView(SkillLevelContract.View view) {
        viewHolder.detach();
    }

    @Override
    public Task<Void> loadSkillLevel(String skillLevelId) {
        return show(() -> repositories.getSkillLevelRepository().findByObjectId(skillLevelId));
    }

    @Override
    public Task<Void> loadCurrentGoal() {
        // The current track id is read inside the callable, so on the background thread when show
        // runs it.
        return show(() -> repositories.getSkillLevelRepository().findGoalBySkillTrackId(userStorage.getCurrentSkillTrackId()));
    }

    @Override
    public Task<Void> loadCurrentContent() {
        return show(() -> repositories.getSkillLevelRepository().findContentBySkillTrackId(userStorage.getCurrentSkillTrackId()));
    }

    /** Opens the goal of the level's journey on top of this screen. */
    @Override
    public void openGoal(SkillLevel skillLevel) {
        // openGoal returns nothing, so callers get no task to wait on; both the track lookup and
        // the goal query run in the background.
        Task.callInBackground(() -> repositories.getSkillLevelRepository().findGoalBySkillTrackId(SkillLevelSpec.getSkillTrack(skillLevel).getId()))
                .continueWith(task -> {
                    // When the track has no goal the screen is left as it is; unlike show, this
                    // path never calls cancel.
                    if (task.getResult() != null && viewHolder.isAttached()) {
                        viewHolder.getView().startSkillLevelForResult(task.getResult());
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    private Task<Void> show(Callable<SkillLevel> loader) {
        return Task.callInBackground(loader).continueWith(task -> {
            if (!viewHolder.isAttached()) {
                return null;
            }
            // Faults and null results are treated alike: an id with no matching level ends in
            // cancel(), not in an error message.
            if (task.isFaulted() || task.getResult() == null) {
                viewHolder.getView().cancel();
            } else {
                viewHolder.getView().showSkillLevel(task.getResult());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
