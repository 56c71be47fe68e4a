/*
 * Maps one row of the "useraction" table to a SquiDB TableModel holding an action type, a date,
 * and the ids in the userhabit_id and ritual_id columns. The autoincrement id column doubles as
 * the row id, so getId reads it through getRowId. The date is kept as epoch milliseconds and
 * converted to a Joda DateTime on access. The action type is kept as the enum constant's name. The
 * default ValuesStorage has no entries.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.ActionType;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Property.EnumProperty;
import com.yahoo.squidb.sql.Property.LongProperty;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

import org.joda.time.DateTime;

public class UserAction extends TableModel {
    public static final Property<?>[] properties = new Property<?>[5];
    public static final Table        table          = new Table(UserAction.class, properties, "useraction");
    public static final TableModelName modelName      = new TableModelName(UserAction.class, table.getName());

    /**
     * An INTEGER PRIMARY KEY with AUTOINCREMENT, registered below as the row id. In SQLite,
     * SQLite's rowid and this column are the same value.
     */
    public static final LongProperty idProperty = new LongProperty(modelName, "id",
            "PRIMARY KEY AUTOINCREMENT");
    public static final EnumProperty<ActionType> actionTypeProperty = new EnumProperty<ActionType>(modelName, "actionType");
    public static final LongProperty dateProperty = new LongProperty(modelName, "date");
    public static final LongProperty userHabitIdProperty = new LongProperty(modelName, "userhabit_id");
    public static final LongProperty ritualIdProperty = new LongProperty(modelName, "ritual_id");

    @Override
    public Property.LongProperty getRowIdProperty() {
        return idProperty;
    }

    static {
        table.setRowIdProperty(idProperty);
        properties[0] = idProperty;
        properties[1] = actionTypeProperty;
        properties[2] = dateProperty;
        properties[3] = userHabitIdProperty;
        properties[4] = ritualIdProperty;
    }

	@Override
	public ValuesStorage getDefaultValues() {
		return defaultValues;
	}

    public final long getId() {
    	return super.getRowId();
    }

    public final ActionType getActionType() {
        // Null stays null. Any other text goes through valueOf, which throws
        // IllegalArgumentException if it names no ActionType constant.
        final String value = get(actionTypeProperty);
        return value == null ? null : ActionType.valueOf(value);
    }
    public final ActionType getType() {
        // Same result as getActionType.
        return getActionType();
    }
    public final UserAction setActionType(ActionType value) {
        final String columnValue = value == null ? null : value.name();
        set(actionTypeProperty, columnValue);
    	return this;
    }
    public final DateTime getDate() {
        // The containsNonNullValue guard makes an unset or null column yield null. Otherwise the
        // millis become a DateTime in the JVM default time zone; for example, 0 gives the epoch
        // instant.
        final Long value = containsNonNullValue(dateProperty) ? get(dateProperty) : null;
        return value == null ? null : new DateTime(value);
    }
    public final UserAction setDate(DateTime value) {
        set(dateProperty, value == null ? null : Long.valueOf(value.getMillis()));
    	return this;
    }
    public final Long getUserHabitId() {
        return get(userHabitIdProperty);
    }
    public final UserAction setUserHabitId(Long value) {
        set(userHabitIdProperty, value);
    	return this;
    }
    public final UserAction setRitualId(Long value) {
        set(ritualIdProperty, value);
    	return this;
    }

    protected static final ValuesStorage defaultValues;

    static  {
        // No puts follow, so no column of a new UserAction starts with a value.
        defaultValues = new UserAction().newValuesStorage();
    }

    @Override
    public String toString() {
        return UserActionSpec.describe(this);
    }

    @Override
    public TableModel setRowId(long rowId) {
        super.setRowId(rowId);
        return this;
    }
    
}
