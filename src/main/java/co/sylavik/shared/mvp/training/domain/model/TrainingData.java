package co.sylavik.shared.mvp.training.domain.model;

import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.TrainingStep;

import java.util.List;

/**
 * What the training screen shows: the training and its steps, whether the user may play it, and
 * its download state. A training with a step of no set time (TrainingStep.isUntimed) hides its duration.
 */
public class TrainingData {
    public Training training;
    public final List<TrainingStep> trainingSteps;
    public final boolean hideDuration;
    public final long duration;
    public final boolean premium;
    public final boolean unlocked;
    public boolean isDownloading;
    public final long downloadProgress;

    public TrainingData(Training training, List<TrainingStep> trainingSteps, boolean hasUntimedStep, long duration, Boolean premium,
                        boolean isDownloading, long downloadProgress) {
        this.training = training;
        this.trainingSteps = trainingSteps;
        this.hideDuration = hasUntimedStep;
        this.duration = duration;
        this.premium = premium != null && premium;
        this.unlocked = this.premium || !Boolean.TRUE.equals(training.isPremium());
        this.isDownloading = isDownloading;
        this.downloadProgress = downloadProgress;
    }
}
