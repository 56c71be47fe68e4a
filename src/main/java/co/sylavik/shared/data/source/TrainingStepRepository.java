package co.sylavik.shared.data.source;

import co.sylavik.shared.data.TrainingStep;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.util.DbUtils;

import com.yahoo.squidb.sql.Function;
import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.List;

/**
 * Local store of the steps of trainings.
 */
public class TrainingStepRepository {

    public final Database database;

    public TrainingStepRepository(Database database) {
        this.database = database;
    }

    public final List<TrainingStep> getStepsForTraining(String trainingId) {
        return DbUtils.toList(database.query(TrainingStep.class, Query.select(TrainingStep.properties)
                .where(TrainingStep.trainingIdProperty.eq(trainingId)).orderBy(Order.asc(TrainingStep.positionProperty))), TrainingStep::new);
    }

    /**
     * The sum of the durations of the training's steps.
     */
    public final long getTotalDuration(String trainingId) {
        return database.simpleQueryForLong(Query.select(Function.rawFunction("IFNULL(SUM(duration), 0)"))
                .from(TrainingStep.table).where(TrainingStep.trainingIdProperty.eq(trainingId)));
    }
}
