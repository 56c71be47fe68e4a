/*
 * Keeps local skill tracks in line with the content API, downloads their media files and answers
 * progress questions by relating tracks to their skills and levels. Reads filter on TYPE and order
 * by POSITION. The level counts select levels whose SKILL_ID is among the object ids of skills
 * with the track's uid. sync chooses the fetch window and turns every kind of response into a
 * plain collection of remote tracks. applyRemoteTracks splits that collection into deletion ids
 * and changed rows, then writes both in one transaction.
 */
package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.enums.SkillTrackType;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.remote.ContentApi;
import co.sylavik.shared.data.source.remote.RemoteFileHelper;
import co.sylavik.shared.data.source.remote.entities.RemoteSkillTrack;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.DbUtils;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;

import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Local store of skill tracks (journeys and challenges).
 */
public class SkillTrackRepository {

    /**
     * Folder name passed to the file helper when it builds the local path of each downloaded file.
     */
    private static final String DIRECTORY = "skilltracks";

    public final Database database;
    private final ContentApi contentApi;
    /**
     * Built from the same ContentApi that serves the fetch calls.
     */
    private final RemoteFileHelper fileHelper;

    public SkillTrackRepository(Database database, ContentApi contentApi) {
        this.database = database;
        this.contentApi = contentApi;
        this.fileHelper = new RemoteFileHelper(contentApi);
    }

    /**
     * Matches on the ID column, which holds the remote object id.
     */
    public final SkillTrack findById(String id) {
        return database.fetchByCriterion(SkillTrack.class, SkillTrack.ID.eq(id), SkillTrack.PROPERTIES);
    }

    public final SkillTrack getSkillTrack(String id) {
        return findById(id);
    }

    public final SkillTrack getById(String id) {
        return findById(id);
    }

    /**
     * Every track, by position.
     */
    public final List<SkillTrack> getAll() {
        return DbUtils.toList(database.query(SkillTrack.class, Query.select(SkillTrack.PROPERTIES)
                .orderBy(Order.asc(SkillTrack.POSITION))), SkillTrack::new);
    }

    public final List<SkillTrack> findByType(SkillTrackType type) {
        return DbUtils.toList(database.query(SkillTrack.class, Query.select(SkillTrack.PROPERTIES)
                .where(SkillTrack.TYPE.eq(type)).orderBy(Order.asc(SkillTrack.POSITION))), SkillTrack::new);
    }

    /**
     * The level a started track resumes at: the last one, by skill and level position, that is no
     * longer LOCKED. Null when every level is locked.
     */
    public static SkillLevel getLastLevel(SkillRepository skillRepository, SkillLevelRepository skillLevelRepository, SkillTrack skillTrack) {
        // lastLevel is overwritten on every match, so the result is the last non-locked level in
        // the order the two repositories return skills and levels; a track with no skills also
        // gives null.
        SkillLevel lastLevel = null;
        for (Skill skill : skillRepository.getByTrack(skillTrack.getUid())) {
            for (SkillLevel level : skillLevelRepository.getBySkill(skill.getUid())) {
                if (level.getState() != SkillState.LOCKED) {
                    lastLevel = level;
                }
            }
        }
        return lastLevel;
    }

    public final int countCompletedLevels(SkillTrack skillTrack) {
        // Counts COMPLETED levels of any skill whose SKILL_TRACK_ID is the track's uid, through a
        // subquery on the skill table.
        return database.count(SkillLevel.class, SkillLevel.STATE.eq(SkillState.COMPLETED).and(SkillLevel.SKILL_ID.in(
                Query.select(Skill.OBJECT_ID).from(Skill.TABLE).where(Skill.SKILL_TRACK_ID.eq(skillTrack.getUid())))));
    }

    /**
     * The share of the track's levels completed, in percent; 0 for a track without levels.
     */
    public final int getProgress(SkillTrack skillTrack) {
        // The same subquery as countCompletedLevels, without the state filter.
        int total = database.count(SkillLevel.class, SkillLevel.SKILL_ID.in(
                Query.select(Skill.OBJECT_ID).from(Skill.TABLE).where(Skill.SKILL_TRACK_ID.eq(skillTrack.getUid()))));
        // Integer division truncates: 3 completed of 8 levels gives 300 / 8 = 37. The zero check
        // keeps an empty track from dividing by zero.
        return total == 0 ? 0 : countCompletedLevels(skillTrack) * 100 / total;
    }

    public final int getSkillCount(SkillTrack skillTrack) {
        // Counts the skill rows stored locally, not the SKILL_COUNT value copied from the content
        // host.
        return database.count(Skill.class, Skill.SKILL_TRACK_ID.eq(skillTrack.getUid()));
    }

    public final boolean save(SkillTrack skillTrack) {
        return database.persist(skillTrack);
    }

