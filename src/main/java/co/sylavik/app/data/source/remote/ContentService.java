/*
 * Declares the Retrofit GET calls behind the content getters, each returning a Task of the parsed
 * response. Every call takes its full address through @Url, so the caller builds the versioned
 * path and any fixed query such as orderBy, and Retrofit appends the declared @Query parameters to
 * it. Collections come back as maps from string key to record. The by-id calls return a single
 * record, and getMinorVersion returns a map of string keys to string values.
 */
package co.sylavik.app.data.source.remote;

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

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ContentService {

    @GET
    Task<Map<String, RemoteHabit>> getHabits(@Url String url);

    /**
     * startAt is sent as a query parameter alongside whatever query the URL already has, for
     * example after orderBy="updatedAt".
     */
    @GET
    Task<Map<String, RemoteHabit>> getHabits(@Url String url, @Query("startAt") long startAt);

    /**
     * The keys of the returned map are the version numbers that ContentApiImpl parses and takes
     * the maximum of; it does not read the values.
     */
    @GET
    Task<Map<String, String>> getMinorVersion(@Url String url);

    @GET
    Task<Map<String, RemoteRingtone>> getRingtones(@Url String url);

    @GET
    Task<Map<String, RemoteRingtone>> getRingtones(@Url String url, @Query("startAt") long startAt);

    @GET
    Task<Map<String, RemoteSkill>> getSkills(@Url String url);

    @GET
    Task<Map<String, RemoteSkill>> getSkills(@Url String url, @Query("startAt") long startAt);

    /**
     * equalTo carries the value exactly as passed. ContentApiImpl supplies it already wrapped in
     * double quotes.
     */
    @GET
    Task<Map<String, RemoteSkill>> getSkillsBySkillTrack(@Url String url, @Query("equalTo") String skillTrackId);

    @GET
    Task<Map<String, RemoteSkillGoal>> getSkillGoals(@Url String url);

    @GET
    Task<Map<String, RemoteSkillGoal>> getSkillGoals(@Url String url, @Query("startAt") long startAt);

    @GET
    Task<Map<String, RemoteSkillGoal>> getSkillGoalsBySkillTrack(@Url String url, @Query("equalTo") String skillTrackId);

    @GET
    Task<Map<String, RemoteSkillLevel>> getSkillLevels(@Url String url);

    @GET
    Task<Map<String, RemoteSkillLevel>> getSkillLevels(@Url String url, @Query("startAt") long startAt);

    @GET
    Task<Map<String, RemoteSkillLevel>> getSkillLevelsBySkillTrack(@Url String url, @Query("equalTo") String skillTrackId);

    @GET
    Task<Map<String, RemoteSkillLevel>> getSkillLevelsBySkill(@Url String url, @Query("equalTo") String skillId);

    @GET
    Task<Map<String, RemoteSkillTrack>> getSkillTracks(@Url String url);

    @GET
    Task<Map<String, RemoteSkillTrack>> getSkillTracks(@Url String url, @Query("startAt") long startAt);

    /**
     * Returns one record rather than a map, for a URL that names that record's own path.
     */
    @GET
    Task<RemoteSkillTrack> getSkillTrackById(@Url String url);

    @GET
    Task<Map<String, RemoteTip>> getTips(@Url String url);

    @GET
    Task<Map<String, RemoteTip>> getTips(@Url String url, @Query("startAt") long startAt);

    @GET
    Task<Map<String, RemoteTraining>> getTrainings(@Url String url);

    @GET
    Task<Map<String, String>> getTrainingsIds(@Url String url);

    @GET
    Task<Map<String, RemoteTraining>> getTrainings(@Url String url, @Query("startAt") long startAt);

    @GET
    Task<Map<String, RemoteTrainingStep>> getTrainingSteps(@Url String url);

    @GET
    Task<Map<String, RemoteTrainingStep>> getTrainingSteps(@Url String url, @Query("startAt") long startAt);

    /**
     * Same equalTo convention as the skill filters, used with a URL ordered by trainingId.
     */
    @GET
    Task<Map<String, RemoteTrainingStep>> getTrainingStepsByTraining(@Url String url, @Query("equalTo") String trainingId);

    @GET
    Task<RemoteTraining> getTrainingById(@Url String url);

    @GET
    Task<Map<String, RemoteTrainingCategory>> getTrainingCategories(@Url String url);

    @GET
    Task<Map<String, RemoteTrainingCategory>> getTrainingCategories(@Url String url, @Query("startAt") long startAt);
}
