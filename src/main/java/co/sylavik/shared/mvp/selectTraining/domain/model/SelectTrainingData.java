package co.sylavik.shared.mvp.selectTraining.domain.model;

import co.sylavik.shared.data.Training;

/**
 * A training row of a category: its length, and whether it is on the device or downloading.
 */
public class SelectTrainingData {
    public final Training training;
    public final long duration;
    public final boolean downloaded;
    public final boolean durationHidden;
    public int downloadProgress;

    public SelectTrainingData(Training training, long duration, boolean downloaded, boolean durationHidden) {
        this.training = training;
        this.duration = duration;
        this.downloaded = downloaded;
        this.durationHidden = durationHidden;
    }
}
