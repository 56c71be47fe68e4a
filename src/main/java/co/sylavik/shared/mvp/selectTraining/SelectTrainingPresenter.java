/*
 * loadCategory remembers the category id, fetches the category in the background and shows it on
 * the UI thread. A second background task then builds the training rows. onTrainingUpdated reuses
 * the remembered id to rebuild only the rows. Every view call runs on the UI thread and is skipped
 * when no view is attached.
 */
package co.sylavik.shared.mvp.selectTraining;

import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.TrainingCategory;
import co.sylavik.shared.data.source.TrainingCategoryRepository;
import co.sylavik.shared.data.source.TrainingRepository;
import co.sylavik.shared.data.source.TrainingStepRepository;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.mvp.fasttraining.FastTrainingPresenter;
import co.sylavik.shared.mvp.selectTraining.domain.model.SelectTrainingData;
import co.sylavik.shared.task.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a category and its trainings in the category's order; a training whose steps carry no
 * length hides its duration.
 */
public class SelectTrainingPresenter implements SelectTrainingContract.Presenter {
    final TrainingCategoryRepository trainingCategoryRepository;
    final TrainingRepository trainingRepository;
    final TrainingStepRepository trainingStepRepository;
    final ViewHolder<SelectTrainingContract.View> viewHolder = new ViewHolder<>();
    /**
     * Null until loadCategory runs. It is set on the calling thread before the background work
     * starts, so a later onTrainingUpdated sees it.
     */
    String categoryId;

    public SelectTrainingPresenter(TrainingCategoryRepository trainingCategoryRepository, TrainingRepository trainingRepository,
                                   TrainingStepRepository trainingStepRepository) {
        this.trainingCategoryRepository = trainingCategoryRepository;
        this.trainingRepository = trainingRepository;
        this.trainingStepRepository = trainingStepRepository;
    }

    @Override
    public void bindView(SelectTrainingContract.View view) {
        viewHolder.attach(view);
    }

    @Override
    public void unbindView(SelectTrainingContract.View view) {
        viewHolder.detach();
    }

    @Override
    public Task<Void> loadCategory(String trainingCategoryId) {
        this.categoryId = trainingCategoryId;
        return Task.callInBackground(() -> trainingCategoryRepository.getById(trainingCategoryId)).onSuccess(task -> {
            if (viewHolder.isAttached()) {
                viewHolder.getView().showCategory(task.getResult());
            }
            // The category is passed on so the next link can build the rows even when no view is
            // attached to show the heading.
            return task.getResult();
        }, Task.UI_THREAD_EXECUTOR).onSuccessTask(task -> showTrainings(task.getResult()));
    }

    private Task<Void> showTrainings(TrainingCategory category) {
        return Task.callInBackground(() -> {
            List<SelectTrainingData> data = new ArrayList<>();
            // Rows follow the order that trainingIds returns. Ids with no stored training are
            // skipped, so there can be fewer rows than ids.
            for (String id : FastTrainingPresenter.trainingIds(category)) {
                Training training = trainingRepository.getById(id);
                if (training != null) {
                    // A total of 0 sets durationHidden; for example, a training whose steps add up
                    // to 0 shows no length.
                    long duration = trainingStepRepository.getTotalDuration(id);
                    // A stored training opens: its own screen downloads its files when its start button asks.
                    data.add(new SelectTrainingData(training, duration, true, duration == 0));
                }
            }
            return data;
        }).onSuccess(task -> {
            if (viewHolder.isAttached()) {
                viewHolder.getView().showTrainingData(task.getResult());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> onTrainingUpdated(Training training) {
        // Before any loadCategory call there is nothing to refresh, so this completes with null at
        // once.
        if (categoryId == null) {
            return Task.forResult(null);
        }
        // The training argument is not read. All rows of the remembered category are rebuilt, and
        // the category heading is not shown again.
        return Task.callInBackground(() -> trainingCategoryRepository.getById(categoryId)).onSuccessTask(task -> showTrainings(task.getResult()));
    }
}
