/*
 * Splits a guided training screen into a view and a presenter. The presenter loads or refreshes a
 * training by id, downloads it or removes its download, each returning a Task, and reacts to
 * onResume. The view receives the training data and is told about the download's progress,
 * completion, removal or failure.
 */
package co.sylavik.shared.mvp.training;

import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.SimplePresenter;
import co.sylavik.shared.mvp.training.domain.model.TrainingData;
import co.sylavik.shared.task.Task;

/**
 * Contract between a guided training screen and its presenter: show the training, download it and
 * remove its download.
 */
public interface TrainingContract {
    interface View extends BaseView {
        void show(TrainingData data);

        void updateTrainingData(TrainingData data);

        void showDownloadProgress(long progress);

        void showDownloadCompleted(TrainingData data);

        void showDownloadRemoved(TrainingData trainingData);

        void showDownloadFailed();
    }

    abstract class Presenter extends SimplePresenter<View> {
        public abstract Task<Void> loadTraining(String trainingId);

        public abstract Task<Void> refreshTraining(String trainingId);

        public abstract Task<Void> downloadTraining(String trainingId);

        public abstract Task<Void> removeDownload(String trainingId);

        public abstract void onResume();
    }
}
