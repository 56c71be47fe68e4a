/*
 * Squidb table model for "skillgoalhabitaction": each row ties one date to a habit stat through
 * stat_id. The date is held as epoch milliseconds and read and written as a Joda DateTime. The
 * autoincrement id is also the row id property.
 */
package co.sylavik.shared.data;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

import org.joda.time.DateTime;

/**
 * Row of the "skillgoalhabitaction" table: one day a habit counted for a skill goal stat.
 */
public class SkillGoalHabitAction extends TableModel {

    public static final Property<?>[] PROPERTIES = new Property<?>[3];

    public static final Table TABLE = new Table(SkillGoalHabitAction.class, PROPERTIES, "skillgoalhabitaction");

    public static final TableModelName TABLE_MODEL_NAME = new TableModelName(SkillGoalHabitAction.class, TABLE.getName());

    /**
     * This autoincrement primary key is also the row id, so getId returns getRowId.
     */
    public static final Property.LongProperty ID = new Property.LongProperty(TABLE_MODEL_NAME, "id", "PRIMARY KEY AUTOINCREMENT");

    public static final Property.LongProperty STAT_ID = new Property.LongProperty(TABLE_MODEL_NAME, "stat_id");

    /**
     * Epoch milliseconds, converted to and from DateTime by getDate and setDate.
     */
    public static final Property.LongProperty DATE = new Property.LongProperty(TABLE_MODEL_NAME, "date");

    static {
        TABLE.setRowIdProperty(ID);

        PROPERTIES[0] = ID;
        PROPERTIES[1] = STAT_ID;
        PROPERTIES[2] = DATE;
    }

    @Override
    public Property.LongProperty getRowIdProperty() {
        return ID;
    }

    protected static final ValuesStorage defaultValues = new SkillGoalHabitAction().newValuesStorage();

    @Override
    public ValuesStorage getDefaultValues() {
        return defaultValues;
    }

    public final long getId() {
        return super.getRowId();
    }

    public final Long getStatId() {
        return get(STAT_ID);
    }

    public final DateTime getDate() {
        // The containsNonNullValue check means a missing or null column gives a null DateTime
        // instead of a conversion.
        Long value = containsNonNullValue(DATE) ? get(DATE) : null;
        return value == null ? null : new DateTime(value);
    }

    public final SkillGoalHabitAction setDate(DateTime value) {
        set(DATE, value == null ? null : value.getMillis());
        return this;
    }


    @Override
    public TableModel setRowId(long rowId) {
        // Returns this instance after the base call.
        super.setRowId(rowId);
        return this;
    }
}
