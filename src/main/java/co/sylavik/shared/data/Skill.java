/*
 * Squidb table model for the "skill" table. The static Property fields name each column, and the
 * static block puts them into PROPERTIES in column order and sets rowid as the row id. Typed
 * getters and setters then read and write those columns on an instance. STATE holds the enum's
 * name, with LOCKED as the default both in the column definition and in defaultValues, and
 * getState turns it back into the enum with valueOf. toString hands off to SkillSpec.describe.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.SkillState;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

/**
 * Row of the "skill" table: one step of a skill track. Enum columns hold the constant's name() and dates epoch milliseconds.
 */
public class Skill extends TableModel {

    /**
     * Sized for the 13 columns that the static block fills at indices 0 to 12; a new column needs
     * a larger size and its own index.
     */
    public static final Property<?>[] PROPERTIES = new Property<?>[13];

    public static final Table TABLE = new Table(Skill.class, PROPERTIES, "skill");

    public static final TableModelName TABLE_MODEL_NAME = new TableModelName(Skill.class, TABLE.getName());

    public static final Property.LongProperty ROWID = new Property.LongProperty(TABLE_MODEL_NAME, "rowid");

    /**
     * The string primary key lives in the "id" column, apart from the numeric rowid.
     */
    public static final Property.StringProperty OBJECT_ID = new Property.StringProperty(TABLE_MODEL_NAME, "id", "PRIMARY KEY");

    public static final Property.LongProperty CREATED_AT = new Property.LongProperty(TABLE_MODEL_NAME, "createdAt");

    public static final Property.LongProperty UPDATED_AT = new Property.LongProperty(TABLE_MODEL_NAME, "updatedAt");

    public static final Property.IntegerProperty POSITION = new Property.IntegerProperty(TABLE_MODEL_NAME, "position");

    public static final Property.StringProperty SKILL_TRACK_ID = new Property.StringProperty(TABLE_MODEL_NAME, "skillTrack_id");

    public static final Property.StringProperty COLOR = new Property.StringProperty(TABLE_MODEL_NAME, "color");

    /**
     * The column default LOCKED matches the value put into defaultValues below, so stored rows and
     * new instances agree.
     */
    public static final Property.EnumProperty<SkillState> STATE = new Property.EnumProperty<>(TABLE_MODEL_NAME, "state", "DEFAULT 'LOCKED'");

    public static final Property.StringProperty TITLE = new Property.StringProperty(TABLE_MODEL_NAME, "title");

    public static final Property.StringProperty SUBTITLE = new Property.StringProperty(TABLE_MODEL_NAME, "subtitle");

    public static final Property.StringProperty ICON = new Property.StringProperty(TABLE_MODEL_NAME, "icon");

    public static final Property.StringProperty IOS_ICON = new Property.StringProperty(TABLE_MODEL_NAME, "iosIcon");

    public static final Property.StringProperty IMAGE = new Property.StringProperty(TABLE_MODEL_NAME, "image");

    static {
        // Static fields initialize in textual order, so every Property above already exists when
        // this block runs.
        TABLE.setRowIdProperty(ROWID);

        PROPERTIES[0] = ROWID;
        PROPERTIES[1] = OBJECT_ID;
        PROPERTIES[2] = CREATED_AT;
        PROPERTIES[3] = UPDATED_AT;
        PROPERTIES[4] = POSITION;
        PROPERTIES[5] = SKILL_TRACK_ID;
        PROPERTIES[6] = COLOR;
        PROPERTIES[7] = STATE;
        PROPERTIES[8] = TITLE;
        PROPERTIES[9] = SUBTITLE;
        PROPERTIES[10] = ICON;
        PROPERTIES[11] = IOS_ICON;
        PROPERTIES[12] = IMAGE;
    }

    @Override
    public Property.LongProperty getRowIdProperty() {
        return ROWID;
    }

    /**
     * Builds its storage from a fresh Skill. It must stay below the static fields it relies on,
     * because static initializers run in textual order.
     */
    protected static final ValuesStorage defaultValues = new Skill().newValuesStorage();

    static {
        // Stores the name string, the same form setState writes, so getState on a new Skill
        // returns SkillState.LOCKED.
        defaultValues.put(STATE.getName(), "LOCKED");
    }

    @Override
    public ValuesStorage getDefaultValues() {
        return defaultValues;
    }

    public final String getId() {
        return get(OBJECT_ID);
    }

    /** The same id, under the name many callers use. */
    public final String getUid() {
        return getId();
    }

    public final Integer getPosition() {
        return get(POSITION);
    }

    public final String getSkillTrackId() {
        return get(SKILL_TRACK_ID);
    }

    public final Skill setSkillTrackId(String value) {
        set(SKILL_TRACK_ID, value);
        return this;
    }

    public final String getColor() {
        return get(COLOR);
    }

    public final SkillState getState() {
        // A null column gives null. A stored name that no constant has makes valueOf throw
        // IllegalArgumentException.
        String value = get(STATE);
        return value == null ? null : SkillState.valueOf(value);
    }

    public final Skill setState(SkillState value) {
        set(STATE, value == null ? null : value.name());
        return this;
    }

    public final String getTitle() {
        return get(TITLE);
    }

    public final String getSubtitle() {
        return get(SUBTITLE);
    }

    @Override
    public String toString() {
        return SkillSpec.describe(this);
    }

    @Override
    public TableModel setRowId(long rowId) {
        // Returns this instance after the base call, which lets the override keep the TableModel
        // return type.
        super.setRowId(rowId);
        return this;
    }
}
