/*
 * Reads trainings, a single training and training categories for the device locale through
 * ContentApi. Training lists come back sorted by updatedAt; categories keep the order the map's
 * values iterate in, and a single training is returned as fetched.
 */
package co.sylavik.shared.data.source.remote;

import co.sylavik.shared.data.source.remote.entities.RemoteTraining;
import co.sylavik.shared.data.source.remote.entities.RemoteTrainingCategory;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Fetches the trainings and their categories changed since a timestamp (all when -1).
 */
public class TrainingApi {
    public final ContentApi contentApi;
    public final RemoteFileHelper fileHelper;
    public final String directory = "trainings";

    public TrainingApi(ContentApi contentApi) {
        this.contentApi = contentApi;
        this.fileHelper = new RemoteFileHelper(contentApi);
    }

    public final Task<List<? extends RemoteTraining>> getTrainings(long lastUpdate) {
        String language = Utils.getDeviceLocale();
        // -1 selects the unfiltered query; any other lastUpdate, such as 2000, is sent as 2001.
        Task<Map<String, RemoteTraining>> task = lastUpdate != -1 ? contentApi.getTrainings(language, lastUpdate + 1) : contentApi.getTrainings(language);
        return task.onSuccess(t -> {
            List<RemoteTraining> list = new ArrayList<>(t.getResult().values());
            // Sorted in place on a fresh copy of the map's values, so the map itself is left
            // untouched.
            Collections.sort(list, (a, b) -> Utils.compare(a.getUpdatedAt(), b.getUpdatedAt()));
            return list;
        });
    }

    public final Task<RemoteTraining> getTraining(String trainingId) {
        // The locale is read on each call rather than kept in a field.
        return contentApi.getTrainingById(Utils.getDeviceLocale(), trainingId);
    }

    public final Task<List<? extends RemoteTrainingCategory>> getTrainingCategories(long lastUpdate) {
        String language = Utils.getDeviceLocale();
        Task<Map<String, RemoteTrainingCategory>> task = lastUpdate != -1 ? contentApi.getTrainingCategories(language, lastUpdate + 1) : contentApi.getTrainingCategories(language);
        // No sort here, unlike getTrainings.
        return task.onSuccess(t -> new ArrayList<>(t.getResult().values()));
    }
}
