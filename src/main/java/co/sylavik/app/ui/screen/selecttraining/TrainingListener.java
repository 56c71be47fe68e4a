package co.sylavik.app.ui.screen.selecttraining;

import co.sylavik.shared.data.Training;

/**
 * The host of the training list: told when trainings are loaded and when one is picked.
 */
public interface TrainingListener {
    void onTrainingLoaded();

    void openTraining(Training training);
}
