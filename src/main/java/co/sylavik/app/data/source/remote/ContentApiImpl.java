/*
 * Fetches versioned content collections and media files. Every collection getter first resolves a
 * content minor version through fetchMinorVersion, which asks the server for the available
 * versions, picks the highest and caches it in minorVersion. The getter then builds a collection
 * URL for that version from the config provider and hands it to ContentService. The version fetch
 * is shared: concurrent callers chain onto the single pending minorVersionTask, and a failed fetch
 * clears it so the next call retries. downloadFile prefers a copy bundled in the app's assets over
 * a network download and records the result on the RemoteFile, which getCachedFileUrl later copies
 * into a resource folder and turns into a file URL.
 */
package co.sylavik.app.data.source.remote;

import android.content.Context;

import co.sylavik.app.util.IOUtils;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.source.remote.ApiException;
import co.sylavik.shared.data.source.remote.ContentApi;
import co.sylavik.shared.data.source.remote.ContentConfigProvider;
import co.sylavik.shared.data.source.remote.DownloadProgressListener;
import co.sylavik.shared.data.source.remote.entities.RemoteFile;
import co.sylavik.shared.data.source.remote.entities.RemoteHabit;
import co.sylavik.shared.data.source.remote.entities.RemoteRingtone;
import co.sylavik.shared.data.source.remote.entities.RemoteSkill;
import co.sylavik.shared.data.source.remote.entities.RemoteSkillGoal;
import co.sylavik.shared.data.source.remote.entities.RemoteSkillLevel;
import co.sylavik.shared.data.source.remote.entities.RemoteSkillTrack;
import co.sylavik.shared.data.source.remote.entities.RemoteTip;
import co.sylavik.shared.data.source.remote.entities.RemoteTraining;
import co.sylavik.shared.data.source.remote.entities.RemoteTrainingCategory;
import co.sylavik.shared.data.source.remote.entities.RemoteTrainingStep;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.task.TaskCompletionSource;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public class ContentApiImpl implements ContentApi {

    private final ContentService contentService;
    private final DownloadApi    downloadApi;
    /**
     * Used both to turn bundled assets into local files and to hold the resource folders that
     * getCachedFileUrl copies into.
     */
    private final FileStorage    fileStorage;
    private final ContentConfigProvider configProvider;
    /**
     * Used for the asset lookups in downloadFile and for the cache directory that network
     * downloads are written to.
     */
    private       Context        context;

    /**
     * Highest minor version seen so far. It stays null until a version fetch succeeds, after which
     * fetchMinorVersion answers from it without any request. It is not keyed by contentId, so once
     * set it is reused whatever contentId later callers pass.
     */
    private Integer      minorVersion;
    /**
     * The shared version request together with its parsing continuation. It is non-null while a
     * fetch is pending or after one succeeded. Each failure path sets it back to null, so a later
     * call starts a new request instead of chaining onto a failed one.
     */
    private Task<Integer> minorVersionTask;

    public ContentApiImpl(Context context, ContentService contentService, DownloadApi downloadApi, FileStorage fileStorage, ContentConfigProvider configProvider) {
        this.context = context;
        this.contentService = contentService;
        this.downloadApi = downloadApi;
        this.fileStorage = fileStorage;
        this.configProvider = configProvider;
    }

    /**
     * Resolves the minor version in one of three ways, chosen by the two fields: start a request
     * when neither is set, wait on the pending request when only the task is set, or answer at
     * once from the cached value. Each call gets its own TaskCompletionSource, so callers never
     * share a returned task, and contentId matters only when a new request is started.
     */
    private Task<Integer> fetchMinorVersion(final String contentId) {
        final TaskCompletionSource<Integer> completionSource = new TaskCompletionSource<>();
        if (minorVersion == null && minorVersionTask == null) {
            // The shallow suffix asks only for the top-level keys, which are the version numbers;
            // the values of the returned map are never read.
            final String url = configProvider.getConfig().buildUrlForMinorVersionFetch(contentId, ".json?shallow=true");
            minorVersionTask = contentService.getMinorVersion(url).continueWith(new Continuation<Map<String, String>, Integer>() {
                @Override
                public Integer then(Task<Map<String, String>> task) throws Exception {
                    // Network or parse failure: the caller's task fails with an ApiException
                    // wrapping the cause, and the task field is cleared so a later call can retry.
                    if (task.isFaulted()) {
                        Ln.e("ContentApiImpl", task.getError(), "Failed to get minor version minorVersionFetchUrl=[ " + url + " ]");
                        final ApiException exception = new ApiException("Failed to get minor version minorVersionFetchUrl=[ " + url + " ]", task.getError());
                        completionSource.setError(exception);
                        minorVersionTask = null;
                    } else if (task.getResult() == null || task.getResult().isEmpty()) {
                        Ln.e("ContentApiImpl", task.getError(), "Failed to get minor version (empty result) minorVersionFetchUrl=[ " + url + " ]");
                        final ApiException exception = new ApiException("Failed to get minor version (empty result) minorVersionFetchUrl=[ " + url + " ]", task.getError());
                        completionSource.setError(exception);
                        minorVersionTask = null;
                    } else {
                        Ln.i("ContentApiImpl", "Versions :" + task.getResult().keySet().toString());
                        // Keys are parsed to integers before the maximum is taken, so numbers
                        // compare numerically. For keys "3", "12" and "7" the result is 12,
                        // whereas comparing the strings would pick "7".
                        minorVersion = (Integer) Ordering.natural().max(Iterables.transform(task.getResult().keySet(),
                                (Function<String, Integer>) s -> Integer.parseInt(s)));
                        completionSource.setResult(minorVersion);
                        // Returning the version makes it the result of minorVersionTask, which is
                        // what later callers in the second branch read.
                        return minorVersion;
                    }
                    // Both failure paths end here, so minorVersionTask completes with a null
                    // result rather than faulting. Callers chained onto it see that null and
                    // report it through the empty-result branch.
                    return null;
                }
            });
        } else if (minorVersion == null) {
            minorVersionTask.continueWith(new Continuation<Integer, Integer>() {
                @Override
                public Integer then(Task<Integer> task) throws Exception {
                    if (task.isFaulted()) {
                        Ln.e("ContentApiImpl", task.getError(), "Failed to get minor version");
                        completionSource.setError(new ApiException("Failed to get minor version", task.getError()));
                        minorVersionTask = null;
                    } else if (task.getResult() == null) {
                        Ln.e("ContentApiImpl", task.getError(), "Failed to get minor version (empty result)");
                        completionSource.setError(new ApiException("Failed to get minor version (empty result)", task.getError()));
                        minorVersionTask = null;
                    } else {
                        // Stores the same value the first continuation has already cached.
                        minorVersion = task.getResult();
                        completionSource.setResult(minorVersion);
                    }
                    return null;
                }
            });
        } else {
            // Cached path: the returned task is already complete, so the getters' continuations
            // run without any version request.
            completionSource.setResult(minorVersion);
        }

        return completionSource.task;
    }

    @Override
    public final void downloadFile(RemoteFile remoteFile) throws ApiException {
        downloadFile(remoteFile, null);
    }

    @Override
    public final void downloadFile(RemoteFile remoteFile, DownloadProgressListener listener) throws ApiException {
        // Nothing to fetch: returns without throwing and without touching the cached file. A file
        // that was never downloaded therefore stays without one, and getCachedFileUrl returns null
        // for it.
        if (remoteFile == null || Strings.isNullOrEmpty(remoteFile.getUrl())) {
            return;
        }
        //Search in local bundle
        Optional<InputStream> bundledFile = IOUtils.openOptionalAsset(context, "app_tracks", remoteFile.getName());
        if (!bundledFile.isPresent()) {
            bundledFile = IOUtils.openOptionalAsset(context, "app_habits", remoteFile.getName());
        }
        if (!bundledFile.isPresent()) {
            bundledFile = IOUtils.openOptionalAsset(context, "app_training", remoteFile.getName());
        }
        // The asset folders are checked by file name in the order app_tracks, app_habits,
        // app_training, and an earlier folder takes precedence. A later folder is opened only
        // when no earlier folder has the file.
        File file;
        if (bundledFile.isPresent()) {
            // A bundled asset stream is handed to fileStorage with the remote file's name to get a
            // local File. The URL is not used on this path, so no download happens.
            file = fileStorage.createFile(bundledFile.get(), remoteFile.getName());
            if (listener != null) {
                file.length();
            }
        } else {
            // Network path: the file is written under the app cache directory. The listener
            // overload is used only when a listener was given.
            if (listener != null) {
                file = downloadApi.download(remoteFile.getUrl(), context.getCacheDir().getAbsolutePath(), listener);
            } else {
                file = downloadApi.download(remoteFile.getUrl(), context.getCacheDir().getAbsolutePath());
            }
        }
        // Both paths are checked the same way: a File that does not exist on disk is reported as
        // an ApiException instead of being recorded.
        if (!file.exists()) {
            throw new ApiException("Failed to create cache file " + file.getAbsolutePath());
        }
        // Recording the file is what lets getCachedFileUrl work for this RemoteFile afterwards, so
        // downloadFile must run first.
        remoteFile.setCachedFile(file);
    }

    @Override
    public final String getCachedFileUrl(RemoteFile remoteFile, String resourceFolder) {
        if (remoteFile == null || remoteFile.getCachedFile() == null) {
            return null;
        }
        // The folder is created on first use so the copy below has a destination.
        if (!fileStorage.exists(resourceFolder)) {
            fileStorage.createDirectory(resourceFolder);
        }
        // The copy is named after the cached file itself, not after remoteFile.getName().
        final String name = remoteFile.getCachedFile().getName();
        fileStorage.copyFile(remoteFile.getCachedFile(), resourceFolder, name);
        return "file://" + fileStorage.getFile(resourceFolder, name).getPath();
    }

    @Override
    public final Task<Map<String, RemoteHabit>> getHabits(final String contentId, final long startAt) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteHabit>>>() {
            @Override
            public Task<Map<String, RemoteHabit>> then(Task<Integer> task) throws Exception {
                // The URL already carries orderBy="updatedAt", and the service adds startAt as a
                // further query parameter. With startAt 1500 the query becomes
                // orderBy="updatedAt"&startAt=1500, before encoding.
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "habit.json?orderBy=\"updatedAt\"");
                return contentService.getHabits(url, startAt);
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteHabit>> getHabits(final String contentId) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteHabit>>>() {
            @Override
            public Task<Map<String, RemoteHabit>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "habit.json");
                return contentService.getHabits(url);
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteRingtone>> getRingtones(final String contentId, final long startAt) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteRingtone>>>() {
            @Override
            public Task<Map<String, RemoteRingtone>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "ringtone.json?orderBy=\"updatedAt\"");
                return contentService.getRingtones(url, startAt);
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteRingtone>> getRingtones(final String contentId) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteRingtone>>>() {
            @Override
            public Task<Map<String, RemoteRingtone>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "ringtone.json");
                return contentService.getRingtones(url);
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteSkill>> getSkills(final String contentId, final long startAt) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteSkill>>>() {
            @Override
            public Task<Map<String, RemoteSkill>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "skill.json?orderBy=\"updatedAt\"");
                return contentService.getSkills(url, startAt);
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteSkill>> getSkills(final String contentId) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteSkill>>>() {
            @Override
            public Task<Map<String, RemoteSkill>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "skill.json");
                return contentService.getSkills(url);
            }
        });
    }

    /**
     * Filtered fetch: the URL orders by skillTrackId, and the service pairs that ordering with an
     * equalTo value.
     */
    @Override
    public final Task<Map<String, RemoteSkill>> getSkillsBySkillTrack(final String contentId, final String skillTrackId) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteSkill>>>() {
            @Override
            public Task<Map<String, RemoteSkill>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "skill/.json?orderBy=\"skillTrackId\"");
                // The id is wrapped in double quotes so equalTo carries a quoted string literal:
                // skillTrackId abc is sent as "abc".
                return contentService.getSkillsBySkillTrack(url, "\"" + skillTrackId + "\"");
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteSkillGoal>> getSkillGoals(final String contentId, final long startAt) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteSkillGoal>>>() {
            @Override
            public Task<Map<String, RemoteSkillGoal>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "skillGoal.json?orderBy=\"updatedAt\"");
                return contentService.getSkillGoals(url, startAt);
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteSkillGoal>> getSkillGoals(final String contentId) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteSkillGoal>>>() {
            @Override
            public Task<Map<String, RemoteSkillGoal>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "skillGoal.json");
                return contentService.getSkillGoals(url);
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteSkillGoal>> getSkillGoalsBySkillTrack(final String contentId, final String skillTrackId) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteSkillGoal>>>() {
            @Override
            public Task<Map<String, RemoteSkillGoal>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "skillGoal/.json?orderBy=\"skillTrackId\"");
                return contentService.getSkillGoalsBySkillTrack(url, "\"" + skillTrackId + "\"");
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteSkillLevel>> getSkillLevels(final String contentId, final long startAt) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteSkillLevel>>>() {
            @Override
            public Task<Map<String, RemoteSkillLevel>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "skillLevel.json?orderBy=\"updatedAt\"");
                return contentService.getSkillLevels(url, startAt);
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteSkillLevel>> getSkillLevels(final String contentId) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteSkillLevel>>>() {
            @Override
            public Task<Map<String, RemoteSkillLevel>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "skillLevel.json");
                return contentService.getSkillLevels(url);
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteSkillLevel>> getSkillLevelsBySkillTrack(final String contentId, final String skillTrackId) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteSkillLevel>>>() {
            @Override
            public Task<Map<String, RemoteSkillLevel>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "skillLevel/.json?orderBy=\"skillTrackId\"");
                // Same quoting as the other filtered getters; only the collection path and the
                // returned type differ.
                return contentService.getSkillLevelsBySkillTrack(url, "\"" + skillTrackId + "\"");
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteSkillLevel>> getSkillLevelsBySkill(final String contentId, final String skillId) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteSkillLevel>>>() {
            @Override
            public Task<Map<String, RemoteSkillLevel>> then(Task<Integer> task) throws Exception {
                // Same filter shape as the skill-track variants, but ordered by skillId so equalTo
                // is matched against that field.
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "skillLevel/.json?orderBy=\"skillId\"");
                return contentService.getSkillLevelsBySkill(url, "\"" + skillId + "\"");
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteSkillTrack>> getSkillTracks(final String contentId, final long startAt) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteSkillTrack>>>() {
            @Override
            public Task<Map<String, RemoteSkillTrack>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "skillTrack.json?orderBy=\"updatedAt\"");
                return contentService.getSkillTracks(url, startAt);
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteSkillTrack>> getSkillTracks(final String contentId) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteSkillTrack>>>() {
            @Override
            public Task<Map<String, RemoteSkillTrack>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "skillTrack.json");
                return contentService.getSkillTracks(url);
            }
        });
    }

    @Override
    public final Task<RemoteSkillTrack> getSkillTrackById(final String contentId, final  String skillTrackId) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<RemoteSkillTrack>>() {
            @Override
            public Task<RemoteSkillTrack> then(Task<Integer> task) throws Exception {
                // The id goes into the path, and the service returns a single RemoteSkillTrack
                // rather than a map. A skillTrackId of t1 gives the resource skillTrack/t1.json
                // under the versioned base built by buildUrl.
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(),  "skillTrack/" + skillTrackId + ".json");
                return contentService.getSkillTrackById(url);

            }
        });
    }

    @Override
    public final Task<Map<String, RemoteTip>> getTips(final String contentId, final long startAt) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteTip>>>() {
            @Override
            public Task<Map<String, RemoteTip>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "tip.json?orderBy=\"updatedAt\"");
                return contentService.getTips(url, startAt);
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteTip>> getTips(final String contentId) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteTip>>>() {
            @Override
            public Task<Map<String, RemoteTip>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "tip.json");
                return contentService.getTips(url);
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteTraining>> getTrainings(final String contentId, final long startAt) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteTraining>>>() {
            @Override
            public Task<Map<String, RemoteTraining>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "training.json?orderBy=\"updatedAt\"");
                return contentService.getTrainings(url, startAt);
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteTraining>> getTrainings(final String contentId) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteTraining>>>() {
            @Override
            public Task<Map<String, RemoteTraining>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "training.json");
                return contentService.getTrainings(url);
            }
        });
    }

    @Override
    public final Task<RemoteTraining> getTrainingById(final String contentId, final String trainingId) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<RemoteTraining>>() {
            @Override
            public Task<RemoteTraining> then(Task<Integer> task) throws Exception {
                // Same single-record shape as getSkillTrackById, addressing
                // training/<trainingId>.json.
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "training/" + trainingId + ".json");
                return contentService.getTrainingById(url);
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteTrainingStep>> getTrainingSteps(final String contentId, final long startAt) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteTrainingStep>>>() {
            @Override
            public Task<Map<String, RemoteTrainingStep>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "trainingStep.json?orderBy=\"updatedAt\"");
                return contentService.getTrainingSteps(url, startAt);
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteTrainingStep>> getTrainingSteps(final String contentId) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteTrainingStep>>>() {
            @Override
            public Task<Map<String, RemoteTrainingStep>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "trainingStep.json");
                return contentService.getTrainingSteps(url);
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteTrainingStep>> getTrainingStepsByTraining(final String contentId, final String trainingId) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteTrainingStep>>>() {
            @Override
            public Task<Map<String, RemoteTrainingStep>> then(Task<Integer> task) throws Exception {
                // Ordered by trainingId, with the id quoted for equalTo as in the other filtered
                // getters.
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "trainingStep/.json?orderBy=\"trainingId\"");
                return contentService.getTrainingStepsByTraining(url, "\"" + trainingId + "\"");
            }
        });
    }

    @Override
    public final Task<Map<String, RemoteTrainingCategory>> getTrainingCategories(final String contentId) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteTrainingCategory>>>() {
            @Override
            public Task<Map<String, RemoteTrainingCategory>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "trainingCategory.json");
                return contentService.getTrainingCategories(url);
            }
        });
    }

    /**
     * Incremental counterpart of the full category fetch above. It uses the same updatedAt
     * ordering and startAt bound as the other collections.
     */
    @Override
    public final Task<Map<String, RemoteTrainingCategory>> getTrainingCategories(final String contentId, final long startAt) {
        return fetchMinorVersion(contentId).onSuccessTask(new Continuation<Integer, Task<Map<String, RemoteTrainingCategory>>>() {
            @Override
            public Task<Map<String, RemoteTrainingCategory>> then(Task<Integer> task) throws Exception {
                String url = configProvider.getConfig().buildUrl(contentId, task.getResult(), "trainingCategory.json?orderBy=\"updatedAt\"");
                return contentService.getTrainingCategories(url, startAt);
            }
        });
    }
}
