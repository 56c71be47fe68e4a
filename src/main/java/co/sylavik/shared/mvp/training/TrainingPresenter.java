/*
 * Drives the training screen around one shared TrainingData snapshot. loadTraining builds the
 * snapshot off the UI thread from the repositories and the download manager, stores it in
 * trainingData, then shows it on the UI thread. The refresh, download and remove-download flows
 * change that same snapshot and push it to the view again, so a load must have finished before
 * them. As the download manager's progress listener it relays percentages to the view.
 * onTrainingLoaded rebuilds the snapshot from a given training and step list and shows it as
 * completed, and onStop unhooks the listener from the current training's download entry.
 */
package co.sylavik.shared.mvp.training;

import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.TrainingStep;
import co.sylavik.shared.data.enums.DownloadState;
import co.sylavik.shared.data.source.TrainingRepository;
import co.sylavik.shared.data.source.TrainingStepRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.TrainingDownloadManager;
import co.sylavik.shared.mvp.training.domain.model.TrainingData;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.ImmutablePair;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.Ordering;
import com.google.common.primitives.Ints;

import java.util.Collections;
import java.util.List;

public class TrainingPresenter extends TrainingContract.Presenter implements TrainingDownloadManager.Progress {

    final TrainingRepository trainingRepository;
    final TrainingStepRepository trainingStepRepository;
    final UserStorage userStorage;
    final TrainingDownloadManager downloadManager;
    final PremiumManager premiumManager;

    /**
     * Written by the background builders and read by the UI-thread callbacks; null until a load
     * has finished.
     */
    TrainingData trainingData;
    /**
     * Kept so onStop can find this training's entry in the download manager.
     */
    String trainingId;

    public TrainingPresenter(TrainingRepository trainingRepository,
                             TrainingStepRepository trainingStepRepository,
                             UserStorage userStorage,
                             TrainingDownloadManager downloadManager,
                             PremiumManager premiumManager) {
        this.trainingRepository = trainingRepository;
        this.trainingStepRepository = trainingStepRepository;
        this.userStorage = userStorage;
        this.downloadManager = downloadManager;
        this.premiumManager = premiumManager;
    }

    @Override
    protected final void onStart() {
    }

    @Override
    public final Task<Void> loadTraining(String trainingId) {
        this.trainingId = trainingId;
        // onSuccess skips onTrainingPrepared if loading fails, so the view is not updated and the
        // returned task carries the error.
        return Task.callInBackground(() -> loadTrainingData(trainingId))
                .onSuccess(this::onTrainingPrepared, Task.UI_THREAD_EXECUTOR);
    }

    private Object loadTrainingData(String trainingId) throws Exception {
        Training training = trainingRepository.getById(trainingId);
        List<TrainingStep> trainingSteps = trainingStepRepository.getStepsForTraining(training.getId());
        long duration = trainingStepRepository.getTotalDuration(training.getId());
        // A training counts as downloading only when the manager holds an entry for it and it is
        // not already marked DOWNLOADED.
        boolean isDownloading = downloadManager.downloads.containsKey(trainingId) && training.getDownloadState() != DownloadState.DOWNLOADED;
        long downloadProgress = 0;
        if (isDownloading) {
            if (downloadManager.downloads.containsKey(trainingId)) {
                TrainingDownloadManager.TrainingDownloadData downloadData = downloadManager.downloads.get(trainingId);
                // The zero check avoids a division by zero, so progress stays 0 until the total
                // size is known; 30 of 120 bytes gives 30 * 100 / 120 = 25.
                if (downloadData.totalSize != 0L) {
                    downloadProgress = downloadData.downloadedSize * 100L / downloadData.totalSize;
                }
            }
        }
        // Valid means at least one step is untimed, so an empty step list is never valid.
        boolean isTrainingValid = FluentIterable.from(trainingSteps).firstMatch(TrainingStep::isUntimed).isPresent();
        trainingData = new TrainingData(training, trainingSteps, isTrainingValid, duration, userStorage.isPremium(), isDownloading, downloadProgress);
        return null;
    }

    private Void onTrainingPrepared(Task task) throws Exception {
        if (viewHolder.isAttached()) {
            viewHolder.getView().show(trainingData);
        }

        // Hooks this presenter up as the listener for a download that was already running when the
        // screen loaded.
        if (trainingData.isDownloading) {
            downloadManager.registerDownload(trainingData.training.getId(), this);
        }

        return null;
    }

    @Override
    public final Task<Void> refreshTraining(String trainingId) {
        // setTraining runs only when the reload succeeds, but onTrainingRefreshed runs on the UI
        // thread either way, so a failed reload shows the previous snapshot again.
        return downloadManager.loadTraining(trainingId)
                .onSuccess(this::setTraining)
                .continueWith(this::onTrainingRefreshed, Task.UI_THREAD_EXECUTOR);
    }

