/*
 * Squidb table model for the "skillgoal" table. The static Property fields name the columns, the
 * static block lists them in PROPERTIES and sets rowid as the row id, and the getters read them.
 * TYPE and RITUAL_TYPE hold enum names that the getters turn back into GoalType and RitualType.
 * Several getters are aliases: getId reads the same column as getUid, getTitle the same as
 * getName, and getRequiredCount the same as getValue. toString hands off to
 * SkillGoalSpec.describe.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.GoalType;
import co.sylavik.shared.data.enums.RitualType;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

/**
 * Row of the "skillgoal" table: the goal of a skill level. VALUE is the number of days the goal requires and COMPLETION_RATE_GOAL the completion rate a rate goal asks for.
 */
public class SkillGoal extends TableModel {

    /**
     * Sized for the 13 columns placed at indices 0 to 12 in the static block.
     */
    public static final Property<?>[] PROPERTIES = new Property<?>[13];

    public static final Table TABLE = new Table(SkillGoal.class, PROPERTIES, "skillgoal");

    public static final TableModelName TABLE_MODEL_NAME = new TableModelName(SkillGoal.class, TABLE.getName());

    public static final Property.LongProperty ROWID = new Property.LongProperty(TABLE_MODEL_NAME, "rowid");

    /**
     * The string primary key is the "id" column; getUid and getId both read it.
     */
    public static final Property.StringProperty UID = new Property.StringProperty(TABLE_MODEL_NAME, "id", "PRIMARY KEY");

    public static final Property.LongProperty CREATED_AT = new Property.LongProperty(TABLE_MODEL_NAME, "createdAt");

    public static final Property.LongProperty UPDATED_AT = new Property.LongProperty(TABLE_MODEL_NAME, "updatedAt");

    public static final Property.IntegerProperty VALUE = new Property.IntegerProperty(TABLE_MODEL_NAME, "value");

    public static final Property.IntegerProperty COMPLETION_RATE_GOAL = new Property.IntegerProperty(TABLE_MODEL_NAME, "completionRateGoal");

    /**
     * Holds a GoalType name, which getType turns back with valueOf.
     */
    public static final Property.EnumProperty<GoalType> TYPE = new Property.EnumProperty<>(TABLE_MODEL_NAME, "type");

    /**
     * Comma-separated habit ids, split by SkillGoalSpec.getHabitIdList.
     */
    public static final Property.StringProperty HABIT_IDS = new Property.StringProperty(TABLE_MODEL_NAME, "habitIds");

    public static final Property.EnumProperty<RitualType> RITUAL_TYPE = new Property.EnumProperty<>(TABLE_MODEL_NAME, "ritualType");

    /**
     * Held in the column "removePreviousGoalHabits"; DEFAULT 0 means false, and defaultValues
     * matches it.
     */
    public static final Property.BooleanProperty ARCHIVE_PREVIOUS_HABITS = new Property.BooleanProperty(TABLE_MODEL_NAME, "removePreviousGoalHabits", "DEFAULT 0");

    /**
     * Held in the column "title", which is why getName and getTitle return the same value.
     */
    public static final Property.StringProperty NAME = new Property.StringProperty(TABLE_MODEL_NAME, "title");

    public static final Property.StringProperty DESCRIPTION = new Property.StringProperty(TABLE_MODEL_NAME, "description");

    public static final Property.StringProperty SHARE_IMAGE_URL = new Property.StringProperty(TABLE_MODEL_NAME, "shareImageUrl");

    static {
        TABLE.setRowIdProperty(ROWID);

        PROPERTIES[0] = ROWID;
        PROPERTIES[1] = UID;
        PROPERTIES[2] = CREATED_AT;
        PROPERTIES[3] = UPDATED_AT;
        PROPERTIES[4] = VALUE;
        PROPERTIES[5] = COMPLETION_RATE_GOAL;
        PROPERTIES[6] = TYPE;
        PROPERTIES[7] = HABIT_IDS;
        PROPERTIES[8] = RITUAL_TYPE;
        PROPERTIES[9] = ARCHIVE_PREVIOUS_HABITS;
        PROPERTIES[10] = NAME;
        PROPERTIES[11] = DESCRIPTION;
        PROPERTIES[12] = SHARE_IMAGE_URL;
    }

    @Override
    public Property.LongProperty getRowIdProperty() {
        return ROWID;
    }

    /**
     * Must come after the Property fields it relies on, because static initializers run in textual
     * order.
     */
    protected static final ValuesStorage defaultValues = new SkillGoal().newValuesStorage();

    static {
        // False matches the column's DEFAULT 0, so new instances and stored rows agree.
        defaultValues.put(ARCHIVE_PREVIOUS_HABITS.getName(), false);
    }

    @Override
    public ValuesStorage getDefaultValues() {
        return defaultValues;
    }

    public final String getUid() {
        return get(UID);
    }

    public final Integer getValue() {
        return get(VALUE);
    }

    public final GoalType getType() {
        // A null column gives null, and an unknown stored name makes valueOf throw
        // IllegalArgumentException.
        String value = get(TYPE);
        return value == null ? null : GoalType.valueOf(value);
    }

    public final RitualType getRitualType() {
        // Same conversion for the ritual type: null stays null, and an unknown name throws.
        String value = get(RITUAL_TYPE);
        return value == null ? null : RitualType.valueOf(value);
    }

    public final String getName() {
        return get(NAME);
    }

    /** The goal's title column, under the name some callers use. */
    public final String getTitle() {
        return getName();
    }

    public final String getId() {
        return getUid();
    }

    public final String getDescription() {
        return get(DESCRIPTION);
    }

    /**
     * The number of successful days the goal requires, the VALUE column.
     */
    public final Integer getRequiredCount() {
        return get(VALUE);
    }

    @Override
    public String toString() {
        // Lists the id, name, type and value.
        return SkillGoalSpec.describe(this);
    }

    @Override
    public TableModel setRowId(long rowId) {
        super.setRowId(rowId);
        return this;
    }
}
