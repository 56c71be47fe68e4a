/*
 * Keeps the local table of training steps and answers reads from it: one training's steps in
 * position order, and the sum of their durations. sync derives a timestamp from the table and
 * passes it to the remote API. When that task succeeds, it downloads each changed step's image and
 * sound files and builds the rows. It then applies the deletions and upserts in one database
 * transaction. The api field supplies the remote call and also the file helper and directory used
 * for downloads and local paths.
 */
package co.sylavik.shared.data.source;

import co.sylavik.shared.data.TrainingStep;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.remote.TrainingStepApi;
import co.sylavik.shared.data.source.remote.entities.RemoteTrainingStep;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.DbUtils;

import com.yahoo.squidb.sql.Function;
import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the steps of trainings.
 */
public class TrainingStepRepository {

    public final Database database;
    private final TrainingStepApi api;

    public TrainingStepRepository(Database database, TrainingStepApi api) {
        this.database = database;
        this.api = api;
    }

    /**
     * DbUtils.toList turns each cursor row into a TrainingStep through its constructor, so the
     * list keeps the ascending position order of the query.
     */
    public final List<TrainingStep> getStepsForTraining(String trainingId) {
        return DbUtils.toList(database.query(TrainingStep.class, Query.select(TrainingStep.properties)
                .where(TrainingStep.trainingIdProperty.eq(trainingId)).orderBy(Order.asc(TrainingStep.positionProperty))), TrainingStep::new);
    }

    /**
     * The sum of the durations of the training's steps.
     */
    public final long getTotalDuration(String trainingId) {
        // SUM over no rows is SQL NULL, so IFNULL makes a training without steps give 0; steps of
        // 30 and 45 give 75.
        return database.simpleQueryForLong(Query.select(Function.rawFunction("IFNULL(SUM(duration), 0)"))
                .from(TrainingStep.table).where(TrainingStep.trainingIdProperty.eq(trainingId)));
    }

    /**
     * Brings the steps in step with the content host: all of one training when an id is given, everything when forced
     * or while the table is empty, else what changed after the newest stored step. A step deleted remotely is removed.
     */
    public final Task<Void> sync(final boolean force, String trainingId) {
        // -1 is sent when forced or when the table has no rows at all. Otherwise the value is the
        // largest updatedAt over every stored step, whatever training it belongs to.
        long lastTimestamp = force || database.countAll(TrainingStep.class) == 0 ? -1L
                : database.simpleQueryForLong(Query.select(TrainingStep.updatedAtProperty).from(TrainingStep.table)
                .orderBy(Order.desc(TrainingStep.updatedAtProperty)).limit(1));
        // The callback runs only when the remote task succeeded; it returns null because the
        // task's result type is Void.
        return api.getTrainingSteps(trainingId, lastTimestamp).onSuccess(task -> {
            List<TrainingStep> changed = new ArrayList<>();
            List<String> deleted = new ArrayList<>();
            for (RemoteTrainingStep remote : task.getResult()) {
                // Looks up the local row by the remote object id; null means the step is not
                // stored yet.
                TrainingStep step = database.fetchByCriterion(TrainingStep.class, TrainingStep.idProperty.eq(remote.getObjectId()), TrainingStep.properties);
                // Deleted ids are collected and removed later in the transaction, whether or not a
                // local row exists.
                if (remote.isDeleted()) {
                    deleted.add(remote.getObjectId());
                    continue;
                }
                // Skips a step whose local copy is at least as new: local 500 and remote 500 is
                // skipped, remote 501 is rewritten. force, or a local row without updatedAt,
                // always rewrites it.
                if (step != null && !force && step.containsNonNullValue(TrainingStep.updatedAtProperty)
                        && step.get(TrainingStep.updatedAtProperty) >= remote.getUpdatedAt()) {
                    continue;
                }
                // createdAt is set only on new rows, so an existing row keeps its first creation
                // time.
                if (step == null) {
                    step = new TrainingStep();
                    step.set(TrainingStep.idProperty, remote.getObjectId());
                    step.set(TrainingStep.createdAtProperty, remote.getCreatedAt());
                }
                // Files are fetched inside the loop, before the database transaction starts, so
                // they are not rolled back if the transaction fails.
                api.fileHelper.download(remote.getImageFile());
                api.fileHelper.download(remote.getSoundFile());
                step.set(TrainingStep.updatedAtProperty, remote.getUpdatedAt());
                step.set(TrainingStep.trainingIdProperty, remote.getTrainingId());
                step.set(TrainingStep.positionProperty, remote.getPosition());
                step.set(TrainingStep.textProperty, remote.getText());
                step.set(TrainingStep.longDescriptionProperty, remote.getLongDescription());
                step.set(TrainingStep.ttsProperty, remote.getTts());
                // A missing remote duration is stored as 0, which getTotalDuration then adds as
                // nothing.
                step.set(TrainingStep.durationProperty, remote.getDuration() == null ? 0L : remote.getDuration().longValue());
                step.set(TrainingStep.isStepProperty, remote.isStep());
                step.set(TrainingStep.isFullScreenProperty, remote.isFullScreen());
                step.set(TrainingStep.isTextWhiteProperty, remote.isTextWhite());
                step.set(TrainingStep.isFinalProperty, remote.isFinal());
                // The stored image and sound values are local paths built from the remote file and
                // api.directory, not remote references.
                step.set(TrainingStep.imageProperty, api.fileHelper.getPath(remote.getImageFile(), api.directory));
                step.set(TrainingStep.soundProperty, api.fileHelper.getPath(remote.getSoundFile(), api.directory));
                changed.add(step);
            }
            // Deletions run before persists. If anything throws before setTransactionSuccessful,
            // endTransaction in the finally block rolls back the whole batch.
            database.beginTransaction();
            try {
                if (!deleted.isEmpty()) {
                    database.deleteWhere(TrainingStep.class, TrainingStep.idProperty.in(deleted));
                }
                for (TrainingStep step : changed) {
                    database.persist(step);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            return null;
        });
    }
}
