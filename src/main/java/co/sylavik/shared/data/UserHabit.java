/*
 * Maps one row of the "userhabit" table to a SquiDB TableModel. The row holds a position, skip,
 * done and snooze counters each paired with a last-time stamp, a streak, count-down settings, a
 * deleted flag, and links to a habit (text id) and a ritual (long id). Timestamps are stored as
 * epoch milliseconds and exposed as Joda DateTime. The counters and isDeleted default to zero and
 * false through the shared default values. Behaviour that needs attached habit or ritual objects,
 * such as getRitual and toString, lives in UserHabitSpec.
 */
package co.sylavik.shared.data;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Property.BooleanProperty;
import com.yahoo.squidb.sql.Property.IntegerProperty;
import com.yahoo.squidb.sql.Property.LongProperty;
import com.yahoo.squidb.sql.Property.StringProperty;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

import org.joda.time.DateTime;

public class UserHabit extends TableModel {
    public static final Property<?>[] properties = new Property<?>[16];
    public static final Table        table          = new Table(UserHabit.class, properties, "userhabit");
    public static final TableModelName modelName      = new TableModelName(UserHabit.class, table.getName());
    /**
     * An autoincrement integer key registered as the row id, so getId reads it through getRowId.
     */
    public static final Property.LongProperty idProperty = new Property.LongProperty(modelName, "id",
            "PRIMARY KEY AUTOINCREMENT");
    public static final IntegerProperty positionProperty = new IntegerProperty(modelName, "position");
    /**
     * The DEFAULT 0 on each counter, mirrored in defaultValues, lets UserHabitSpec's increment
     * methods unbox it on a new, unsaved row. For example, a fresh nbDone of 0 becomes 1 after
     * incrementNbDone.
     */
    public static final IntegerProperty nbSkipProperty = new IntegerProperty(modelName, "nbSkip", "DEFAULT 0");
    public static final LongProperty lastSkipProperty = new LongProperty(modelName, "lastSkip");
    public static final IntegerProperty nbDoneProperty = new IntegerProperty(modelName, "nbDone", "DEFAULT 0");
    public static final LongProperty lastDoneProperty = new LongProperty(modelName, "lastDone");
    public static final IntegerProperty nbSnoozeProperty = new IntegerProperty(modelName, "nbSnooze", "DEFAULT 0");
    public static final LongProperty lastSnoozeProperty = new LongProperty(modelName, "lastSnooze");
    public static final IntegerProperty streakProperty = new IntegerProperty(modelName, "streak", "DEFAULT 0");
    public static final LongProperty createdAtProperty = new LongProperty(modelName, "createdAt");
    public static final LongProperty updatedAtProperty = new LongProperty(modelName, "updatedAt");
    public static final StringProperty habitIdProperty = new StringProperty(modelName, "habit_id");
    public static final LongProperty ritualIdProperty = new LongProperty(modelName, "ritual_id");
    /**
     * countDownEnabled and countDownValue have no default, so they stay null until set.
     * UserHabitSpec treats null as "take the value from the attached Habit".
     */
    public static final BooleanProperty countDownEnabledProperty = new BooleanProperty(modelName, "countDownEnabled");
    public static final IntegerProperty countDownValueProperty = new IntegerProperty(modelName, "countDownValue");
    public static final BooleanProperty isDeletedProperty = new BooleanProperty(modelName, "isDeleted", "DEFAULT 0");

    @Override
    public Property.LongProperty getRowIdProperty() {
        return idProperty;
    }

    static {
        // Runs after all property fields above exist, because static initialisers run in textual
        // order.
        table.setRowIdProperty(idProperty);
        properties[0] = idProperty;
        properties[1] = positionProperty;
        properties[2] = nbSkipProperty;
        properties[3] = lastSkipProperty;
        properties[4] = nbDoneProperty;
        properties[5] = lastDoneProperty;
        properties[6] = nbSnoozeProperty;
        properties[7] = lastSnoozeProperty;
        properties[8] = streakProperty;
        properties[9] = createdAtProperty;
        properties[10] = updatedAtProperty;
        properties[11] = habitIdProperty;
        properties[12] = ritualIdProperty;
        properties[13] = countDownEnabledProperty;
        properties[14] = countDownValueProperty;
        properties[15] = isDeletedProperty;
    }

