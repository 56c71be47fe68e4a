/*
 * Declares the calls that fetch app content and its files from the content host. Most fetches
 * return a Task whose result is a map keyed by String. Each collection has an overload with a long
 * startAt and one without. Some fetches narrow a collection by skill track, skill or training, and
 * a few return one entity by id. Every fetch takes contentId first. The file methods download a
 * RemoteFile, optionally reporting progress, and give its cached URL within a resource folder.
 */
package co.sylavik.shared.data.source.remote;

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
import co.sylavik.shared.task.Task;

import java.util.Map;

/**
 * The app content (habits, journeys, trainings, tips...) served by the content host.
 */
public interface ContentApi {
    /**
     * Declared to throw ApiException, so a failed download surfaces at the call itself rather than
     * through a Task.
     */
    void downloadFile(RemoteFile remoteFile) throws ApiException;

    void downloadFile(RemoteFile remoteFile, DownloadProgressListener listener) throws ApiException;

    /**
     * Returns the URL directly, with no Task and no declared exception.
     */
    String getCachedFileUrl(RemoteFile remoteFile, String resourceFolder);

    /**
     * Habits follow the pattern shared by every collection below: one overload with startAt, one
     * without it.
     */
    Task<Map<String, RemoteHabit>> getHabits(String contentId, long startAt);

    Task<Map<String, RemoteHabit>> getHabits(String contentId);

    Task<Map<String, RemoteRingtone>> getRingtones(String contentId, long startAt);

    Task<Map<String, RemoteRingtone>> getRingtones(String contentId);

    Task<Map<String, RemoteSkill>> getSkills(String contentId, long startAt);

    Task<Map<String, RemoteSkill>> getSkills(String contentId);

    /**
     * Narrowed by skill track rather than by startAt; skill levels can also be narrowed by skill.
     */
    Task<Map<String, RemoteSkill>> getSkillsBySkillTrack(String contentId, String skillTrackId);

    Task<Map<String, RemoteSkillGoal>> getSkillGoals(String contentId, long startAt);

    Task<Map<String, RemoteSkillGoal>> getSkillGoals(String contentId);

    Task<Map<String, RemoteSkillGoal>> getSkillGoalsBySkillTrack(String contentId, String skillTrackId);

    Task<Map<String, RemoteSkillLevel>> getSkillLevels(String contentId, long startAt);

    Task<Map<String, RemoteSkillLevel>> getSkillLevels(String contentId);

    Task<Map<String, RemoteSkillLevel>> getSkillLevelsBySkillTrack(String contentId, String skillTrackId);

    Task<Map<String, RemoteSkillLevel>> getSkillLevelsBySkill(String contentId, String skillId);

    Task<Map<String, RemoteSkillTrack>> getSkillTracks(String contentId, long startAt);

    Task<Map<String, RemoteSkillTrack>> getSkillTracks(String contentId);

    /**
     * Returns one entity rather than a map, as getTrainingById does.
     */
    Task<RemoteSkillTrack> getSkillTrackById(String contentId, String skillTrackId);

    Task<Map<String, RemoteTip>> getTips(String contentId, long startAt);

    Task<Map<String, RemoteTip>> getTips(String contentId);

    Task<Map<String, RemoteTraining>> getTrainings(String contentId, long startAt);

    Task<Map<String, RemoteTraining>> getTrainings(String contentId);

    Task<RemoteTraining> getTrainingById(String contentId, String trainingId);

    Task<Map<String, RemoteTrainingStep>> getTrainingSteps(String contentId, long startAt);

    Task<Map<String, RemoteTrainingStep>> getTrainingSteps(String contentId);

    /**
     * Narrowed by training id; the sync of local training steps relies on its own TrainingStepApi,
     * not on this call.
     */
    Task<Map<String, RemoteTrainingStep>> getTrainingStepsByTraining(String contentId, String trainingId);

    Task<Map<String, RemoteTrainingCategory>> getTrainingCategories(String contentId);

    Task<Map<String, RemoteTrainingCategory>> getTrainingCategories(String contentId, long startAt);

}
