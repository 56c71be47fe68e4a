/*
 * SquiDB table model for the ritual table. Static Property objects describe the twenty columns,
 * and one static block puts them into the array the table was built from and marks id as the row
 * id. A second static block fills default values that match the columns' DEFAULT clauses. Getters
 * and setters convert between Java types and the stored forms, and setters return this for
 * chaining. hashCode and toString are handed to RitualSpec.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.RitualType;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Property.BooleanProperty;
import com.yahoo.squidb.sql.Property.EnumProperty;
import com.yahoo.squidb.sql.Property.IntegerProperty;
import com.yahoo.squidb.sql.Property.LongProperty;
import com.yahoo.squidb.sql.Property.StringProperty;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

import org.joda.time.DateTime;

/**
 * SquiDB model for the "ritual" table. The autoincrement id is also the row id; dates hold epoch
 * milliseconds and the type holds the RitualType constant's name.
 */
public class Ritual extends TableModel {
    /**
     * Twenty slots, one per column, filled by the static block in declaration order. Adding a
     * column means growing this size and adding an index.
     */
    public static final Property<?>[] properties = new Property<?>[20];
    public static final Table        table          = new Table(Ritual.class, properties, "ritual");
    public static final TableModelName modelName      = new TableModelName(Ritual.class, table.getName());
    /**
     * id doubles as the SQLite row id, set both in the static block and by getRowIdProperty, so
     * getId returns the row id. With AUTOINCREMENT, SQLite does not reuse the ids of deleted rows.
     */
    public static final LongProperty idProperty = new LongProperty(modelName, "id", "PRIMARY KEY AUTOINCREMENT");
    public static final LongProperty createdAtProperty = new LongProperty(modelName, "createdAt");
    public static final LongProperty updatedAtProperty = new LongProperty(modelName, "updatedAt");
    public static final StringProperty nameProperty = new StringProperty(modelName, "name");
    /**
     * Although declared as an EnumProperty, it is written by setType as the constant's name()
     * string and read back through valueOf.
     */
    public static final EnumProperty<RitualType> typeProperty = new EnumProperty<>(modelName, "type");
    public static final StringProperty imageProperty = new StringProperty(modelName, "image");
    public static final StringProperty ringtoneProperty = new StringProperty(modelName, "ringtone");
    /**
     * The stored column is named isFullScreen. It is the only boolean column that defaults to on.
     */
    public static final BooleanProperty fullScreenAlarmProperty = new BooleanProperty(modelName, "isFullScreen", "DEFAULT 1");
    public static final BooleanProperty sayHabitProperty = new BooleanProperty(modelName, "sayHabit", "DEFAULT 0");
    public static final BooleanProperty ringInSilentModeProperty = new BooleanProperty(modelName, "ringInSilentMode", "DEFAULT 0");
    /**
     * The streak and the three counters start at zero, in both the column DEFAULT and
     * defaultValues.
     */
    public static final IntegerProperty streakProperty = new IntegerProperty(modelName, "streak", "DEFAULT 0");
    public static final IntegerProperty nbDoneProperty = new IntegerProperty(modelName, "nbDone", "DEFAULT 0");
    public static final IntegerProperty nbSkipProperty = new IntegerProperty(modelName, "nbSkip", "DEFAULT 0");
    public static final IntegerProperty nbSnoozeProperty = new IntegerProperty(modelName, "nbSnooze", "DEFAULT 0");
    /**
     * The last* and startDate columns have no DEFAULT, so they stay null until set. Their getters
     * then return null, except getStartDate.
     */
    public static final LongProperty lastDoneProperty = new LongProperty(modelName, "lastDone");
    public static final LongProperty lastSkipProperty = new LongProperty(modelName, "lastSkip");
    public static final LongProperty lastSnoozeProperty = new LongProperty(modelName, "lastSnooze");
    public static final LongProperty lastStartProperty = new LongProperty(modelName, "lastStart");
    /**
     * The day the ritual's count starts from; getStartDate falls back to createdAt while it is unset.
     */
    public static final LongProperty startDateProperty = new LongProperty(modelName, "startDate");
    /**
     * isDeleted reads this flag and treats null as false.
     */
    public static final BooleanProperty deletedProperty = new BooleanProperty(modelName, "isDeleted", "DEFAULT 0");

    /**
     * Makes SquiDB use id as the row id instead of a separate rowid column, matching
     * table.setRowIdProperty below.
     */
    @Override
    public Property.LongProperty getRowIdProperty() {
        return idProperty;
    }

    static {
        // This block follows every property declaration, since static initialisers run in text
        // order. Placed earlier, it would store null entries.
        table.setRowIdProperty(idProperty);
        properties[0] = idProperty;
        properties[1] = createdAtProperty;
        properties[2] = updatedAtProperty;
        properties[3] = nameProperty;
        properties[4] = typeProperty;
        properties[5] = imageProperty;
        properties[6] = ringtoneProperty;
        properties[7] = fullScreenAlarmProperty;
        properties[8] = sayHabitProperty;
        properties[9] = ringInSilentModeProperty;
        properties[10] = streakProperty;
        properties[11] = nbDoneProperty;
        properties[12] = nbSkipProperty;
        properties[13] = nbSnoozeProperty;
        properties[14] = lastDoneProperty;
        properties[15] = lastSkipProperty;
        properties[16] = lastSnoozeProperty;
        properties[17] = lastStartProperty;
        properties[18] = startDateProperty;
        properties[19] = deletedProperty;
    }

    /**
     * Each value must match its column's DEFAULT clause and use the boxed type of its property.
     */
    protected static final ValuesStorage defaultValues;