    private Object setTraining(Task task) throws Exception {
        trainingData.training = (Training) task.getResult();
        return null;
    }

    private Void onTrainingRefreshed(Task task) throws Exception {
        if (viewHolder.isAttached()) {
            viewHolder.getView().updateTrainingData(trainingData);
        }

        return null;
    }

    @Override
    public final Task<Void> downloadTraining(String trainingId) {
        // The download is scheduled only after registration succeeds, and scheduleDownload sets
        // isDownloading before the view is updated; if registration fails, the view is still
        // refreshed with unchanged data.
        return downloadManager.registerDownload(trainingId, this)
                .onSuccess(task -> scheduleDownload(trainingId, task))
                .continueWith(this::onDownloadStarted, Task.UI_THREAD_EXECUTOR);
    }

    private Object scheduleDownload(String trainingId, Task task) throws Exception {
        downloadManager.downloadScheduler.schedule(trainingId);
        trainingData.isDownloading = true;
        return null;
    }

    private Void onDownloadStarted(Task task) throws Exception {
        if (viewHolder.isAttached()) {
            viewHolder.getView().updateTrainingData(trainingData);
        }

        return null;
    }

    @Override
    public final Task<Void> removeDownload(String trainingId) {
        // The downloaded state goes back to none, so the training is fetched again before it plays.
        return Task.callInBackground(() -> clearDownload(trainingId))
                .continueWith(this::onDownloadRemoved, Task.UI_THREAD_EXECUTOR);
    }

    private Object clearDownload(String trainingId) throws Exception {
        Training training = trainingRepository.getById(trainingId);
        training.setDownloadState(DownloadState.NONE);
        trainingRepository.save(training);
        // Only the training in the snapshot is replaced; the steps and the isDownloading flag keep
        // their values.
        trainingData.training = training;
        return null;
    }

    private Void onDownloadRemoved(Task task) throws Exception {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showDownloadRemoved(trainingData);
        }
        return null;
    }

    @Override
    public final void onProgress(long percentage) {
        // The view update is run on the UI thread executor, whichever thread delivers the progress
        // callback.
        Task.call(() -> showProgress(percentage), Task.UI_THREAD_EXECUTOR);
    }

    private Object showProgress(long percentage) throws Exception {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showDownloadProgress(percentage);
        }

        return null;
    }

    @Override
    public final void onResume() {
        // Shows the current snapshot again on the UI thread without reloading anything.
        Task.call(this::refreshView, Task.UI_THREAD_EXECUTOR);
    }

    private Object refreshView() throws Exception {
        if (viewHolder.isAttached()) {
            viewHolder.getView().updateTrainingData(trainingData);
        }
        return null;
    }

    @Override
    public final void onTrainingLoaded(ImmutablePair<Training, List<TrainingStep>> trainings) {
        Task.callInBackground(() -> buildTrainingData(trainings))
                .continueWith(task -> onTrainingDataBuilt(task), Task.UI_THREAD_EXECUTOR);
    }

    private Object buildTrainingData(ImmutablePair<Training, List<TrainingStep>> trainings) throws Exception {
        Training training = trainings.left;
        List<TrainingStep> trainingSteps = trainings.right;
        long duration = 0;
        // The duration is summed from the given steps here, while loadTrainingData asks the step
        // repository for it.
        for (TrainingStep trainingStep : trainingSteps) {
            duration += trainingStep.getDuration();
        }
        // Sorts the given list in place by ascending position; a null position would throw when it
        // is unboxed.
        Collections.sort(trainingSteps, new Ordering<TrainingStep>() {
            @Override
            public int compare(TrainingStep left, TrainingStep right) {
                return Ints.compare(left.getPosition().intValue(), right.getPosition().intValue());
            }
        });
        boolean isTrainingValid = FluentIterable.from(trainingSteps).firstMatch(TrainingStep::isUntimed).isPresent();
        // isDownloading is false and progress 0 because this path builds the completed state.
        trainingData = new TrainingData(training, trainingSteps, isTrainingValid, duration, userStorage.isPremium(), false, 0);
        return null;
    }

    private Object onTrainingDataBuilt(Task task) throws Exception {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showDownloadCompleted(trainingData);
        }

        return null;
    }

    @Override
    protected final void onStop() {
        // Only the listener on the manager's entry is cleared, so progress stops reaching this
        // presenter while the entry itself stays in the map.
        if (downloadManager.downloads.containsKey(trainingId)) {
            downloadManager.downloads.get(trainingId).progressListener = null;
        }
    }
}
