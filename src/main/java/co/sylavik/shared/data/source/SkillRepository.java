/*
 * Reads skills from the local SquidDB database, each with its skill track attached through
 * SkillTrackRepository, and syncs them with the remote skill list. sync chooses a timestamp,
 * fetches through SkillApi and, inside one continuation, downloads icon and image files, deletes
 * rows the remote marks deleted, writes the rest and finally asks FileStorage to delete possibly
 * stale local files. The flow mirrors SkillLevelRepository.applyRemoteLevels, but without a type
 * filter and with two files per skill. SkillLevelRepository uses findByObjectId here whenever it
 * attaches a level's skill.
 */
package co.sylavik.shared.data.source;

import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.remote.SkillApi;
import co.sylavik.shared.data.source.remote.entities.RemoteSkill;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.ImmutablePair;
import co.sylavik.shared.util.Strings;

import com.yahoo.squidb.data.SquidCursor;
import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class SkillRepository {

    private static final String TAG = "SkillRepository";

    private final SkillTrackRepository skillTrackRepository;
    public final Database database;

    private final SkillApi api;
    private final FileStorage fileStorage;

    public SkillRepository(Database database, SkillApi api, FileStorage fileStorage, SkillTrackRepository skillTrackRepository) {
        this.database = database;
        this.api = api;
        this.fileStorage = fileStorage;
        this.skillTrackRepository = skillTrackRepository;
    }

    /**
     * Ordered by POSITION ascending; readAll attaches each skill's track.
     */
    public final List<Skill> findByTrackId(String skillTrackId) {
        return readAll(database.query(Skill.class,
                Query.select(Skill.PROPERTIES)
                        .orderBy(Order.asc(Skill.POSITION))
                        .where(Skill.SKILL_TRACK_ID.eq(skillTrackId))));
    }

    /**
     * Null when no skill sits at that position in the track.
     */
    public final Skill findByTrackIdAndPosition(String skillTrackId, int position) {
        return attachRelations(database.fetchByCriterion(Skill.class,
                Skill.SKILL_TRACK_ID.eq(skillTrackId)
                        .and(Skill.POSITION.eq(position)),
                Skill.PROPERTIES));
    }

    /**
     * Matched on OBJECT_ID; SkillLevelRepository.attachRelations calls this for every level it
     * reads, so each level read also costs this lookup and a track lookup.
     */
    public final Skill findByObjectId(String id) {
        return attachRelations(database.fetchByCriterion(Skill.class, Skill.OBJECT_ID.eq(id), Skill.PROPERTIES));
    }

    /**
     * This method and the following ones up to findById only forward to the finders above under
     * other names.
     */
    public final Skill getByPosition(String skillTrackId, int position) {
        return findByTrackIdAndPosition(skillTrackId, position);
    }

    public final Skill getSkillByPosition(String skillTrackId, int position) {
        return findByTrackIdAndPosition(skillTrackId, position);
    }

    public final List<Skill> getByTrack(String skillTrackId) {
        return findByTrackId(skillTrackId);
    }

    public final List<Skill> getSkillsByTrackId(String skillTrackId) {
        return findByTrackId(skillTrackId);
    }

    public final Skill findById(String id) {
        return findByObjectId(id);
    }

    /**
     * Counts every skill row, with no filter.
     */
    public final int count() {
        return database.countAll(Skill.class);
    }

    public final boolean save(Skill skill) {
        return database.persist(skill);
    }

    /**
     * After the first failed save, the short-circuit skips save for every later skill; true only
     * when all saved, and true for an empty list.
     */
    public final boolean saveAll(List<Skill> skills) {
        boolean ok = true;
        for (Skill skill : skills) {
            if (!ok || !save(skill)) {
                ok = false;
            }
        }
        return ok;
    }

    /**
     * Re-reads the stored row into the given object; with no stored row the object and its
     * relations stay as they were.
     */
    @Deprecated
    public final void reload(Skill skill) {
        SquidCursor<Skill> cursor = database.query(Skill.class,
                Query.select(Skill.PROPERTIES).where(Skill.OBJECT_ID.eq(skill.getId())));
        try {
            if (cursor.getCount() == 0) {
                return;
            }
            cursor.moveToFirst();
            skill.readPropertiesFromCursor(cursor);
        } finally {
            cursor.close();
        }
        attachRelations(skill);
    }

    /**
     * Always closes the cursor, even if reading or the track lookup throws; each row becomes a
     * fresh Skill.
     */
    private List<Skill> readAll(SquidCursor<Skill> cursor) {
        List<Skill> output = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                Skill skill = new Skill();
                skill.readPropertiesFromCursor(cursor);
                attachRelations(skill);
                output.add(skill);
            }
        } finally {
            cursor.close();
        }
        return output;
    }

    /**
     * Null passes through for single-row finders; a skill without a track id gets no track set.
     */
    public final Skill attachRelations(Skill skill) {
        if (skill == null) {
            return null;
        }
        String skillTrackId = skill.getSkillTrackId();
        if (skillTrackId != null) {
            SkillSpec.setSkillTrack(skill, skillTrackRepository.findById(skill.getSkillTrackId()));
        }
        return skill;
    }

    /**
     * Same timestamp rule as SkillLevelRepository.sync: -1 when forced, in preview, for a named
     * track or an empty table, otherwise the largest stored UPDATED_AT. Example: rows at 1000 and
     * 2500 with no flags and no track send 2500.
     */
    public final Task<Void> sync(boolean force, String trackId, final boolean previewMode) {
        long lastTimestamp;
        if (force || previewMode || !Strings.isNullOrEmpty(trackId) || database.count(Skill.class, null) <= 0) {
            lastTimestamp = -1L;
        } else {
            lastTimestamp = database.simpleQueryForLong(Query.select(Skill.UPDATED_AT).orderBy(Order.desc(Skill.UPDATED_AT)).from(Skill.TABLE));
        }

        return api.getSkills(trackId, lastTimestamp)
                .onSuccess(new Continuation<List<? extends RemoteSkill>, Void>() {
                    @Override
                    public Void then(Task<List<? extends RemoteSkill>> task) throws Exception {
                        final ArrayList<Skill> deletedSkills = new ArrayList<>();
                        final ArrayList<ImmutablePair<Skill, RemoteSkill>> remoteCandidates = new ArrayList<>();
                        // Paths from deleted and updated skills, deleted together after all
                        // writes.
                        final ArrayList<String> filesMaybeStale = new ArrayList<>();

                        // Process remote objects and determine which ones are interesting
                        for (RemoteSkill remoteSkill : task.getResult()) {
                            // Looked up first so a deleted remote skill with no local row is
                            // ignored.
                            Skill skill = findByObjectId(remoteSkill.getObjectId());
                            if (remoteSkill.isDeleted()) {
                                if (skill != null) {
                                    deletedSkills.add(skill);
                                }
                            } else {
                                // Without force, a stored skill is skipped when its UPDATED_AT is
                                // at least the remote one. Example: local 2000 and remote 1500
                                // means skipped, while remote 2500 is kept; a stored skill without
                                // UPDATED_AT is kept.
                                if (!force && skill != null) {
                                    Long localUpdatedAt = skill.containsNonNullValue(Skill.UPDATED_AT) ? skill.get(Skill.UPDATED_AT) : null;
                                    if (localUpdatedAt != null) {
                                        DateTime localUpdatedAtDt = new DateTime(localUpdatedAt);
                                        if (localUpdatedAtDt.getMillis() >= remoteSkill.getUpdatedAt()) {
                                            continue;
                                        }
                                    }
                                }
                                // Icon and image are downloaded before any row is deleted or
                                // written.
                                api.fileHelper.download(remoteSkill.getIconFile());
                                api.fileHelper.download(remoteSkill.getImageFile());
                                remoteCandidates.add(new ImmutablePair<>(skill, remoteSkill));
                            }
                        }

                        // Remove deleted local objects
                        for (Skill skill : deletedSkills) {
                            // The row goes first, then both of its paths are offered to addIfStale
                            // with a null remote side.
                            database.deleteWhere(Skill.class, Skill.OBJECT_ID.eq(skill.getId()));
                            final List<String> output = new ArrayList<>();
                            RepoUtils.addIfStale(output,
                                    SkillSpec.getIcon(skill),
                                    null);
                            RepoUtils.addIfStale(output,
                                    skill.get(Skill.IMAGE),
                                    null);
                            filesMaybeStale.addAll(output);
                        }

                        // Sync remote objects
                        for (ImmutablePair<Skill, RemoteSkill> pair : remoteCandidates) {
                            Skill skill = pair.left;
                            RemoteSkill remoteSkill = pair.right;

                            // Re-read because the first pass fetched it and an earlier candidate
                            // with the same object id may have saved it since; a new skill is
                            // looked up again for the same reason.
                            if (skill != null) {
                                reload(skill);
                            } else {
                                skill = findByObjectId(remoteSkill.getObjectId());
                            }
                            // Grab old file references
                            if (skill != null) {
                                final List<String> output = new ArrayList<>();
                                RepoUtils.addIfStale(output,
                                        SkillSpec.getIcon(skill),
                                        remoteSkill.getIconFile());
                                RepoUtils.addIfStale(output,
                                        skill.get(Skill.IMAGE),
                                        remoteSkill.getImageFile());
                                filesMaybeStale.addAll(output);
                            }

                            // Only a new skill gets OBJECT_ID and CREATED_AT, so an existing one
                            // keeps its creation time.
                            if (skill == null) {
                                skill = new Skill();
                                skill.set(Skill.OBJECT_ID, remoteSkill.getObjectId());
                                skill.set(Skill.CREATED_AT, new DateTime(remoteSkill.getCreatedAt()).getMillis());
                            }
                            skill.set(Skill.UPDATED_AT, new DateTime(remoteSkill.getUpdatedAt()).getMillis());
                            skill.set(Skill.POSITION, remoteSkill.getPosition());
                            skill.set(Skill.TITLE, remoteSkill.getTitle());
                            skill.set(Skill.COLOR, remoteSkill.getColor());
                            // The icon is written through SkillSpec while the image goes straight
                            // into the IMAGE field; both paths come from fileHelper.getPath under
                            // api.directory.
                            SkillSpec.setIcon(skill, api.fileHelper.getPath(remoteSkill.getIconFile(), api.directory));
                            skill.set(Skill.IMAGE, api.fileHelper.getPath(remoteSkill.getImageFile(), api.directory));
                            skill.setSkillTrackId(remoteSkill.getSkillTrackId());
                            // The save result is not consulted; the loop moves on either way.
                            save(skill);
                        }
                        // Called once, after every delete and save in this continuation.
                        fileStorage.deleteFiles(filesMaybeStale);
                        Ln.debug(TAG, "Sync finished");
                        return null;
                    }
                });
    }
}
