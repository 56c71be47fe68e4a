/*
 * Keeps local trainings and training categories in line with the TrainingApi and downloads their
 * media through the API's file helper. sync and syncCategories each pick a timestamp window and
 * turn the response into a list of ids to delete and a list of rows to write. Both lists then go
 * to the private persist helper, which applies them in one transaction. lastUpdate supplies the
 * window from the newest stored updatedAt. The lists are complete before any write, so a failure
 * while mapping leaves the tables untouched.
 */
package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.TrainingCategory;
import co.sylavik.shared.data.enums.ImageCropType;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.remote.TrainingApi;
import co.sylavik.shared.data.source.remote.entities.RemoteTraining;
import co.sylavik.shared.data.source.remote.entities.RemoteTrainingCategory;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.DbUtils;
import co.sylavik.shared.util.Strings;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Query;
import com.yahoo.squidb.sql.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Local store of guided trainings.
 */
public class TrainingRepository {

    public final Database database;
    /**
     * Provides the fetch calls, the file helper for downloads and the directory used for local
     * file paths.
     */
    private final TrainingApi api;

    public TrainingRepository(Database database, TrainingApi api) {
        this.database = database;
        this.api = api;
    }

    public final List<Training> getAll() {
        return DbUtils.toList(database.query(Training.class, Query.select(Training.properties)
                .orderBy(Order.asc(Training.positionProperty))), Training::new);
    }

    public final Training getById(String id) {
        // Matches on the string idProperty, the remote object id.
        return database.fetchByCriterion(Training.class, Training.idProperty.eq(id), Training.properties);
    }

    public final boolean save(Training training) {
        return database.persist(training);
    }

    /**
     * Brings the trainings in step with the content host: one training when an id is given, else everything when
     * forced or while the table is empty, else what changed after the newest stored training. The download state is
     * kept; a training deleted remotely is removed.
     */
    public final Task<Void> sync(final boolean force, String trainingId) {
        Task<List<? extends RemoteTraining>> fetch;
        if (!Strings.isNullOrEmpty(trainingId)) {
            // A missing training becomes an empty list, so nothing is written.
            fetch = api.getTraining(trainingId).onSuccess(task -> task.getResult() == null
                    ? Collections.<RemoteTraining>emptyList() : Collections.singletonList(task.getResult()));
        } else {
            // When forced, -1 is passed in place of a timestamp; otherwise lastUpdate gives the
            // newest stored updatedAt, or -1 for an empty table. That value is passed as it is,
            // without adding one.
            fetch = api.getTrainings(force ? -1L : lastUpdate(Training.class, Training.table, Training.updatedAtProperty));
        }
        return fetch.onSuccess(task -> {
            List<Training> changed = new ArrayList<>();
            List<String> deleted = new ArrayList<>();
            for (RemoteTraining remote : task.getResult()) {
                Training training = getById(remote.getObjectId());
                if (remote.isDeleted()) {
                    // Every remote deletion goes into the list whether or not the training is
                    // stored; an id with no local row matches nothing in the delete.
                    deleted.add(remote.getObjectId());
                    continue;
                }
                // Without force, a stored training as new as or newer than the remote one is
                // skipped, for example stored 700 against remote 650; a stored row without
                // updatedAt is rewritten.
                if (training != null && !force && training.containsNonNullValue(Training.updatedAtProperty)
                        && training.get(Training.updatedAtProperty) >= remote.getUpdatedAt()) {
                    continue;
                }
                // idProperty and createdAtProperty are set only for a new row.
                if (training == null) {
                    training = new Training();
                    training.set(Training.idProperty, remote.getObjectId());
                    training.set(Training.createdAtProperty, remote.getCreatedAt());
                }
                // Files are downloaded during the loop, before the transaction, so they are
                // fetched even if the later writes fail.
                api.fileHelper.download(remote.getImageFile());
                api.fileHelper.download(remote.getBigImageFile());
                api.fileHelper.download(remote.getSoundTrackFile());
                // Columns not set below keep the values loaded with the row.
                training.set(Training.updatedAtProperty, remote.getUpdatedAt());
                training.set(Training.nameProperty, remote.getName());
                training.set(Training.subtitleProperty, remote.getSubtitle());
                training.set(Training.positionProperty, remote.getPosition());
                training.set(Training.colorProperty, remote.getColor());
                training.set(Training.placeholderColorProperty, remote.getPlaceholderColor());
                training.set(Training.shareImageUrlProperty, remote.getShareImageUrl());
                // Habit ids are stored as one comma-joined string; a null list stores null.
                training.set(Training.habitIdsProperty, remote.getHabitIds() == null ? null : Strings.join(",", remote.getHabitIds()));
                training.set(Training.soundTrackLoopProperty, remote.isSoundTrackLoop());
                training.set(Training.trainingStepCountProperty, remote.getTrainingStepCount());
                training.set(Training.isPremiumProperty, remote.isPremium());
                training.set(Training.allowSkipProperty, remote.isAllowSkip());
                training.set(Training.isAvailableOfflineProperty, remote.isAvailableOffline());
                training.set(Training.imageProperty, api.fileHelper.getPath(remote.getImageFile(), api.directory));
                training.set(Training.bigImageProperty, api.fileHelper.getPath(remote.getBigImageFile(), api.directory));
                training.set(Training.soundTrackProperty, api.fileHelper.getPath(remote.getSoundTrackFile(), api.directory));
                changed.add(training);
            }
            // Deletions and writes for this batch are applied together by persist.
            persist(Training.class, Training.idProperty, deleted, changed);
            return null;
        });
    }

