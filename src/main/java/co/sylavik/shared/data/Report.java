/*
 * SquiDB table model for the "report" table: creation and update times as longs, a report number,
 * a report file string, read and dismissed flags defaulting to false, and best and worst habit id
 * strings. Values are read and written through typed getters and chaining setters over SquiDB's
 * value storage, and toString is handed to ReportSpec.
 */
package co.sylavik.shared.data;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

import org.joda.time.DateTime;

public class Report extends TableModel {

    /**
     * Sized for exactly the nine columns assigned in the static block below; a new column needs a
     * larger array and its own slot.
     */
    public static final Property<?>[] PROPERTIES = new Property[9];

    /**
     * TABLE_MODEL_NAME and every property depend on TABLE, and the table takes the array before it
     * is filled, so keep these static declarations in this order.
     */
    public static final Table TABLE = new Table(Report.class, PROPERTIES, "report");

    public static final TableModelName TABLE_MODEL_NAME = new TableModelName(Report.class, TABLE.getName());

    public static final Property.LongProperty ID_PROPERTY = new Property.LongProperty(TABLE_MODEL_NAME, "id", "PRIMARY KEY AUTOINCREMENT");

    static {
        // Initialize the TABLE
        TABLE.setRowIdProperty(ID_PROPERTY);
    }



    // Declare the table definition

    public static final Property.LongProperty CREATED_AT_PROPERTY = new Property.LongProperty(TABLE_MODEL_NAME, "createdAt");

    public static final Property.LongProperty UPDATED_AT_PROPERTY = new Property.LongProperty(TABLE_MODEL_NAME, "updatedAt");

    public static final Property.IntegerProperty REPORT_NUMBER_PROPERTY = new Property.IntegerProperty(TABLE_MODEL_NAME, "reportNumber");

    public static final Property.StringProperty REPORT_FILE_PROPERTY = new Property.StringProperty(TABLE_MODEL_NAME, "reportFile");

    /**
     * The SQL DEFAULT 0 here and on dismissed matches the false values put into DEFAULT_VALUES
     * below, so SQL inserts and new models agree.
     */
    public static final Property.BooleanProperty IS_READ_PROPERTY = new Property.BooleanProperty(TABLE_MODEL_NAME, "isRead", "DEFAULT 0");

    public static final Property.BooleanProperty DISMISSED_PROPERTY = new Property.BooleanProperty(TABLE_MODEL_NAME, "dismissed", "DEFAULT 0");

    /**
     * The habit ids are kept as one text column each; this class does not parse them, so their
     * format is set by the code that writes them.
     */
    public static final Property.StringProperty BEST_HABIT_IDS_PROPERTY = new Property.StringProperty(TABLE_MODEL_NAME, "bestHabitIds");

    public static final Property.StringProperty WORST_HABIT_IDS_PROPERTY = new Property.StringProperty(TABLE_MODEL_NAME, "worstHabitIds");

    // Declare defined or inherited properties
    static {
        PROPERTIES[0] = ID_PROPERTY;

        PROPERTIES[1] = CREATED_AT_PROPERTY;

        PROPERTIES[2] = UPDATED_AT_PROPERTY;

        PROPERTIES[3] = REPORT_NUMBER_PROPERTY;

        PROPERTIES[4] = REPORT_FILE_PROPERTY;

        PROPERTIES[5] = IS_READ_PROPERTY;

        PROPERTIES[6] = DISMISSED_PROPERTY;

        PROPERTIES[7] = BEST_HABIT_IDS_PROPERTY;

        PROPERTIES[8] = WORST_HABIT_IDS_PROPERTY;
    }

    /**
     * Created once the PROPERTIES array is filled; only the read and dismissed flags receive
     * defaults.
     */
    protected static final ValuesStorage DEFAULT_VALUES = new Report().newValuesStorage();

    // Default values
    static {
        DEFAULT_VALUES.put(IS_READ_PROPERTY.getName(), false);

        DEFAULT_VALUES.put(DISMISSED_PROPERTY.getName(), false);

    }

    @Override
    public Property.LongProperty getRowIdProperty() {
        return ID_PROPERTY;
    }

    @Override
    public ValuesStorage getDefaultValues() {
        return DEFAULT_VALUES;
    }

    public final long getId() {
        return super.getRowId();
    }

    public final DateTime getCreatedAt() {
        // Checking containsNonNullValue first lets a missing or null column return null instead of
        // a DateTime; a present value is read as milliseconds since the epoch by Joda's DateTime
        // constructor.
        Long value = containsNonNullValue(CREATED_AT_PROPERTY) ? get(CREATED_AT_PROPERTY) : null;
        return value == null ? null : new DateTime(value);
    }

    public final Integer getReportNumber() {
        return get(REPORT_NUMBER_PROPERTY);
    }

    public final Report setReportFile(String value) {
        set(REPORT_FILE_PROPERTY, value);
        return this;
    }

    public final boolean isRead() {
        // Unboxes to a primitive, so it relies on a non-null value; new models get false from
        // DEFAULT_VALUES.
        return get(IS_READ_PROPERTY);
    }

    public final Boolean getDismissed() {
        return get(DISMISSED_PROPERTY);
    }

    public final Report setDismissed(Boolean value) {
        set(DISMISSED_PROPERTY, value);
        return this;
    }

    public final String getBestHabitIds() {
        return get(BEST_HABIT_IDS_PROPERTY);
    }

    public final String getWorstHabitIds() {
        return get(WORST_HABIT_IDS_PROPERTY);
    }

    @Override
    public String toString() {
        return ReportSpec.describe(this);
    }

    /**
     * Sets the internal row ID of this TableModel instance.
     *
     * @param rowId the id of the row from the database
     * @return this TableModel instance for chaining
     */
    @Override
    public TableModel setRowId(long rowId) {
        super.setRowId(rowId);
        return this;
    }
}
