/*
 * Squidb table model for "skillgoalhabitstat": each row links a habit_id to a goal_id and tracks
 * an integer progress with first and last dates. Dates are held as epoch milliseconds and exposed
 * as Joda DateTime, and a missing or null date reads as null. Progress defaults to 0 in the column
 * definition and in defaultValues. Setters return this, so calls can be chained.
 */
package co.sylavik.shared.data;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

import org.joda.time.DateTime;

/**
 * Row of the "skillgoalhabitstat" table: the progress of one habit towards one skill goal.
 */
public class SkillGoalHabitStat extends TableModel {

    public static final Property<?>[] PROPERTIES = new Property<?>[6];

    public static final Table TABLE = new Table(SkillGoalHabitStat.class, PROPERTIES, "skillgoalhabitstat");

    public static final TableModelName TABLE_MODEL_NAME = new TableModelName(SkillGoalHabitStat.class, TABLE.getName());

    /**
     * The autoincrement primary key doubles as the row id, so getId returns getRowId.
     */
    public static final Property.LongProperty ID = new Property.LongProperty(TABLE_MODEL_NAME, "id", "PRIMARY KEY AUTOINCREMENT");

    public static final Property.StringProperty HABIT_ID = new Property.StringProperty(TABLE_MODEL_NAME, "habit_id");

    public static final Property.StringProperty GOAL_ID = new Property.StringProperty(TABLE_MODEL_NAME, "goal_id");

    /**
     * DEFAULT 0 matches the value put into defaultValues below.
     */
    public static final Property.IntegerProperty PROGRESS = new Property.IntegerProperty(TABLE_MODEL_NAME, "progress", "DEFAULT 0");

    public static final Property.LongProperty FIRST_DATE = new Property.LongProperty(TABLE_MODEL_NAME, "firstDate");

    public static final Property.LongProperty LAST_DATE = new Property.LongProperty(TABLE_MODEL_NAME, "lastDate");

    static {
        TABLE.setRowIdProperty(ID);

        PROPERTIES[0] = ID;
        PROPERTIES[1] = HABIT_ID;
        PROPERTIES[2] = GOAL_ID;
        PROPERTIES[3] = PROGRESS;
        PROPERTIES[4] = FIRST_DATE;
        PROPERTIES[5] = LAST_DATE;
    }

    @Override
    public Property.LongProperty getRowIdProperty() {
        return ID;
    }

    protected static final ValuesStorage defaultValues = new SkillGoalHabitStat().newValuesStorage();

    static {
        // A new stat reads progress 0 before anything is stored.
        defaultValues.put(PROGRESS.getName(), 0);
    }

    @Override
    public ValuesStorage getDefaultValues() {
        return defaultValues;
    }

    public final long getId() {
        return super.getRowId();
    }

    public final String getHabitId() {
        return get(HABIT_ID);
    }

    public final SkillGoalHabitStat setHabitId(String value) {
        set(HABIT_ID, value);
        return this;
    }

    public final String getGoalId() {
        return get(GOAL_ID);
    }

    public final Integer getProgress() {
        // Can still be null if setProgress(null) was called; SkillGoalHabitStatSpec.getCount maps
        // that case to 0.
        return get(PROGRESS);
    }

    public final SkillGoalHabitStat setProgress(Integer value) {
        set(PROGRESS, value);
        return this;
    }

    public final DateTime getFirstDate() {
        // A missing or null column gives a null DateTime rather than a conversion.
        Long value = containsNonNullValue(FIRST_DATE) ? get(FIRST_DATE) : null;
        return value == null ? null : new DateTime(value);
    }

    public final SkillGoalHabitStat setFirstDate(DateTime value) {
        set(FIRST_DATE, value == null ? null : value.getMillis());
        return this;
    }

    public final DateTime getLastDate() {
        // Same null handling as getFirstDate.
        Long value = containsNonNullValue(LAST_DATE) ? get(LAST_DATE) : null;
        return value == null ? null : new DateTime(value);
    }

    public final SkillGoalHabitStat setLastDate(DateTime value) {
        set(LAST_DATE, value == null ? null : value.getMillis());
        return this;
    }


    @Override
    public TableModel setRowId(long rowId) {
        super.setRowId(rowId);
        return this;
    }
}
