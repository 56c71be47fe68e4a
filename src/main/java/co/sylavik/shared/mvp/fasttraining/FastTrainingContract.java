/*
 * Contract for the training catalogue: the presenter loads categories for the view. Unlike the
 * BasePresenter contracts, it declares its own attach and detach.
 */
package co.sylavik.shared.mvp.fasttraining;

import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.fasttraining.domain.model.TrainingCategoryData;
import co.sylavik.shared.task.Task;

import java.util.List;

/**
 * Contract between the training catalogue and its presenter.
 */
public interface FastTrainingContract {
    interface View extends BaseView {
        void showCategories(List<TrainingCategoryData> categories);

        String getFragmentName();
    }

    interface Presenter {
        void attach(View view);

        void detach(View view);

        Task<Void> loadCategories();
    }
}