    /**
     * Brings the training categories in step with the content host, with the same window rule as the trainings.
     */
    public final Task<Void> syncCategories(final boolean force) {
        // The window follows the same rule as sync: -1 when forced or when the table is empty,
        // otherwise the newest stored updatedAt.
        return api.getTrainingCategories(force ? -1L : lastUpdate(TrainingCategory.class, TrainingCategory.table, TrainingCategory.updatedAtProperty)).onSuccess(task -> {
            List<TrainingCategory> changed = new ArrayList<>();
            List<String> deleted = new ArrayList<>();
            for (RemoteTrainingCategory remote : task.getResult()) {
                // The same match on idProperty that TrainingCategoryRepository.getById uses.
                TrainingCategory category = database.fetchByCriterion(TrainingCategory.class,
                        TrainingCategory.idProperty.eq(remote.getObjectId()), TrainingCategory.properties);
                if (remote.isDeleted()) {
                    deleted.add(remote.getObjectId());
                    continue;
                }
                // Same freshness check as for trainings: an unforced update needs a remote
                // updatedAt strictly newer than the stored one.
                if (category != null && !force && category.containsNonNullValue(TrainingCategory.updatedAtProperty)
                        && category.get(TrainingCategory.updatedAtProperty) >= remote.getUpdatedAt()) {
                    continue;
                }
                if (category == null) {
                    category = new TrainingCategory();
                    category.set(TrainingCategory.idProperty, remote.getObjectId());
                    category.set(TrainingCategory.createdAtProperty, remote.getCreatedAt());
                }
                api.fileHelper.download(remote.getImageFile());
                api.fileHelper.download(remote.getBigImageFile());
                category.set(TrainingCategory.updatedAtProperty, remote.getUpdatedAt());
                category.set(TrainingCategory.nameProperty, remote.getName());
                category.set(TrainingCategory.positionProperty, remote.getPosition());
                category.set(TrainingCategory.colorProperty, remote.getColor());
                category.set(TrainingCategory.habitIdsProperty, remote.getHabitIds() == null ? null : Strings.join(",", remote.getHabitIds()));
                // Training ids, like habit ids, are stored as one comma-joined string.
                category.set(TrainingCategory.trainingIdsProperty, remote.getTrainingIds() == null ? null : Strings.join(",", remote.getTrainingIds()));
                // A null crop type leaves the stored value unchanged; a name that ImageCropType
                // lacks makes valueOf throw before any write.
                if (remote.getImageCropType() != null) {
                    category.set(TrainingCategory.imageCropTypeProperty, ImageCropType.valueOf(remote.getImageCropType()).name());
                }
                category.set(TrainingCategory.imageProperty, api.fileHelper.getPath(remote.getImageFile(), api.directory));
                category.set(TrainingCategory.bigImageProperty, api.fileHelper.getPath(remote.getBigImageFile(), api.directory));
                changed.add(category);
            }
            persist(TrainingCategory.class, TrainingCategory.idProperty, deleted, changed);
            return null;
        });
    }

    /** The newest stored updatedAt, or -1 (everything) while the table is empty. */
    private long lastUpdate(Class<? extends TableModel> model, Table table, Property.LongProperty updatedAt) {
        // countAll is checked first, so the ordered query never runs on an empty table; if the
        // newest stored updatedAt is 4200, the result is 4200.
        return database.countAll(model) == 0 ? -1L : database.simpleQueryForLong(Query.select(updatedAt)
                .from(table).orderBy(Order.desc(updatedAt)).limit(1));
    }

    /**
     * Applies one batch: all listed ids are removed by a single IN delete on the given id column,
     * then each changed row is persisted. endTransaction in finally closes the transaction whether
     * or not it was marked successful.
     */
    private void persist(Class<? extends TableModel> model, Property.StringProperty id,
                         List<String> deleted, List<? extends TableModel> changed) {
        database.beginTransaction();
        try {
            // Skips the delete when there is nothing to remove, so no IN clause is built from an
            // empty list.
            if (!deleted.isEmpty()) {
                database.deleteWhere(model, id.in(deleted));
            }
            for (TableModel row : changed) {
                database.persist(row);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