	@Override
	public ValuesStorage getDefaultValues() {
		return defaultValues;
	}

    public final long getId() {
    	// Reads the row id, which is the id column because idProperty was registered as the row id
    	// property.
    	return super.getRowId();
    }

    public final Integer getPosition() {
        return get(positionProperty);
    }
    public final UserHabit setPosition(Integer value) {
        set(positionProperty, value);
    	return this;
    }
    public final DateTime getLastSkip() {
        // The guard returns null for an unset or null column instead of building a DateTime.
        // getLastDone, getLastSnooze and getCreatedAt use the same pattern.
        final Long value = containsNonNullValue(lastSkipProperty) ? get(lastSkipProperty) : null;
        return value == null ? null : new DateTime(value);
    }
    public final UserHabit setNbDone(Integer value) {
        set(nbDoneProperty, value);
    	return this;
    }
    public final DateTime getLastDone() {
        final Long value = containsNonNullValue(lastDoneProperty) ? get(lastDoneProperty) : null;
        return value == null ? null : new DateTime(value);
    }
    public final UserHabit setLastDone(DateTime value) {
        set(lastDoneProperty, value == null ? null : Long.valueOf(value.getMillis()));
    	return this;
    }
    public final DateTime getLastSnooze() {
        final Long value = containsNonNullValue(lastSnoozeProperty) ? get(lastSnoozeProperty) : null;
        return value == null ? null : new DateTime(value);
    }
    public final Integer getStreak() {
        return get(streakProperty);
    }
    public final UserHabit setStreak(Integer value) {
        set(streakProperty, value);
    	return this;
    }
    public final DateTime getCreatedAt() {
        final Long value = containsNonNullValue(createdAtProperty) ? get(createdAtProperty) : null;
        return value == null ? null : new DateTime(value);
    }
    public final UserHabit setCreatedAt(DateTime value) {
        set(createdAtProperty, value == null ? null : Long.valueOf(value.getMillis()));
    	return this;
    }
    public final UserHabit setUpdatedAt(DateTime value) {
        set(updatedAtProperty, value == null ? null : Long.valueOf(value.getMillis()));
    	return this;
    }
    public final String getHabitId() {
        return get(habitIdProperty);
    }
    public final Long getRitualId() {
        return get(ritualIdProperty);
    }

    public final UserHabit setDeleted(Boolean value) {
        set(isDeletedProperty, value);
        return this;
    }

    protected static final ValuesStorage defaultValues;

    static  {
        // Adds five entries matching the five DEFAULT clauses: the three counters, streak and
        // isDeleted. The timestamps, links and count-down columns start without an entry.
        defaultValues = new UserHabit().newValuesStorage();
        defaultValues.put(nbSkipProperty.getName(), Integer.valueOf(0));
        defaultValues.put(nbDoneProperty.getName(), Integer.valueOf(0));
        defaultValues.put(nbSnoozeProperty.getName(), Integer.valueOf(0));
        defaultValues.put(streakProperty.getName(), Integer.valueOf(0));
        defaultValues.put(isDeletedProperty.getName(), Boolean.valueOf(false));
    }

    public Ritual getRitual() {
        // Returns the Ritual attached in memory by UserHabitSpec.setRitual, or null. It does not
        // load a ritual from ritual_id.
        return UserHabitSpec.getRitual(this);
    }
    
    @Override
    public String toString() {
        return UserHabitSpec.describe(this);
    }

    @Override
    public TableModel setRowId(long rowId) {
        // Returns this, typed as TableModel, for chaining.
        super.setRowId(rowId);
        return this;
    }
    
}