    static  {
        // Runs after the properties block. The puts below are keyed by column name.
        defaultValues = new Ritual().newValuesStorage();
        // true matches isFullScreen's DEFAULT 1, and the false and 0 values below match their
        // DEFAULT 0, so a model read before saving agrees with the stored row.
        defaultValues.put(fullScreenAlarmProperty.getName(), Boolean.valueOf(true));
        defaultValues.put(sayHabitProperty.getName(), Boolean.valueOf(false));
        defaultValues.put(ringInSilentModeProperty.getName(), Boolean.valueOf(false));
        defaultValues.put(streakProperty.getName(), Integer.valueOf(0));
        defaultValues.put(nbDoneProperty.getName(), Integer.valueOf(0));
        defaultValues.put(nbSkipProperty.getName(), Integer.valueOf(0));
        defaultValues.put(nbSnoozeProperty.getName(), Integer.valueOf(0));
        defaultValues.put(deletedProperty.getName(), Boolean.valueOf(false));
    }

	@Override
	public ValuesStorage getDefaultValues() {
		return defaultValues;
	}

    /**
     * Reads the row id, because id is this table's row id column.
     */
    public final long getId() {
    	return super.getRowId();
    }

    public final String getName() {
        return get(nameProperty);
    }
    public final Ritual setName(String value) {
        set(nameProperty, value);
        return this;
    }
    public final RitualType getType() {
        // A stored name that is not a RitualType constant makes valueOf throw
        // IllegalArgumentException, while null stays null.
        final String value = get(typeProperty);
        return value == null ? null : RitualType.valueOf(value);
    }
    public final Ritual setType(RitualType value) {
        set(typeProperty, value == null ? null : value.name());
        return this;
    }
    public final String getImage() {
        return get(imageProperty);
    }
    public final Ritual setImage(String value) {
        set(imageProperty, value);
        return this;
    }
    public final String getRingtone() {
        return get(ringtoneProperty);
    }
    public final Ritual setRingtone(String value) {
        set(ringtoneProperty, value);
        return this;
    }
    public final Boolean getFullScreenAlarm() {
        return get(fullScreenAlarmProperty);
    }
    public final boolean isFullScreen() {
        // Only Boolean.TRUE counts as on, so a value that was explicitly cleared reads as off.
        return Boolean.TRUE.equals(getFullScreenAlarm());
    }
    public final Ritual setFullScreenAlarm(Boolean value) {
        set(fullScreenAlarmProperty, value);
        return this;
    }
    public final Boolean getSayHabit() {
        return get(sayHabitProperty);
    }
    public final Ritual setSayHabit(Boolean value) {
        set(sayHabitProperty, value);
        return this;
    }
    public final Boolean getRingInSilentMode() {
        return get(ringInSilentModeProperty);
    }
    public final Ritual setRingInSilentMode(Boolean value) {
        set(ringInSilentModeProperty, value);
        return this;
    }
    public final Integer getStreak() {
        return get(streakProperty);
    }
    public final Ritual setStreak(Integer value) {
        set(streakProperty, value);
        return this;
    }
    public final DateTime getLastDone() {
        // containsNonNullValue is checked first, so a missing or null value gives null instead of
        // a DateTime. A stored 0 would give the epoch start in the default time zone.
        final Long value = containsNonNullValue(lastDoneProperty) ? get(lastDoneProperty) : null;
        return value == null ? null : new DateTime(value);
    }
    /**
     * Passing null clears the column. The same applies to the other date setters.
     */
    public final Ritual setLastDone(DateTime value) {
        set(lastDoneProperty, value == null ? null : Long.valueOf(value.getMillis()));
        return this;
    }
    public final DateTime getLastSkip() {
        // lastSkip, lastSnooze and lastStart have getters but no setters in this class.
        final Long value = containsNonNullValue(lastSkipProperty) ? get(lastSkipProperty) : null;
        return value == null ? null : new DateTime(value);
    }
    public final DateTime getLastSnooze() {
        final Long value = containsNonNullValue(lastSnoozeProperty) ? get(lastSnoozeProperty) : null;
        return value == null ? null : new DateTime(value);
    }
    public final DateTime getLastStart() {
        final Long value = containsNonNullValue(lastStartProperty) ? get(lastStartProperty) : null;
        return value == null ? null : new DateTime(value);
    }
    public final DateTime getCreatedAt() {
        final Long value = containsNonNullValue(createdAtProperty) ? get(createdAtProperty) : null;
        return value == null ? null : new DateTime(value);
    }
    public final Ritual setCreatedAt(DateTime value) {
        set(createdAtProperty, value == null ? null : Long.valueOf(value.getMillis()));
        return this;
    }
    public final Ritual setUpdatedAt(DateTime value) {
        set(updatedAtProperty, value == null ? null : Long.valueOf(value.getMillis()));
        return this;
    }
    public final DateTime getStartDate() {
        final Long value = containsNonNullValue(startDateProperty) ? get(startDateProperty) : null;
        // Falls back to createdAt, so a ritual created at time T with no startDate reports T. If
        // both are unset, the result is null.
        return value == null ? getCreatedAt() : new DateTime(value);
    }
    public final Ritual setStartDate(DateTime value) {
        set(startDateProperty, value == null ? null : Long.valueOf(value.getMillis()));
        return this;
    }
    public final boolean isDeleted() {
        // Null counts as not deleted, like the default false.
        return Boolean.TRUE.equals(get(deletedProperty));
    }

    @Override
    public int hashCode() {
        return RitualSpec.computeHashCode(this);
    }

    @Override
    public String toString() {
        return RitualSpec.describe(this);
    }

    @Override
    public TableModel setRowId(long rowId) {
        super.setRowId(rowId);
        return this;
    }

}
