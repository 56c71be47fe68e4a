/*
 * Keeps one TrainingDownloadData per training id in a concurrent map. registerDownload, called by
 * the screen, and download, called by the job, both create the entry when it is missing, so either
 * call can come first. download fetches the remote training and its steps, collects their non-null
 * files and downloads them one by one, reporting the share done after each file. It then saves the
 * training as downloaded and gives it, with its locally stored steps, to the registered listener.
 * The map entry is removed when download ends, whether it succeeds or throws.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.TrainingStep;
import co.sylavik.shared.data.enums.DownloadState;
import co.sylavik.shared.data.source.TrainingRepository;
import co.sylavik.shared.data.source.TrainingStepRepository;
import co.sylavik.shared.data.source.remote.TrainingApi;
import co.sylavik.shared.data.source.remote.TrainingStepApi;
import co.sylavik.shared.data.source.remote.entities.RemoteFile;
import co.sylavik.shared.data.source.remote.entities.RemoteTraining;
import co.sylavik.shared.data.source.remote.entities.RemoteTrainingStep;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.ImmutablePair;
import co.sylavik.shared.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks the trainings being downloaded and tells the screen that registered for one how far it
 * got and when it is done. The download itself runs as a scheduled job that calls download.
 */
public class TrainingDownloadManager {
    final TrainingRepository trainingRepository;
    final TrainingStepRepository trainingStepRepository;
    final TrainingApi trainingApi;
    final TrainingStepApi trainingStepApi;
    final FileStorage fileStorage;
    public final TrainingDownloadScheduler downloadScheduler;
    /**
     * Keyed by training id. An entry lives only from the first registration or download start
     * until download finishes.
     */
    public final Map<String, TrainingDownloadData> downloads = new ConcurrentHashMap<>();

    public TrainingDownloadManager(TrainingRepository trainingRepository, TrainingStepRepository trainingStepRepository,
                                   TrainingApi trainingApi, TrainingStepApi trainingStepApi, FileStorage fileStorage,
                                   TrainingDownloadScheduler downloadScheduler) {
        this.trainingRepository = trainingRepository;
        this.trainingStepRepository = trainingStepRepository;
        this.trainingApi = trainingApi;
        this.trainingStepApi = trainingStepApi;
        this.fileStorage = fileStorage;
        this.downloadScheduler = downloadScheduler;
    }

    public Task<Void> registerDownload(String trainingId, Progress listener) {
        TrainingDownloadData data = downloads.get(trainingId);
        if (data == null) {
            data = new TrainingDownloadData();
            downloads.put(trainingId, data);
        }
        // Replaces any listener registered earlier for this training, so only the last screen
        // hears of the progress.
        data.progressListener = listener;
        // Registration finishes at once; the download itself is started elsewhere through the
        // scheduler.
        return Task.forResult(null);
    }

    public Task<Training> loadTraining(String trainingId) {
        return Task.callInBackground(() -> trainingRepository.getById(trainingId));
    }

    /**
     * Downloads the files of the training and its steps (sound track, images, sounds), counting
     * files for progress, then marks the training downloaded. Runs on the job's thread.
     */
    public void download(String trainingId) throws Exception {
        TrainingDownloadData data = downloads.get(trainingId);
        if (data == null) {
            data = new TrainingDownloadData();
            downloads.put(trainingId, data);
        }
        try {
            RemoteTraining remoteTraining = Utils.awaitResult(trainingApi.getTraining(trainingId));
            List<RemoteFile> files = new ArrayList<>();
            Collections.addAll(files, remoteTraining.getImageFile(), remoteTraining.getBigImageFile(), remoteTraining.getSoundTrackFile());
            for (RemoteTrainingStep step : Utils.awaitResult(trainingStepApi.getTrainingSteps(trainingId, -1))) {
                Collections.addAll(files, step.getImageFile(), step.getSoundFile());
            }
            // Removes every null, so files that the training or a step does not have are neither
            // counted nor downloaded.
            files.removeAll(Collections.singleton(null));
            // Progress is counted in files, not bytes.
            data.totalSize = files.size();
            for (RemoteFile file : files) {
                trainingApi.fileHelper.download(file);
                data.downloadedSize++;
                // With 8 files, the report after the third file is 3 * 100 / 8 = 37 percent.
                data.reportProgress();
            }
            Training training = trainingRepository.getById(trainingId);
            training.setDownloadState(DownloadState.DOWNLOADED);
            trainingRepository.save(training);
            // If no screen registered, the training is still marked downloaded, but nobody is
            // told.
            if (data.progressListener != null) {
                data.progressListener.onTrainingLoaded(new ImmutablePair<>(training, trainingStepRepository.getStepsForTraining(trainingId)));
            }
        } finally {
            // Runs even when a fetch or file download throws, so a later registration or retry
            // starts with fresh counters.
            downloads.remove(trainingId);
        }
    }

    public static class TrainingDownloadData {
        public long totalSize;
        public long downloadedSize;
        public Progress progressListener;

        void reportProgress() {
            // With no files, totalSize stays 0 and no progress is reported, which also avoids
            // dividing by zero.
            if (progressListener != null && totalSize != 0L) {
                progressListener.onProgress(downloadedSize * 100L / totalSize);
            }
        }
    }

    public interface Progress {
        void onProgress(long percentage);

        void onTrainingLoaded(ImmutablePair<Training, List<TrainingStep>> trainings);
    }
}
