/*
 * Declares the screen for one training category: the presenter loads the category by its string
 * id, and the view receives the category and its list of training rows through separate calls.
 */
package co.sylavik.shared.mvp.selectTraining;

import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.TrainingCategory;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.selectTraining.domain.model.SelectTrainingData;
import co.sylavik.shared.task.Task;

import java.util.List;

/**
 * Contract between the trainings of one category and their presenter.
 */
public interface SelectTrainingContract {
    interface View extends BaseView {
        void showCategory(TrainingCategory item);

        void showTrainingData(List<SelectTrainingData> trainingsData);
    }

    interface Presenter {
        void bindView(View view);

        void unbindView(View view);

        Task<Void> loadCategory(String trainingCategoryId);

        /**
         * In SelectTrainingPresenter, this rebuilds every row of the last loaded category rather
         * than just the given training.
         */
        Task<Void> onTrainingUpdated(Training training);
    }
}
