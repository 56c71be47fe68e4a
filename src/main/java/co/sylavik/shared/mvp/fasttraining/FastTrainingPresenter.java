/*
 * Reads all training categories in the background, orders them by their position property and
 * pairs each with whether every training id it lists exists in TrainingRepository. The list then
 * goes to the attached view on the UI thread. trainingIds parses the category's id string
 * leniently, and isDownloaded treats a category with no ids as not downloaded.
 */
package co.sylavik.shared.mvp.fasttraining;

import co.sylavik.shared.data.TrainingCategory;
import co.sylavik.shared.data.source.TrainingCategoryRepository;
import co.sylavik.shared.data.source.TrainingRepository;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.mvp.fasttraining.domain.model.TrainingCategoryData;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the training categories in their order; a category counts as downloaded once every
 * training it names is stored.
 */
public class FastTrainingPresenter implements FastTrainingContract.Presenter {
    final TrainingCategoryRepository trainingCategoryRepository;
    final TrainingRepository trainingRepository;
    final ViewHolder<FastTrainingContract.View> viewHolder = new ViewHolder<>();

    public FastTrainingPresenter(TrainingCategoryRepository trainingCategoryRepository, TrainingRepository trainingRepository) {
        this.trainingCategoryRepository = trainingCategoryRepository;
        this.trainingRepository = trainingRepository;
    }

    @Override
    public void attach(FastTrainingContract.View view) {
        viewHolder.attach(view);
    }

    @Override
    public void detach(FastTrainingContract.View view) {
        // Drops whatever view is held; the argument is not compared with it.
        viewHolder.detach();
    }

    public static List<String> trainingIds(TrainingCategory category) {
        String ids = category.get(TrainingCategory.trainingIdsProperty);
        List<String> result = new ArrayList<>();
        if (!Strings.isNullOrEmpty(ids)) {
            // Splits on runs of whitespace, commas, brackets and double quotes, so ["a1", "b2"]
            // gives a leading empty piece, a1 and b2; the empty piece is skipped below, leaving
            // [a1, b2].
            for (String id : ids.split("[\\s,\\[\\]\"]+")) {
                if (!id.isEmpty()) {
                    result.add(id);
                }
            }
        }
        return result;
    }

    boolean isDownloaded(TrainingCategory category) {
        List<String> ids = trainingIds(category);
        for (String id : ids) {
            // One missing training is enough to report the category as not downloaded.
            if (trainingRepository.getById(id) == null) {
                return false;
            }
        }
        // A category listing no ids reaches here with an empty list and counts as not downloaded.
        return !ids.isEmpty();
    }

    @Override
    public Task<Void> loadCategories() {
        return Task.callInBackground(() -> {
            // Copied so that sorting never reorders the list the repository returned.
            List<TrainingCategory> categories = new ArrayList<>(trainingCategoryRepository.getAll());
            // Collections.sort is stable, so categories with equal positions keep repository
            // order.
            Collections.sort(categories, (a, b) -> Integer.compare(position(a), position(b)));
            List<TrainingCategoryData> data = new ArrayList<>();
            for (TrainingCategory category : categories) {
                data.add(new TrainingCategoryData(category, isDownloaded(category)));
            }
            return data;
        }).onSuccess(task -> {
            if (viewHolder.isAttached()) {
                viewHolder.getView().showCategories(task.getResult());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    private static int position(TrainingCategory category) {
        Integer position = category.get(TrainingCategory.positionProperty);
        // A category without a position sorts after every positioned one.
        return position == null ? Integer.MAX_VALUE : position;
    }
}
