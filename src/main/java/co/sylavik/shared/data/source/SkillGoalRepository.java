/*
 * Keeps local skill goal rows in line with the content API, and also looks goals up by uid and
 * saves them. sync chooses what to ask for from a track id, the force and preview flags or the
 * newest stored UPDATED_AT, then hands the result to applyRemoteGoals. That method first checks
 * every remote goal against the table and builds a list of ids to delete and a list of rows to
 * write. It then applies both lists in a single transaction.
 */
package co.sylavik.shared.data.source;

import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.enums.GoalType;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.remote.ContentApi;
import co.sylavik.shared.data.source.remote.entities.RemoteSkillGoal;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;

import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Local store of skill goals.
 */
public class SkillGoalRepository {

    public final Database database;
    /**
     * Source of the remote goals; only sync uses it.
     */
    private final ContentApi contentApi;

    public SkillGoalRepository(Database database, ContentApi contentApi) {
        this.database = database;
        this.contentApi = contentApi;
    }

    /**
     * Matches on the UID column, which holds the remote object id, not the numeric row id.
     */
    public final SkillGoal findById(String id) {
        return database.fetchByCriterion(SkillGoal.class, SkillGoal.UID.eq(id), SkillGoal.PROPERTIES);
    }

    public final boolean save(SkillGoal skillGoal) {
        return database.persist(skillGoal);
    }

    /**
     * Brings the goals in step with the content host, with the same window rule as the skills: all of one track when
     * an id is given, everything when forced, in preview or while the table is empty, else what changed after the
     * newest stored goal. A goal deleted remotely is removed.
     */
    public final Task<Void> sync(final boolean force, String skillTrackId, boolean previewMode) {
        String language = Utils.getDeviceLocale();
        Task<Map<String, RemoteSkillGoal>> fetch;
        if (!Strings.isNullOrEmpty(skillTrackId)) {
            fetch = contentApi.getSkillGoalsBySkillTrack(language, skillTrackId);
        } else if (force || previewMode || database.countAll(SkillGoal.class) == 0) {
            fetch = contentApi.getSkillGoals(language);
        } else {
            // Adding one to the newest UPDATED_AT asks only for goals changed strictly after it; a
            // newest stored value of 5000 requests from 5001.
            fetch = contentApi.getSkillGoals(language, database.simpleQueryForLong(Query.select(SkillGoal.UPDATED_AT)
                    .from(SkillGoal.TABLE).orderBy(Order.desc(SkillGoal.UPDATED_AT)).limit(1)) + 1);
        }
        return fetch.onSuccess(task -> {
            // force is passed on so that stored goals are rewritten even when their timestamp is
            // not older than the remote one.
            applyRemoteGoals(task.getResult().values(), force);
            return null;
        });
    }

    final void applyRemoteGoals(Collection<RemoteSkillGoal> remoteGoals, boolean force) {
        List<SkillGoal> changed = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        for (RemoteSkillGoal remote : remoteGoals) {
            SkillGoal goal = findById(remote.getObjectId());
            // A remote deletion for a goal that was never stored locally is dropped.
            if (remote.isDeleted()) {
                if (goal != null) {
                    deleted.add(remote.getObjectId());
                }
                continue;
            }
            // Without force, a stored goal is skipped when its timestamp is the same or newer, for
            // example stored 200 against remote 200; a stored row with no UPDATED_AT is always
            // rewritten.
            if (goal != null && !force && goal.containsNonNullValue(SkillGoal.UPDATED_AT)
                    && goal.get(SkillGoal.UPDATED_AT) >= remote.getUpdatedAt()) {
                continue;
            }
            // UID and CREATED_AT are set only on new rows, so an existing goal keeps its creation
            // time.
            if (goal == null) {
                goal = new SkillGoal();
                goal.set(SkillGoal.UID, remote.getObjectId());
                goal.set(SkillGoal.CREATED_AT, remote.getCreatedAt());
            }
            goal.set(SkillGoal.UPDATED_AT, remote.getUpdatedAt());
            goal.set(SkillGoal.NAME, remote.getTitle());
            goal.set(SkillGoal.DESCRIPTION, remote.getDescription());
            // valueOf throws on a name the enum lacks; because this happens while the lists are
            // built, nothing from the batch is written in that case.
            goal.set(SkillGoal.TYPE, remote.getType() == null ? null : GoalType.valueOf(remote.getType()).name());
            goal.set(SkillGoal.VALUE, remote.getValue());
            goal.set(SkillGoal.COMPLETION_RATE_GOAL, remote.getCompletionRateGoal());
            // Habit ids are stored as one comma-joined string; a null list stores null.
            goal.set(SkillGoal.HABIT_IDS, remote.getHabitIds() == null ? null : Strings.join(",", remote.getHabitIds()));
            goal.set(SkillGoal.RITUAL_TYPE, remote.getRitualType() == null ? null : RitualType.valueOf(remote.getRitualType()).name());
            goal.set(SkillGoal.ARCHIVE_PREVIOUS_HABITS, remote.isRemovePreviousGoalHabits());
            goal.set(SkillGoal.SHARE_IMAGE_URL, remote.getShareImageUrl());
            changed.add(goal);
        }
        // Deletions run before writes inside one transaction; endTransaction in finally closes it
        // whether or not setTransactionSuccessful was reached.
        database.beginTransaction();
        try {
            for (String id : deleted) {
                database.deleteWhere(SkillGoal.class, SkillGoal.UID.eq(id));
            }
            for (SkillGoal goal : changed) {
                database.persist(goal);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
