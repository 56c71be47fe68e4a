/*
 * Maps a row of the tip table through SquiDB: a text id, created and updated times, a name and a
 * habit id, with a separate rowid column as the row id. It has getters only, with no per-column
 * setters, and toString defers to TipSpec.
 */
package co.sylavik.shared.data;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

public class Tip extends TableModel {

    /**
     * Exactly six columns, filled at indexes 0 to 5 in the static block.
     */
    public static final Property<?>[] PROPERTIES = new Property<?>[6];

    public static final Table TABLE = new Table(Tip.class, PROPERTIES, "tip");

    /**
     * SquiDB SDK: The generated TableModelName for this data model to be used
     * in constructing Queries and Criterion
     */
    public static final TableModelName TABLE_MODEL_NAME = new TableModelName(Tip.class, TABLE.getName());;

    public static final Property.LongProperty ROWID = new Property.LongProperty(TABLE_MODEL_NAME, "rowid");

    public static final Property.StringProperty ID = new Property.StringProperty(TABLE_MODEL_NAME, "id",
        "PRIMARY KEY");

    public static final Property.LongProperty CREATED_AT = new Property.LongProperty(TABLE_MODEL_NAME, "createdAt");

    public static final Property.LongProperty UPDATED_AT = new Property.LongProperty(TABLE_MODEL_NAME, "updatedAt");

    public static final Property.StringProperty NAME = new Property.StringProperty(TABLE_MODEL_NAME, "name");

    /**
     * Holds a habit id as text; nothing here checks that the habit exists.
     */
    public static final Property.StringProperty HABIT_ID = new Property.StringProperty(TABLE_MODEL_NAME, "habit_id");

    static {
        // ROWID, not the text ID, is the row id SquiDB uses.
        TABLE.setRowIdProperty(ROWID);

        PROPERTIES[0] = ROWID;
        PROPERTIES[1] = ID;
        PROPERTIES[2] = CREATED_AT;
        PROPERTIES[3] = UPDATED_AT;
        PROPERTIES[4] = NAME;
        PROPERTIES[5] = HABIT_ID;
    }

    @Override
    public Property.LongProperty getRowIdProperty() {
        return ROWID;
    }

    /**
     * No values are put into this storage, since none of the columns declares a SQL default.
     */
    protected static final ValuesStorage defaultValues = new Tip().newValuesStorage();

    @Override
    public ValuesStorage getDefaultValues() {
        return defaultValues;
    }

    @Override
    public long getRowId() {
        return super.getRowId();
    }

    public final String getId() {
        return get(ID);
    }

    public final String getName() {
        return get(NAME);
    }

    public final String getHabitId() {
        return get(HABIT_ID);
    }

    @Override
    public String toString() {
        // Delegates to TipSpec.describe.
        return TipSpec.describe(this);
    }

    @Override
    public TableModel setRowId(long rowId) {
        super.setRowId(rowId);
        return this;
    }

}
