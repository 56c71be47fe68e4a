/*
 * Maps one row of the skilltrack table through SquiDB, built the same way as SkillLevel. It has
 * column constants with SQL constraints, a PROPERTIES array the Table is built from, shared
 * default values, and typed accessors over TableModel.get and set. The state and type columns hold
 * enum constant names that getState and getType convert, and toString defers to SkillTrackSpec.
 * Static fields initialise in source order, with every column defined before the array is filled
 * and the default storage is built from a new instance.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.enums.SkillTrackType;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

public class SkillTrack extends TableModel {

    /**
     * Holds exactly the 25 columns assigned at indexes 0 to 24 below, so the count and the static
     * block must change together.
     */
    public static final Property<?>[] PROPERTIES = new Property<?>[25];

    public static final Table TABLE = new Table(SkillTrack.class, PROPERTIES, "skilltrack");

    /**
     * SquiDB SDK: The generated TableModelName for this data model to be used
     * in constructing Queries and Criterion
     */
    public static final TableModelName TABLE_MODEL_NAME = new TableModelName(SkillTrack.class, TABLE.getName());;

    /**
     * Row id column, distinct from the text ID primary key. It is registered with the table in the
     * static block.
     */
    public static final Property.LongProperty ROWID = new Property.LongProperty(TABLE_MODEL_NAME, "rowid");

    /**
     * Text primary key. setId writes it and getUid returns it.
     */
    public static final Property.StringProperty ID = new Property.StringProperty(TABLE_MODEL_NAME, "id",
        "PRIMARY KEY");

    public static final Property.LongProperty CREATED_AT = new Property.LongProperty(TABLE_MODEL_NAME, "createdAt");

    public static final Property.LongProperty UPDATED_AT = new Property.LongProperty(TABLE_MODEL_NAME, "updatedAt");

    public static final Property.StringProperty TITLE = new Property.StringProperty(TABLE_MODEL_NAME, "title");

    public static final Property.StringProperty SUBTITLE = new Property.StringProperty(TABLE_MODEL_NAME, "subtitle");

    public static final Property.StringProperty END_TEXT = new Property.StringProperty(TABLE_MODEL_NAME, "endText");

    public static final Property.StringProperty END_TEXT_BIS = new Property.StringProperty(TABLE_MODEL_NAME, "endTextBis");

    public static final Property.StringProperty IMAGE = new Property.StringProperty(TABLE_MODEL_NAME, "image");

    public static final Property.StringProperty TOP_DECO_IMAGE = new Property.StringProperty(TABLE_MODEL_NAME, "topDecoImage");

    /**
     * Enum name column. The SQL default 'LOCKED' and the in-memory default below agree.
     */
    public static final Property.EnumProperty<SkillState> STATE = new Property.EnumProperty<>(TABLE_MODEL_NAME, "state",
        "DEFAULT 'LOCKED'");

    public static final Property.IntegerProperty POSITION = new Property.IntegerProperty(TABLE_MODEL_NAME, "position");

    public static final Property.StringProperty DESCRIPTION = new Property.StringProperty(TABLE_MODEL_NAME, "description");

    public static final Property.StringProperty BIG_IMAGE = new Property.StringProperty(TABLE_MODEL_NAME, "bigImage");

    public static final Property.StringProperty SOUND = new Property.StringProperty(TABLE_MODEL_NAME, "sound");

    public static final Property.StringProperty CTA_COLOR = new Property.StringProperty(TABLE_MODEL_NAME, "ctaColor");

    public static final Property.StringProperty COLOR = new Property.StringProperty(TABLE_MODEL_NAME, "color");

    /**
     * Defaults to 0 in SQL and false in memory. isStarted unboxes it into a primitive, so it
     * relies on the value being non-null.
     */
    public static final Property.BooleanProperty STARTED = new Property.BooleanProperty(TABLE_MODEL_NAME, "started",
        "DEFAULT 0");

    public static final Property.BooleanProperty IS_ONBOARDING = new Property.BooleanProperty(TABLE_MODEL_NAME, "isOnboarding",
        "DEFAULT 0");

    /**
     * Holds stored counts only; nothing in this class recomputes them.
     */
    public static final Property.IntegerProperty SKILL_LEVEL_COUNT = new Property.IntegerProperty(TABLE_MODEL_NAME, "skillLevelCount");

    public static final Property.IntegerProperty SKILL_COUNT = new Property.IntegerProperty(TABLE_MODEL_NAME, "skillCount");

    public static final Property.StringProperty INFO_TEXT = new Property.StringProperty(TABLE_MODEL_NAME, "infoText");

    /**
     * Enum name column that defaults to 'FREE', both in SQL and in the storage below. getType
     * converts that name like any other.
     */
    public static final Property.EnumProperty<SkillTrackType> TYPE = new Property.EnumProperty<>(TABLE_MODEL_NAME, "type", "DEFAULT 'FREE'");

    public static final Property.IntegerProperty CHAPTER = new Property.IntegerProperty(TABLE_MODEL_NAME, "chapter");

    /**
     * Defaults to 0 and false, so a track counts as unreleased until the column is set.
     */
    public static final Property.BooleanProperty IS_RELEASED = new Property.BooleanProperty(TABLE_MODEL_NAME, "isReleased",
        "DEFAULT 0");

    static {
        // Registers ROWID as the row id before the property slots are filled.
        TABLE.setRowIdProperty(ROWID);

        PROPERTIES[0] = ROWID;
        PROPERTIES[1] = ID;
        PROPERTIES[2] = CREATED_AT;
        PROPERTIES[3] = UPDATED_AT;
        PROPERTIES[4] = TITLE;
        PROPERTIES[5] = SUBTITLE;
        PROPERTIES[6] = END_TEXT;
        PROPERTIES[7] = END_TEXT_BIS;
        PROPERTIES[8] = IMAGE;
        PROPERTIES[9] = TOP_DECO_IMAGE;
        PROPERTIES[10] = STATE;
        PROPERTIES[11] = POSITION;
        PROPERTIES[12] = DESCRIPTION;
        PROPERTIES[13] = BIG_IMAGE;
        PROPERTIES[14] = SOUND;
        PROPERTIES[15] = CTA_COLOR;
        PROPERTIES[16] = COLOR;
        PROPERTIES[17] = STARTED;
        PROPERTIES[18] = IS_ONBOARDING;
        PROPERTIES[19] = SKILL_LEVEL_COUNT;
        PROPERTIES[20] = SKILL_COUNT;
        PROPERTIES[21] = INFO_TEXT;
        PROPERTIES[22] = TYPE;
        PROPERTIES[23] = CHAPTER;
        PROPERTIES[24] = IS_RELEASED;
    }

    @Override
    public Property.LongProperty getRowIdProperty() {
        return ROWID;
    }

    /**
     * One storage, built from a throwaway instance during class initialisation and shared by every
     * SkillTrack. It must come after all the column constants it names.
     */
    protected static final ValuesStorage defaultValues = new SkillTrack().newValuesStorage();

    static {
        // Mirrors each SQL DEFAULT clause above, so unsaved objects and stored rows agree.
        defaultValues.put(STATE.getName(), "LOCKED");
        defaultValues.put(STARTED.getName(), false);
        defaultValues.put(IS_ONBOARDING.getName(), false);
        defaultValues.put(TYPE.getName(), "FREE");
        defaultValues.put(IS_RELEASED.getName(), false);
    }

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

    /** The same id, under the name most callers use. */
    public final String getUid() {
        return getId();
    }

    public final SkillTrack setId(String id) {
        set(ID, id);
        return this;
    }

    public final String getTitle() {
        return get(TITLE);
    }

    public final String getSubtitle() {
        return get(SUBTITLE);
    }

    public final String getImage() {
        return get(IMAGE);
    }

    /**
     * valueOf turns the stored name back into a SkillState. Null stays null, and an unknown name
     * throws IllegalArgumentException.
     */
    public final SkillState getState() {
        String value = get(STATE);
        if (value == null) {
            return null;
        } else {
            return SkillState.valueOf(value);
        }
    }

    /**
     * Stores the constant's name, or null to clear the column.
     */
    public final SkillTrack setState(SkillState state) {
        String value;
        if (state == null) {
            value = null;
        } else {
            value =  state.name();
        }
        set(STATE, value);
        return this;
    }

    public final Integer getPosition() {
        return get(POSITION);
    }

    public final String getDescription() {
        return get(DESCRIPTION);
    }

    public final String getBigImage() {
        return get(BIG_IMAGE);
    }

    public final String getSound() {
        return get(SOUND);
    }

    public final String getCtaColor() {
        return get(CTA_COLOR);
    }

    public final String getColor() {
        return get(COLOR);
    }

    public final Boolean getStarted() {
        return get(STARTED);
    }

    /**
     * Primitive view of getStarted that depends on the column's non-null default.
     */
    public final boolean isStarted() { return getStarted(); }

    public final SkillTrack setStarted(Boolean started) {
        set(STARTED, started);
        return this;
    }

    /**
     * Returns the Boolean as stored, not unboxed, so callers see null if the column holds null.
     */
    public final Boolean isOnboarding() {
        return get(IS_ONBOARDING);
    }

    public final Integer getSkillLevelCount() {
        return get(SKILL_LEVEL_COUNT);
    }

    public final Integer getSkillCount() {
        return get(SKILL_COUNT);
    }

    public final String getInfoText() {
        return get(INFO_TEXT);
    }

    /**
     * Uses the same name-to-enum conversion as getState, over SkillTrackType.
     */
    public final SkillTrackType getType() {
        String value = get(TYPE);
        if (value == null) {
            return null;
        } else {
            return SkillTrackType.valueOf(value);
        }
    }

    public final Integer getChapter() {
        return get(CHAPTER);
    }

    public final Boolean isReleased() {
        return get(IS_RELEASED);
    }

    @Override
    public String toString() {
        // Delegates to SkillTrackSpec.describe.
        return SkillTrackSpec.describe(this);
    }

    @Override
    public TableModel setRowId(long rowId) {
        // Returns this so the call can be chained.
        super.setRowId(rowId);
        return this;
    }

}
