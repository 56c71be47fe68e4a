package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.source.local.Database;

/**
 * Local store of guided trainings.
 */
public class TrainingRepository {

    public final Database database;

    public TrainingRepository(Database database) {
        this.database = database;
    }

    public final Training getById(String id) {
        return database.fetchByCriterion(Training.class, Training.idProperty.eq(id), Training.properties);
    }

    public final boolean save(Training training) {
        return database.persist(training);
    }
}