    /**
     * Brings the tracks in step with the content host: one track when an id is given, else everything when forced,
     * in preview or while the table is empty, else what changed after the newest stored track. The user's progress
     * (state, started) is kept; a track deleted remotely is removed.
     */
    public final Task<Void> sync(final boolean force, String skillTrackId, boolean previewMode) {
        String language = Utils.getDeviceLocale();
        Task<? extends Collection<RemoteSkillTrack>> fetch;
        if (!Strings.isNullOrEmpty(skillTrackId)) {
            // A missing track becomes an empty list, so the sync ends without writing anything.
            fetch = contentApi.getSkillTrackById(language, skillTrackId).onSuccess(task -> task.getResult() == null
                    ? Collections.<RemoteSkillTrack>emptyList() : Collections.singletonList(task.getResult()));
        } else if (force || previewMode || database.countAll(SkillTrack.class) == 0) {
            // The map result is reduced to its values, so every branch hands applyRemoteTracks a
            // plain collection.
            fetch = contentApi.getSkillTracks(language).onSuccess(task -> task.getResult().values());
        } else {
            // The newest stored UPDATED_AT; the +1 below asks only for tracks changed strictly
            // after it, so 9000 asks from 9001.
            long lastTimestamp = database.simpleQueryForLong(Query.select(SkillTrack.UPDATED_AT).from(SkillTrack.TABLE)
                    .orderBy(Order.desc(SkillTrack.UPDATED_AT)).limit(1));
            fetch = contentApi.getSkillTracks(language, lastTimestamp + 1).onSuccess(task -> task.getResult().values());
        }
        return fetch.onSuccess(task -> {
            applyRemoteTracks(task.getResult(), force);
            return null;
        });
    }

    final void applyRemoteTracks(Collection<RemoteSkillTrack> remoteTracks, boolean force) throws Exception {
        List<SkillTrack> changed = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        for (RemoteSkillTrack remote : remoteTracks) {
            // Looked up by remote object id first, so one read serves the deletion, the freshness
            // check and the update.
            SkillTrack track = findById(remote.getObjectId());
            if (remote.isDeleted()) {
                if (track != null) {
                    deleted.add(remote.getObjectId());
                }
                continue;
            }
            // Without force, a stored track whose UPDATED_AT is the same as or newer than the
            // remote one is left alone; a stored track that lacks the value is rewritten.
            if (track != null && !force && track.containsNonNullValue(SkillTrack.UPDATED_AT)
                    && track.get(SkillTrack.UPDATED_AT) >= remote.getUpdatedAt()) {
                continue;
            }
            // CREATED_AT is written only for a new row.
            if (track == null) {
                track = new SkillTrack().setId(remote.getObjectId());
                track.set(SkillTrack.CREATED_AT, remote.getCreatedAt());
            }
            // Downloads run inside the loop, before the transaction, so files are fetched even if
            // the later database writes fail; an exception from a download leaves the method
            // before anything is written.
            fileHelper.download(remote.getImageFile());
            fileHelper.download(remote.getTopDecoImageFile());
            fileHelper.download(remote.getBigImageFile());
            fileHelper.download(remote.getSoundFile());
            // On an existing row only the columns set here change; every other column keeps the
            // value loaded with the row.
            track.set(SkillTrack.UPDATED_AT, remote.getUpdatedAt());
            track.set(SkillTrack.TITLE, remote.getTitle());
            track.set(SkillTrack.SUBTITLE, remote.getSubtitle());
            track.set(SkillTrack.DESCRIPTION, remote.getDescription());
            track.set(SkillTrack.END_TEXT, remote.getEndText());
            track.set(SkillTrack.END_TEXT_BIS, remote.getEndTextBis());
            track.set(SkillTrack.POSITION, remote.getPosition());
            track.set(SkillTrack.CHAPTER, remote.getChapter());
            track.set(SkillTrack.COLOR, remote.getColor());
            track.set(SkillTrack.CTA_COLOR, remote.getCtaColor());
            track.set(SkillTrack.INFO_TEXT, remote.getInfoText());
            track.set(SkillTrack.SKILL_COUNT, remote.getSkillCount());
            track.set(SkillTrack.SKILL_LEVEL_COUNT, remote.getSkillLevelCount());
            track.set(SkillTrack.IS_ONBOARDING, remote.isOnboarding());
            track.set(SkillTrack.IS_RELEASED, remote.isReleased());
            // A null remote type leaves any stored TYPE as it is instead of clearing it.
            if (remote.getType() != null) {
                track.set(SkillTrack.TYPE, remote.getType().name());
            }
            // The stored paths come from getPath, with DIRECTORY as the folder name.
            track.set(SkillTrack.IMAGE, fileHelper.getPath(remote.getImageFile(), DIRECTORY));
            track.set(SkillTrack.TOP_DECO_IMAGE, fileHelper.getPath(remote.getTopDecoImageFile(), DIRECTORY));
            track.set(SkillTrack.BIG_IMAGE, fileHelper.getPath(remote.getBigImageFile(), DIRECTORY));
            track.set(SkillTrack.SOUND, fileHelper.getPath(remote.getSoundFile(), DIRECTORY));
            changed.add(track);
        }
        // Deletions go first, then writes, in one transaction that endTransaction in finally
        // closes whether or not it was marked successful.
        database.beginTransaction();
        try {
            for (String id : deleted) {
                database.deleteWhere(SkillTrack.class, SkillTrack.ID.eq(id));
            }
            for (SkillTrack track : changed) {
                database.persist(track);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
