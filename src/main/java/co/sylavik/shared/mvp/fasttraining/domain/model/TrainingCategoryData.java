package co.sylavik.shared.mvp.fasttraining.domain.model;

import co.sylavik.shared.data.TrainingCategory;

/**
 * A training category tile; it opens only once its trainings are on the device.
 */
public class TrainingCategoryData {
    public final TrainingCategory trainingCategory;
    public final boolean downloaded;

    public TrainingCategoryData(TrainingCategory trainingCategory, boolean downloaded) {
        this.trainingCategory = trainingCategory;
        this.downloaded = downloaded;
    }
}
