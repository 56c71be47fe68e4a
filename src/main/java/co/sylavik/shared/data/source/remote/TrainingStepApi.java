/*
 * Fetches training steps in the device locale through one of three ContentApi queries and returns
 * them as a list sorted by updatedAt. A non-empty training id takes precedence, in which case
 * lastUpdate is not looked at.
 */
package co.sylavik.shared.data.source.remote;

import co.sylavik.shared.data.source.remote.entities.RemoteTrainingStep;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Fetches the trainingstepss changed since a timestamp (all when -1, or all of one training when an id is given).
 */
public class TrainingStepApi {
    public final ContentApi contentApi;
    public final RemoteFileHelper fileHelper;
    public final String directory = "trainingsteps";

    public TrainingStepApi(ContentApi contentApi) {
        this.contentApi = contentApi;
        this.fileHelper = new RemoteFileHelper(contentApi);
    }

    public final Task<List<? extends RemoteTrainingStep>> getTrainingSteps(String trainingId, long lastUpdate) {
        String language = Utils.getDeviceLocale();
        Task<Map<String, RemoteTrainingStep>> task;
        if (!Strings.isNullOrEmpty(trainingId)) {
            task = contentApi.getTrainingStepsByTraining(language, trainingId);
        } else if (lastUpdate != -1) {
            // Every lastUpdate except -1, including 0, reaches this branch; 0 is sent as 1.
            task = contentApi.getTrainingSteps(language, lastUpdate + 1);
        } else {
            task = contentApi.getTrainingSteps(language);
        }
        // The Task's result map is copied into a new list by sorted, which orders it with
        // Utils.compare on updatedAt; keys are discarded.
        return task.onSuccess(t -> sorted(t.getResult()));
    }

    private static List<? extends RemoteTrainingStep> sorted(Map<String, RemoteTrainingStep> objects) {
        List<RemoteTrainingStep> list = new ArrayList<>(objects.values());
        Collections.sort(list, (a, b) -> Utils.compare(a.getUpdatedAt(), b.getUpdatedAt()));
        return list;
    }
}
