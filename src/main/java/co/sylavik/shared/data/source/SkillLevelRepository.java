/*
 * Reads skill levels from the local SquidDB database and brings them in line with the remote level
 * list. Single-row finders wrap fetchByCriterion in attachRelations, and list finders go through
 * readAll, which calls attachRelations per row, so each returned level carries its goal and skill
 * under transitory keys; the skill in turn carries its track from SkillRepository. sync picks a
 * timestamp for SkillLevelApi.getSkillLevels and hands the fetched list to applyRemoteLevels,
 * which downloads files, deletes and writes rows, and finally passes possibly stale file paths to
 * FileStorage. Several get/find methods are plain aliases of the queries above them.
 */
package co.sylavik.shared.data.source;

import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.enums.SkillLevelType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.remote.ApiException;
import co.sylavik.shared.data.source.remote.SkillLevelApi;
import co.sylavik.shared.data.source.remote.entities.RemoteSkillLevel;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.ImmutablePair;
import co.sylavik.shared.util.Strings;

import com.google.common.base.Enums;
import com.yahoo.squidb.data.DataChangedNotifier;
import com.yahoo.squidb.data.SquidCursor;
import com.yahoo.squidb.sql.Criterion;
import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class SkillLevelRepository {

    private static final String TAG = "SkillLevelRepository";

    public final Database database;

    /**
     * Besides fetching levels, its fileHelper and directory are used by applyRemoteLevels to
     * download files and build stored paths.
     */
    public final SkillLevelApi api;

    private final FileStorage fileStorage;
    private final SkillRepository skillRepository;
    private final SkillGoalRepository skillGoalRepository;

    public SkillLevelRepository(Database database, SkillGoalRepository skillGoalRepository, SkillRepository skillRepository, SkillLevelApi api, FileStorage fileStorage) {
        this.database = database;
        this.skillGoalRepository = skillGoalRepository;
        this.skillRepository = skillRepository;
        this.api = api;
        this.fileStorage = fileStorage;
    }

    /**
     * Ordered by POSITION ascending and matched on SkillLevel.SKILL_ID; an empty list when no row
     * matches.
     */
    public final List<SkillLevel> findBySkillTrackId(String skillTrackId) {
        return readAll(database.query(SkillLevel.class,
                Query.select(SkillLevel.PROPERTIES)
                        .orderBy(Order.asc(SkillLevel.POSITION))
                        .where(SkillLevel.SKILL_ID.eq(skillTrackId))));
    }

    /**
     * Null when no level sits at that position for the skill, since attachRelations passes null
     * through.
     */
    public final SkillLevel findByPositionAndSkillTrackId(int position, String skillTrackId) {
        return attachRelations(database.fetchByCriterion(
                SkillLevel.class,
                SkillLevel.SKILL_ID.eq(skillTrackId)
                        .and(SkillLevel.POSITION.eq(position)),
                SkillLevel.PROPERTIES));
    }

    /**
     * Matches only a level of type GOAL under the given skill.
     */
    public final SkillLevel findGoalBySkillTrackId(String skillTrackId) {
        return attachRelations(database.fetchByCriterion(
                SkillLevel.class,
                SkillLevel.SKILL_ID.eq(skillTrackId)
                        .and(SkillLevel.TYPE.eq(SkillLevelType.GOAL)),
                SkillLevel.PROPERTIES));
    }

    /**
     * Only ONE_TIME_REMINDER levels, in POSITION order.
     */
    public final List<SkillLevel> findReminderBySkillTrackId(String skillTrackId) {
        return readAll(database.query(SkillLevel.class, Query.select(SkillLevel.PROPERTIES)
                .orderBy(Order.asc(SkillLevel.POSITION))
                .where(SkillLevel.SKILL_ID.eq(skillTrackId).and(SkillLevel.TYPE.eq(SkillLevelType.ONE_TIME_REMINDER)))));
    }

    /**
     * The type test is built inside the and call, so the query reads SKILL_ID = id AND (CONTENT OR
     * CONTENT_AUDIO OR CONTENT_VIDEO); a level of any other type under the same skill is never
     * returned.
     */
    public final SkillLevel findContentBySkillTrackId(String skillTrackId) {
        Criterion criterion = SkillLevel.SKILL_ID.eq(skillTrackId)
                .and(SkillLevel.TYPE.eq(SkillLevelType.CONTENT)
                        .or(SkillLevel.TYPE.eq(SkillLevelType.CONTENT_AUDIO))
                        .or(SkillLevel.TYPE.eq(SkillLevelType.CONTENT_VIDEO)));
        return attachRelations(database.fetchByCriterion(SkillLevel.class, criterion, SkillLevel.PROPERTIES));
    }


    /**
     * Matched on GOAL_ID, and only levels typed GOAL qualify.
     */
    public final SkillLevel findBySkillGoalId(String skillGoalId) {
        return attachRelations(database.fetchByCriterion(SkillLevel.class,
                SkillLevel.GOAL_ID.eq(skillGoalId)
                        .and(SkillLevel.TYPE.eq(SkillLevelType.GOAL)),
                SkillLevel.PROPERTIES));
    }

    /**
     * The subquery collects the OBJECT_IDs of the track's skills and levels are matched on
     * SKILL_ID against that set; with no ORDER BY the rows come back in whatever order the
     * database yields.
     */
    public final List<SkillLevel> findByTrackId(String trackId) {
        Query subquery = Query.select(Skill.OBJECT_ID)
                .from(Skill.TABLE)
                .where(Skill.SKILL_TRACK_ID.eq(trackId));
        return readAll(database.query(SkillLevel.class, Query.select(SkillLevel.PROPERTIES)
                .where(SkillLevel.SKILL_ID.in(subquery))));
    }

    /**
     * A null or empty track id returns an empty list without querying; otherwise only levels both
     * published and not hidden are kept.
     */
    public final List<SkillLevel> findPublishedByTrackId(String trackId) {
        if (Strings.isNullOrEmpty(trackId)) {
            return new ArrayList<>();
        }
        Query subquery = Query.select(Skill.OBJECT_ID)
                .from(Skill.TABLE)
                .where(Skill.SKILL_TRACK_ID.eq(trackId));
        return readAll(database.query(SkillLevel.class, Query.select(SkillLevel.PROPERTIES).where(Criterion.and(
                SkillLevel.SKILL_ID.in(subquery),
                SkillLevel.PUBLISHED.eq(true),
                SkillLevel.HIDDEN.eq(false)
        ))));
    }

    /**
     * Null for an empty id, and also when no GOAL level in the track is IN_PROGRESS.
     */
    public final SkillLevel findInProgressGoalByTrackId(String trackId) {
        if (Strings.isNullOrEmpty(trackId)) {
            return null;
        }
        Query subquery = Query.select(Skill.OBJECT_ID)
                .from(Skill.TABLE)
                .where(Skill.SKILL_TRACK_ID.eq(trackId));
        return attachRelations(database.fetchByCriterion(SkillLevel.class, Criterion.and(
                SkillLevel.SKILL_ID.in(subquery),
                SkillLevel.TYPE.eq(SkillLevelType.GOAL),
                SkillLevel.STATE.eq(SkillState.IN_PROGRESS)), SkillLevel.PROPERTIES));
    }

    /**
     * Unlike findPublishedByTrackId, a null or empty track id yields null rather than an empty
     * list, so callers must check for null.
     */
    public final List<SkillLevel> findGoalsByTrackId(String trackId) {
        if (Strings.isNullOrEmpty(trackId)) {
            return null;
        }
        Query subquery = Query.select(Skill.OBJECT_ID)
                .from(Skill.TABLE)
                .where(Skill.SKILL_TRACK_ID.eq(trackId));
        return readAll(database.query(SkillLevel.class, Query.select(SkillLevel.PROPERTIES).where(Criterion.and(
                SkillLevel.SKILL_ID.in(subquery),
                SkillLevel.TYPE.eq(SkillLevelType.GOAL)
        ))));
    }

    /**
     * Null when the track id is empty or no goal level of the track is in progress; otherwise the
     * goal comes from that level via SkillLevelSpec.getSkillGoal.
     */
    public final SkillGoal findSkillGoalByTrackId(String trackId) {
        SkillLevel skillLevel = findInProgressGoalByTrackId(trackId);
        if (skillLevel != null) {
            return SkillLevelSpec.getSkillGoal(skillLevel);
        }
        return null;
    }

    public final SkillLevel findByObjectId(String id) {
        return attachRelations(database.fetchByCriterion(SkillLevel.class, SkillLevel.ID.eq(id), SkillLevel.PROPERTIES));
    }

    /**
     * Runs the same lookup, including its relation queries, inside Task.call instead of on the
     * caller's thread of execution.
     */
    public final Task<SkillLevel> findByObjectIdAsync(final String id) {
        return Task.call(() -> findByObjectId(id));
    }

    /**
     * This method and the following ones up to getByTrack only forward to the finders above under
     * other names.
     */
    public final List<SkillLevel> getBySkill(String skillId) {
        return findBySkillTrackId(skillId);
    }

    public final List<SkillLevel> findBySkillId(String skillId) {
        return findBySkillTrackId(skillId);
    }

    public final List<SkillLevel> getLevelsBySkillId(String skillId) {
        return findBySkillTrackId(skillId);
    }

    public final SkillLevel getByPosition(int position, String skillId) {
        return findByPositionAndSkillTrackId(position, skillId);
    }

    public final SkillLevel getSkillLevelByPosition(int position, String skillId) {
        return findByPositionAndSkillTrackId(position, skillId);
    }

    public final SkillLevel getById(String id) {
        return findByObjectId(id);
    }

    public final SkillLevel findById(String id) {
        return findByObjectId(id);
    }

    public final SkillLevel getSkillLevelByGoalId(String skillGoalId) {
        return findBySkillGoalId(skillGoalId);
    }

    public final SkillLevel getByGoal(String skillGoalId) {
        return findBySkillGoalId(skillGoalId);
    }

    public final SkillLevel getGoalLevelBySkill(String skillId) {
        return findGoalBySkillTrackId(skillId);
    }

    public final List<SkillLevel> getByTrack(String trackId) {
        return findByTrackId(trackId);
    }

    /**
     * Levels of the track whose letter was sent and not yet dismissed.
     */
    public final List<SkillLevel> getActiveByTrack(String trackId) {
        // Unlike findPublishedByTrackId there is no empty-id guard; the trackId goes straight into
        // the eq criterion.
        Query subquery = Query.select(Skill.OBJECT_ID).from(Skill.TABLE).where(Skill.SKILL_TRACK_ID.eq(trackId));
        return readAll(database.query(SkillLevel.class, Query.select(SkillLevel.PROPERTIES).where(Criterion.and(
                SkillLevel.SKILL_ID.in(subquery), SkillLevel.HEAD_LINE_SENT.isTrue(), SkillLevel.HEAD_LINE_DISMISSED.isFalse()))));
    }

    /** The first level of the skill, where a newly unlocked skill opens. */
    public final SkillLevel getSkillLevelForSkill(String skillId) {
        // Asks for position 1 specifically; null if the skill has no level stored there.
        return findByPositionAndSkillTrackId(1, skillId);
    }

    /**
     * Straight delegate to SkillGoalRepository; no level is read.
     */
    public final SkillGoal getSkillGoal(String skillGoalId) {
        return skillGoalRepository.findById(skillGoalId);
    }

    /**
     * Returns what Database.persist reports, so false means the row was not written.
     */
    public final boolean save(SkillLevel skillLevel) {
        return database.persist(skillLevel);
    }

    /**
     * Once a save has failed, ok is false and the short-circuit skips save for every later level,
     * so those are not written; the result is true only if every level saved, and true for an
     * empty list.
     */
    public final boolean saveAll(List<SkillLevel> skillLevels) {
        boolean ok = true;
        for (SkillLevel skillLevel : skillLevels) {
            if (!ok || !save(skillLevel)) {
                ok = false;
            }
        }
        return ok;
    }

    /**
     * Overwrites the in-memory level with the stored row of the same id and then refreshes its
     * relations; when no row exists the object is left untouched and relations are not
     * re-attached.
     */
    @Deprecated
    public final void reload(SkillLevel skillLevel) {
        SquidCursor<SkillLevel> cursor = database.query(SkillLevel.class,
                Query.select(SkillLevel.PROPERTIES).where(SkillLevel.ID.eq(skillLevel.getId())));
        try {
            if (cursor.getCount() == 0) {
                return;
            }
            cursor.moveToFirst();
            skillLevel.readPropertiesFromCursor(cursor);
        } finally {
            cursor.close();
        }
        attachRelations(skillLevel);
    }

    /**
     * Consumes the whole cursor and closes it in finally, even if reading or a relation lookup
     * throws; every row becomes a fresh SkillLevel, and each costs extra goal, skill and track
     * lookups through attachRelations.
     */
    public final List<SkillLevel> readAll(SquidCursor<SkillLevel> cursor) {
        List<SkillLevel> output = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                SkillLevel skillLevel = new SkillLevel();
                skillLevel.readPropertiesFromCursor(cursor);
                attachRelations(skillLevel);
                output.add(skillLevel);
            }
        } finally {
            cursor.close();
        }
        return output;
    }

    /* default */ final SkillLevel attachRelations(SkillLevel skillLevel) {
        // Null passes through so single-row finders can wrap fetchByCriterion directly. A level
        // without a goal id or skill id gets no entry for that key; the skill comes from
        // SkillRepository.findByObjectId, which also attaches its track.
        if (skillLevel == null) {
            return null;
        }
        String goalId = skillLevel.getGoalId();
        if (goalId != null) {
            skillLevel.putTransitory("skillgoal", skillGoalRepository.findById(skillLevel.getGoalId()));
        }
        String skillId = skillLevel.getSkillId();
        if (skillId != null) {
            skillLevel.putTransitory("skill", skillRepository.findByObjectId(skillId));
        }
        return skillLevel;
    }

    /**
     * lastTimestamp is -1 when forced, in preview, when a track is named, or when the table has no
     * rows; otherwise it is the newest stored UPDATED_AT, because the descending order makes the
     * first value the maximum. Example: rows updated at 1000 and 2500, no force, no track, no
     * preview, so 2500 is sent. previewMode only affects this choice, while force also reaches
     * applyRemoteLevels.
     */
    public final Task<Void> sync(boolean force, String trackId, final boolean previewMode) {
        long lastTimestamp;
        if (force || previewMode || !Strings.isNullOrEmpty(trackId) || database.count(SkillLevel.class, null) <= 0) {
            lastTimestamp = -1L;
        } else {
            lastTimestamp = database.simpleQueryForLong(Query.select(SkillLevel.UPDATED_AT).orderBy(Order.desc(SkillLevel.UPDATED_AT)).from(SkillLevel.TABLE));
        }

        return api.getSkillLevels(trackId, lastTimestamp)
                .onSuccess(task -> {
                    applyRemoteLevels(task.getResult(), force);
                    Ln.debug(TAG, "Sync finished");
                    return null;
                });
    }

    /**
     * Works in three passes: classify each remote level and download its files, delete rows the
     * remote marks deleted, then write the remaining candidates; stale files are removed only
     * after all writes. Package visible so ForcedApplyRemoteLevelsContinuation can call it with
     * force true.
     */
    void applyRemoteLevels(List<? extends RemoteSkillLevel> remoteSkillLevels, boolean force)
            throws ApiException {

        final ArrayList<SkillLevel> deletedLevels = new ArrayList<>();
        final ArrayList<ImmutablePair<SkillLevel, RemoteSkillLevel>> remoteCandidates = new ArrayList<>();
        // Paths gathered from deleted and updated levels, handed to FileStorage in one call at the
        // end.
        final ArrayList<String> filesMaybeStale = new ArrayList<>();

        // Process remote objects and determine which ones are interesting
        for (RemoteSkillLevel remoteSkillLevel : remoteSkillLevels) {
            // The local row is looked up first so a deleted remote level that was never stored
            // locally is simply ignored.
            SkillLevel skillLevel = findByObjectId(remoteSkillLevel.getObjectId());
            if (remoteSkillLevel.isDeleted()) {
                if (skillLevel != null) {
                    deletedLevels.add(skillLevel);
                }
            } else {
                // A type unknown to this build, or none, has no screen: that level is left out, and
                // the other levels are still saved and stale files still deleted.
                if (remoteSkillLevel.getType() == null
                        || !Enums.getIfPresent(SkillLevelType.class, remoteSkillLevel.getType()).isPresent()) {
                    continue;
                }
                // Without force, a stored level is skipped when its UPDATED_AT is at least the
                // remote one. Example: local 2000 and remote 1500 means skipped, while remote 2500
                // is kept. A stored level lacking UPDATED_AT is always kept.
                if (!force && skillLevel != null) {
                    Long localUpdatedAt = skillLevel.containsNonNullValue(SkillLevel.UPDATED_AT) ? skillLevel.get(SkillLevel.UPDATED_AT) : null;
                    if (localUpdatedAt != null) {
                        DateTime localUpdatedAtDt = new DateTime(localUpdatedAt);
                        if (localUpdatedAtDt.getMillis() >= remoteSkillLevel.getUpdatedAt()) {
                            continue;
                        }
                    }
                }
                // All four files are downloaded during this first pass, before any row is deleted
                // or written.
                api.fileHelper.download(remoteSkillLevel.getContentFile());
                api.fileHelper.download(remoteSkillLevel.getAudioFile());
                api.fileHelper.download(remoteSkillLevel.getVideoFile());
                api.fileHelper.download(remoteSkillLevel.getHeadlineImageFile());
                remoteCandidates.add(new ImmutablePair<>(skillLevel, remoteSkillLevel));
            }
        }

        // Remove deleted local objects
        for (SkillLevel skillLevel : deletedLevels) {
            database.deleteWhere(SkillLevel.class, SkillLevel.ID.eq(skillLevel.getId()));
            // With no remote side, each of the deleted row's four paths is offered to addIfStale
            // with nothing to compare against.
            filesMaybeStale.addAll(collectFileUrls(skillLevel, null));
        }

        // Sync remote objects
        for (ImmutablePair<SkillLevel, RemoteSkillLevel> pair : remoteCandidates) {
            SkillLevel skillLevel = pair.left;
            RemoteSkillLevel remoteSkillLevel = pair.right;

            if (skillLevel != null) {
                // The stored row is re-read because it was fetched in the first pass and an
                // earlier candidate in this loop with the same object id may have saved it since;
                // for a new level the lookup is repeated so such a duplicate finds the row the
                // earlier candidate created.
                reload(skillLevel);
            } else {
                skillLevel = findByObjectId(remoteSkillLevel.getObjectId());
            }

            // Old paths are collected before the fields are overwritten, each paired with the
            // matching remote file; for a level not yet stored this adds nothing.
            filesMaybeStale.addAll(collectFileUrls(skillLevel, remoteSkillLevel));

            // Only a new level gets ID and CREATED_AT, so an existing level keeps its original
            // creation time.
            if (skillLevel == null) {
                skillLevel = new SkillLevel();
                skillLevel.set(SkillLevel.ID, remoteSkillLevel.getObjectId());
                skillLevel.set(SkillLevel.CREATED_AT, new DateTime(remoteSkillLevel.getCreatedAt()).getMillis());
            }
            skillLevel.set(SkillLevel.UPDATED_AT, new DateTime(remoteSkillLevel.getUpdatedAt()).getMillis());
            skillLevel.set(SkillLevel.POSITION, remoteSkillLevel.getPosition());
            skillLevel.set(SkillLevel.HEADLINE, remoteSkillLevel.getHeadline());
            skillLevel.set(SkillLevel.CONTENT_TITLE, remoteSkillLevel.getContentTitle());
            // Reading time is stored as text; a missing value stays null instead of becoming the
            // string "null".
            skillLevel.set(SkillLevel.CONTENT_READING_TIME, remoteSkillLevel.getContentReadingTime() == null ? null : String.valueOf(remoteSkillLevel.getContentReadingTime()));
            // The first pass left out levels whose type is no SkillLevelType constant.
            SkillLevelType type = Enum.valueOf(SkillLevelType.class, remoteSkillLevel.getType());
            skillLevel.set(SkillLevel.TYPE, type == null ? null : type.name());
            // Each stored path is what fileHelper.getPath gives for the remote file under
            // api.directory.
            skillLevel.set(SkillLevel.HEADLINE_IMAGE, api.fileHelper.getPath(remoteSkillLevel.getHeadlineImageFile(), api.directory));
            skillLevel.set(SkillLevel.CONTENT, api.fileHelper.getPath(remoteSkillLevel.getContentFile(), api.directory));
            skillLevel.set(SkillLevel.AUDIO, api.fileHelper.getPath(remoteSkillLevel.getAudioFile(), api.directory));
            skillLevel.set(SkillLevel.VIDEO, api.fileHelper.getPath(remoteSkillLevel.getVideoFile(), api.directory));
            skillLevel.setSkillId(remoteSkillLevel.getSkillId());
            // The goal id is only overwritten when the remote sends a non-empty one, so an empty
            // remote value keeps the existing goal link.
            if (!Strings.isNullOrEmpty(remoteSkillLevel.getSkillGoalId())) {
                skillLevel.setGoalId(remoteSkillLevel.getSkillGoalId());
            }
            skillLevel.setSkillId(remoteSkillLevel.getSkillId());
            if (!Strings.isNullOrEmpty(remoteSkillLevel.getSkillGoalId())) {
                skillLevel.setGoalId(remoteSkillLevel.getSkillGoalId());
            }
            // The boolean from save is not consulted; the loop carries on with the next level
            // either way.
            save(skillLevel);
        }
        // Runs once, after every delete and save, over paths from both deleted and updated levels.
        fileStorage.deleteFiles(filesMaybeStale);
    }

    /**
     * @return all file urls that could possibly be stale
     */
    private static List<String> collectFileUrls(SkillLevel local,
                                                RemoteSkillLevel remote) {
        // No local row means no stored paths to clean up. Otherwise content, audio, video and
        // headline image are each checked against the matching remote file, or against null for a
        // deleted level, and RepoUtils.addIfStale decides whether the local path joins the list.
        if (local == null) {
            return Collections.emptyList();
        }
        final List<String> output = new ArrayList<>();
        RepoUtils.addIfStale(output,
                local.getContent(),
                remote == null ? null : remote.getContentFile());
        RepoUtils.addIfStale(output,
                local.getAudio(),
                remote == null ? null : remote.getAudioFile());
        RepoUtils.addIfStale(output,
                local.getVideo(),
                remote == null ? null : remote.getVideoFile());
        RepoUtils.addIfStale(output,
                local.getHeadlineImage(),
                remote == null ? null : remote.getHeadlineImageFile());
        return output;
    }

    public final void registerChangeNotifier(DataChangedNotifier<?> notifier) {
        database.registerDataChangedNotifier(notifier);
    }

    public final void unregisterChangeNotifier(DataChangedNotifier<?> notifier) {
        database.unregisterDataChangedNotifier(notifier);
    }
}
