/*
 * SquiDB table model for the "reminder" table: one row per reminder with a type, an enabled flag,
 * a repeats value, calendar fields from year down to second, and id columns linking it to a
 * ritual, user habit, skill level, report or another reminder. Time fields default to -1, and
 * ReminderSpec also writes -1 into the parts that do not apply. Date setting, time comparison and
 * toString are handed to ReminderSpec, and every setter returns this for chaining.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.ReminderType;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

public class Reminder extends TableModel {

    /**
     * Must hold exactly the 15 columns assigned in the static block below, in that order; adding a
     * column means resizing this array and filling the new slot.
     */
    public static final Property<?>[] PROPERTIES = new Property[15];

    /**
     * The table receives the array before it is filled, and TABLE_MODEL_NAME and every property
     * depend on TABLE, so these static declarations cannot be moved above the ones they rely on.
     */
    public static final Table TABLE = new Table(Reminder.class, PROPERTIES, "reminder");

    public static final TableModelName TABLE_MODEL_NAME = new TableModelName(Reminder.class, TABLE.getName());

    public static final Property.LongProperty ID_PROPERTY = new Property.LongProperty(TABLE_MODEL_NAME, "id", "PRIMARY KEY AUTOINCREMENT");

    static {
        // Initialize the TABLE
        TABLE.setRowIdProperty(ID_PROPERTY);
    }



    // Declare the table definition

    public static final Property.EnumProperty<ReminderType> TYPE_PROPERTY = new Property.EnumProperty<>(TABLE_MODEL_NAME, "type");

    /**
     * The SQL DEFAULT clauses on this and the time columns match the values put into
     * DEFAULT_VALUES below, so rows inserted through SQL and models created in code start alike.
     */
    public static final Property.BooleanProperty ENABLED_PROPERTY = new Property.BooleanProperty(TABLE_MODEL_NAME, "isEnabled", "DEFAULT 1");

    /**
     * Holds the repeat days as a bit mask built from ReminderSpec.getDayMask, one hex digit per
     * weekday; 0 means a single dated reminder.
     */
    public static final Property.IntegerProperty REPEATS_PROPERTY = new Property.IntegerProperty(TABLE_MODEL_NAME, "repeats", "DEFAULT 0");

    public static final Property.IntegerProperty YEAR_PROPERTY = new Property.IntegerProperty(TABLE_MODEL_NAME, "year", "DEFAULT -1");

    public static final Property.IntegerProperty MONTH_PROPERTY = new Property.IntegerProperty(TABLE_MODEL_NAME, "month", "DEFAULT -1");

    public static final Property.IntegerProperty DAY_PROPERTY = new Property.IntegerProperty(TABLE_MODEL_NAME, "day", "DEFAULT -1");

    public static final Property.IntegerProperty HOUR_PROPERTY = new Property.IntegerProperty(TABLE_MODEL_NAME, "hour", "DEFAULT -1");

    public static final Property.IntegerProperty MINUTE_PROPERTY = new Property.IntegerProperty(TABLE_MODEL_NAME, "minute", "DEFAULT -1");

    public static final Property.IntegerProperty SECOND_PROPERTY = new Property.IntegerProperty(TABLE_MODEL_NAME, "second", "DEFAULT -1");

    public static final Property.LongProperty RITUAL_ID_PROPERTY = new Property.LongProperty(TABLE_MODEL_NAME, "ritual_id");

    public static final Property.LongProperty USER_HABIT_ID_PROPERTY = new Property.LongProperty(TABLE_MODEL_NAME, "userhabit_id");

    /**
     * Unlike the other link ids this one is text, so when a reminder is described an empty string
     * counts as unset just like null.
     */
    public static final Property.StringProperty SKILL_LEVEL_ID_PROPERTY = new Property.StringProperty(TABLE_MODEL_NAME, "skilllevel_id");

    public static final Property.LongProperty REPORT_ID_PROPERTY = new Property.LongProperty(TABLE_MODEL_NAME, "report_id");

    public static final Property.LongProperty REMINDER_ID_PROPERTY = new Property.LongProperty(TABLE_MODEL_NAME, "reminder_id");

    // Declare defined or inherited properties
    static {
        PROPERTIES[0] = ID_PROPERTY;

        PROPERTIES[1] = TYPE_PROPERTY;

        PROPERTIES[2] = ENABLED_PROPERTY;

        PROPERTIES[3] = REPEATS_PROPERTY;

        PROPERTIES[4] = YEAR_PROPERTY;

        PROPERTIES[5] = MONTH_PROPERTY;

        PROPERTIES[6] = DAY_PROPERTY;

        PROPERTIES[7] = HOUR_PROPERTY;

        PROPERTIES[8] = MINUTE_PROPERTY;

        PROPERTIES[9] = SECOND_PROPERTY;

        PROPERTIES[10] = RITUAL_ID_PROPERTY;

        PROPERTIES[11] = USER_HABIT_ID_PROPERTY;

        PROPERTIES[12] = SKILL_LEVEL_ID_PROPERTY;

        PROPERTIES[13] = REPORT_ID_PROPERTY;

        PROPERTIES[14] = REMINDER_ID_PROPERTY;
    }

    /**
     * Built after PROPERTIES is filled; the block below then adds the enabled, repeats and time
     * defaults, so a new Reminder reads enabled true, repeats 0 and -1 for each time part.
     */
    protected static final ValuesStorage DEFAULT_VALUES = new Reminder().newValuesStorage();

    // Default values
    static {
        DEFAULT_VALUES.put(ENABLED_PROPERTY.getName(), true);

        DEFAULT_VALUES.put(REPEATS_PROPERTY.getName(), 0);

        DEFAULT_VALUES.put(YEAR_PROPERTY.getName(), -1);

        DEFAULT_VALUES.put(MONTH_PROPERTY.getName(), -1);

        DEFAULT_VALUES.put(DAY_PROPERTY.getName(), -1);

        DEFAULT_VALUES.put(HOUR_PROPERTY.getName(), -1);

        DEFAULT_VALUES.put(MINUTE_PROPERTY.getName(), -1);

        DEFAULT_VALUES.put(SECOND_PROPERTY.getName(), -1);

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

    public final ReminderType getType() {
        // The enum is stored by name; a null column gives null, and a stored name with no matching
        // constant makes valueOf throw IllegalArgumentException.
        final String internal = get(TYPE_PROPERTY);
        if (internal == null) {
            return null;
        }
        return ReminderType.valueOf(internal);
    }

    public final Reminder setType(ReminderType value) {
        set(TYPE_PROPERTY, value == null ? null : value.name());
        return this;
    }

    public final Boolean getEnabled() {
        return get(ENABLED_PROPERTY);
    }

    public final boolean isEnabled() {
        // Treats a null enabled value as false, while getEnabled passes the null on.
        return Boolean.TRUE.equals(getEnabled());
    }

    public final Reminder setEnabled(Boolean value) {
        set(ENABLED_PROPERTY, value);
        return this;
    }

    public final Integer getRepeats() {
        return get(REPEATS_PROPERTY);
    }

    public final Reminder setRepeats(Integer value) {
        set(REPEATS_PROPERTY, value);
        return this;
    }

    public final Integer getYear() {
        return get(YEAR_PROPERTY);
    }

    public final Reminder setYear(Integer value) {
        set(YEAR_PROPERTY, value);
        return this;
    }

    public final Integer getMonth() {
        return get(MONTH_PROPERTY);
    }

    public final Reminder setMonth(Integer value) {
        set(MONTH_PROPERTY, value);
        return this;
    }

    public final Integer getDay() {
        return get(DAY_PROPERTY);
    }

    public final Reminder setDay(Integer value) {
        set(DAY_PROPERTY, value);
        return this;
    }

    public final Integer getHour() {
        return get(HOUR_PROPERTY);
    }

    public final Reminder setHour(Integer value) {
        set(HOUR_PROPERTY, value);
        return this;
    }

    public final Integer getMinute() {
        return get(MINUTE_PROPERTY);
    }

    public final Reminder setMinute(Integer value) {
        set(MINUTE_PROPERTY, value);
        return this;
    }

    public final Reminder setSecond(Integer value) {
        set(SECOND_PROPERTY, value);
        return this;
    }

    public final Long getRitualId() {
        return get(RITUAL_ID_PROPERTY);
    }

    public final Reminder setRitualId(Long value) {
        set(RITUAL_ID_PROPERTY, value);
        return this;
    }

    public final Long getUserHabitId() {
        return get(USER_HABIT_ID_PROPERTY);
    }

    public final String getSkillLevelId() {
        return get(SKILL_LEVEL_ID_PROPERTY);
    }

    public final Long getReportId() {
        return get(REPORT_ID_PROPERTY);
    }

    public final Long getReminderId() {
        return get(REMINDER_ID_PROPERTY);
    }

    public final Reminder setDateTime(int year, int month, int day, int hour, int minute) {
        // Goes through ReminderSpec, which also sets repeats to 0 and the second to -1, making
        // this a one-off reminder.
        return ReminderSpec.setDateTime(this, year, month, day, hour, minute);
    }

    public int compareTimeTo(Reminder other) {
        // Compares by minute of day only, hour times 60 plus minute, so date fields are ignored; a
        // null other gives -1, placing this reminder first.
        return ReminderSpec.compareTime(this, other);
    }

    @Override
    public String toString() {
        return ReminderSpec.describe(this);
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
