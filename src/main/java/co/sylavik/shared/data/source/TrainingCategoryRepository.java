/*
 * Reads training category rows in position order, finds one by its string id and saves one, all
 * through the Database given to the constructor.
 */
package co.sylavik.shared.data.source;

import co.sylavik.shared.data.TrainingCategory;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.util.DbUtils;

import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.List;

/**
 * Local store of training categories.
 */
public class TrainingCategoryRepository {

    public final Database database;

    public TrainingCategoryRepository(Database database) {
        this.database = database;
    }

    /**
     * Ascending by positionProperty; SQL gives rows with equal positions no set order.
     */
    public final List<TrainingCategory> getAll() {
        return DbUtils.toList(database.query(TrainingCategory.class, Query.select(TrainingCategory.properties)
                .orderBy(Order.asc(TrainingCategory.positionProperty))), TrainingCategory::new);
    }

    public final boolean save(TrainingCategory category) {
        return database.persist(category);
    }

    /**
     * Matches on the string idProperty column, not the numeric row id.
     */
    public final TrainingCategory getById(String id) {
        return database.fetchByCriterion(TrainingCategory.class, TrainingCategory.idProperty.eq(id), TrainingCategory.properties);
    }
}
