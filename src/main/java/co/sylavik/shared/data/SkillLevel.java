/*
 * Maps one row of the skilllevel table through SquiDB. Static Property objects name each column
 * with its SQL constraint, the PROPERTIES array lists them for the Table, and typed getters and
 * setters read or write an instance's values through TableModel.get and set. Enum columns are held
 * as constant names and date columns as epoch milliseconds, and the accessors convert them to
 * SkillState, SkillLevelType and Joda DateTime. Static initialisers run in source order, so the
 * array exists before the Table, the Table before TABLE_MODEL_NAME, and every column before the
 * array is filled and the default storage is built. Progress aliases such as setStarted and
 * setCompleted map onto the headline and state columns, and toString hands off to SkillLevelSpec.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.SkillLevelType;
import co.sylavik.shared.data.enums.SkillState;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

import org.joda.time.DateTime;

public class SkillLevel extends TableModel {

    /**
     * Sized for exactly the 23 columns assigned in the static block below. Adding a column means
     * raising this count and adding an index there; otherwise a slot stays null or the assignment
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final Property<?>[] PROPERTIES = new Property<?>[23];

    /**
     * Built from PROPERTIES before its slots are assigned. TABLE_MODEL_NAME reads the table name
     * back from here.
     */
    public static final Table TABLE = new Table(SkillLevel.class, PROPERTIES, "skilllevel");

    /**
     * SquiDB SDK: The generated TableModelName for this data model to be used
     * in constructing Queries and Criterion
     */
    public static final TableModelName TABLE_MODEL_NAME = new TableModelName(SkillLevel.class, TABLE.getName());;

    /**
     * Row id column, separate from the text ID primary key below. The static block registers it
     * with the table and getRowIdProperty returns it.
     */
    public static final Property.LongProperty ROWID = new Property.LongProperty(TABLE_MODEL_NAME, "rowid");

    public static final Property.StringProperty ID = new Property.StringProperty(TABLE_MODEL_NAME, "id",
        "PRIMARY KEY");

    public static final Property.LongProperty CREATED_AT = new Property.LongProperty(TABLE_MODEL_NAME, "createdAt");

    public static final Property.LongProperty UPDATED_AT = new Property.LongProperty(TABLE_MODEL_NAME, "updatedAt");

    public static final Property.StringProperty CONTENT = new Property.StringProperty(TABLE_MODEL_NAME, "content");

    public static final Property.StringProperty AUDIO = new Property.StringProperty(TABLE_MODEL_NAME, "audio");

    public static final Property.StringProperty VIDEO = new Property.StringProperty(TABLE_MODEL_NAME, "video");

    /**
     * Stored as the enum constant's name. The SQL default 'LOCKED' matches the in-memory default
     * set below, so a stored row and a new object both start locked.
     */
    public static final Property.EnumProperty<SkillState> STATE = new Property.EnumProperty<>(TABLE_MODEL_NAME, "state",
        "DEFAULT 'LOCKED'");

    public static final Property.IntegerProperty POSITION = new Property.IntegerProperty(TABLE_MODEL_NAME, "position");

    public static final Property.EnumProperty<SkillLevelType> TYPE = new Property.EnumProperty<>(TABLE_MODEL_NAME, "type");

    public static final Property.StringProperty HEADLINE = new Property.StringProperty(TABLE_MODEL_NAME, "headline");

    public static final Property.StringProperty HEADLINE_IMAGE = new Property.StringProperty(TABLE_MODEL_NAME, "headlineImage");

    public static final Property.StringProperty CONTENT_TITLE = new Property.StringProperty(TABLE_MODEL_NAME, "contentTitle");

    public static final Property.StringProperty CONTENT_READING_TIME = new Property.StringProperty(TABLE_MODEL_NAME, "contentReadingTime");

    /**
     * The headline flags default to 0 in SQL and false in memory. isStarted and isFinished unbox
     * them into primitives, so they rely on the values being non-null.
     */
    public static final Property.BooleanProperty HEAD_LINE_SENT = new Property.BooleanProperty(TABLE_MODEL_NAME, "headLineSent",
        "DEFAULT 0");

    /**
     * Epoch milliseconds with no default, so a level whose headline was never sent holds no value
     * here.
     */
    public static final Property.LongProperty HEAD_LINE_SENT_AT = new Property.LongProperty(TABLE_MODEL_NAME, "headLineSentAt");

    public static final Property.BooleanProperty HEAD_LINE_DISMISSED = new Property.BooleanProperty(TABLE_MODEL_NAME, "headLineDismissed",
        "DEFAULT 0");

    public static final Property.BooleanProperty IS_READ = new Property.BooleanProperty(TABLE_MODEL_NAME, "isRead", "DEFAULT 0");

    public static final Property.StringProperty SKILL_ID = new Property.StringProperty(TABLE_MODEL_NAME, "skill_id");

    public static final Property.StringProperty GOAL_ID = new Property.StringProperty(TABLE_MODEL_NAME, "goal_id");

    /**
     * Also epoch milliseconds. getGoalStartDate reads this same column.
     */
    public static final Property.LongProperty SKILL_GOAL_START_DATE = new Property.LongProperty(TABLE_MODEL_NAME, "skillGoalStartDate");

    /**
     * The only flag that defaults to true, so a level is published unless stored otherwise.
     */
    public static final Property.BooleanProperty PUBLISHED = new Property.BooleanProperty(TABLE_MODEL_NAME, "isPublished", "DEFAULT 1");

    public static final Property.BooleanProperty HIDDEN = new Property.BooleanProperty(TABLE_MODEL_NAME, "isHidden", "DEFAULT 0");

    static {
        // Registers ROWID as the table's row id column.
        TABLE.setRowIdProperty(ROWID);

        // Each index from 0 to 22 is filled once, matching the array size of 23.
        PROPERTIES[0] = ROWID;
        PROPERTIES[1] = ID;
        PROPERTIES[2] = CREATED_AT;
        PROPERTIES[3] = UPDATED_AT;
        PROPERTIES[4] = CONTENT;
        PROPERTIES[5] = AUDIO;
        PROPERTIES[6] = VIDEO;
        PROPERTIES[7] = STATE;
        PROPERTIES[8] = POSITION;
        PROPERTIES[9] = TYPE;
        PROPERTIES[10] = HEADLINE;
        PROPERTIES[11] = HEADLINE_IMAGE;
        PROPERTIES[12] = CONTENT_TITLE;
        PROPERTIES[13] = CONTENT_READING_TIME;
        PROPERTIES[14] = HEAD_LINE_SENT;
        PROPERTIES[15] = HEAD_LINE_SENT_AT;
        PROPERTIES[16] = HEAD_LINE_DISMISSED;
        PROPERTIES[17] = IS_READ;
        PROPERTIES[18] = SKILL_ID;
        PROPERTIES[19] = GOAL_ID;
        PROPERTIES[20] = SKILL_GOAL_START_DATE;
        PROPERTIES[21] = PUBLISHED;
        PROPERTIES[22] = HIDDEN;
    }

    @Override
    public Property.LongProperty getRowIdProperty() {
        return ROWID;
    }

    /**
     * Created from a new instance during class initialisation, so it must stay below every column
     * constant. This one storage is shared by all SkillLevel objects and is returned by
     * getDefaultValues.
     */
    protected static final ValuesStorage defaultValues = new SkillLevel().newValuesStorage();

    static {
        // These mirror the SQL DEFAULT clauses above, so an unsaved object and a stored row agree
        // on state and flags.
        defaultValues.put(STATE.getName(), "LOCKED");
        defaultValues.put(HEAD_LINE_SENT.getName(), false);
        defaultValues.put(HEAD_LINE_DISMISSED.getName(), false);
        defaultValues.put(IS_READ.getName(), false);
        defaultValues.put(PUBLISHED.getName(), true);
        defaultValues.put(HIDDEN.getName(), false);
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

    public final String getContent() {
        return get(CONTENT);
    }

    public final String getAudio() {
        return get(AUDIO);
    }

    public final String getVideo() {
        return get(VIDEO);
    }

    /**
     * valueOf turns the stored name back into a SkillState. Null stays null, and a name that
     * matches no constant throws IllegalArgumentException.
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
     * Stores state.name(), or null to clear the column, so the value round-trips through getState.
     */
    public final SkillLevel setState(SkillState state) {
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

    /**
     * Uses the same name-to-enum conversion as getState. TYPE has no default, so an unset type
     * gives null; the SkillLevelSpec checks treat null as neither GOAL nor any content type.
     */
    public final SkillLevelType getType() {
        String value = get(TYPE);
        if (value == null) {
            return null;
        } else {
            return SkillLevelType.valueOf(value);
        }
    }

    public final String getHeadline() {
        return get(HEADLINE);
    }

    public final String getHeadlineImage() {
        return get(HEADLINE_IMAGE);
    }

    public final String getContentTitle() {
        return get(CONTENT_TITLE);
    }

    public final String getContentReadingTime() {
        return get(CONTENT_READING_TIME);
    }

    public final Boolean getHeadLineSent() {
        return get(HEAD_LINE_SENT);
    }

    public final SkillLevel setHeadLineSent(Boolean headLineSent) {
        set(HEAD_LINE_SENT, headLineSent);
        return this;
    }

    /**
     * Reads the column only when a non-null millis value is held, then wraps it in a Joda
     * DateTime. For example, 1000 becomes the instant one second after the epoch, in the default
     * time zone.
     */
    public final DateTime getHeadLineSentAt() {
        Long value = null;
        if (containsNonNullValue(HEAD_LINE_SENT_AT)) {
            value = get(HEAD_LINE_SENT_AT);
        }
        if (value == null) {
            return null;
        } else {
            return new DateTime(value);
        }
    }

    /**
     * Stores only getMillis(), so the argument's time zone and chronology are not kept. Null
     * clears the column.
     */
    public final SkillLevel setHeadLineSentAt(DateTime headLineSentAt) {
        Long value;
        if (headLineSentAt == null) {
            value = null;
        } else {
            value =  headLineSentAt.getMillis();
        }
        set(HEAD_LINE_SENT_AT, value);
        return this;
    }

    public final Boolean getHeadLineDismissed() {
        return get(HEAD_LINE_DISMISSED);
    }

    public final SkillLevel setHeadLineDismissed(Boolean headLineDismissed) {
        set(HEAD_LINE_DISMISSED, headLineDismissed);
        return this;
    }

    public final Boolean isRead() {
        return get(IS_READ);
    }

    public final SkillLevel setRead(Boolean read) {
        set(IS_READ, read);
        return this;
    }

    public final String getSkillId() {
        return get(SKILL_ID);
    }

    public final SkillLevel setSkillId(String skillId) {
        set(SKILL_ID, skillId);
        return this;
    }

    public final String getGoalId() {
        return get(GOAL_ID);
    }

    public final SkillLevel setGoalId(String goalId) {
        set(GOAL_ID, goalId);
        return this;
    }

    /**
     * Uses the same guarded millis-to-DateTime conversion as getHeadLineSentAt.
     */
    public final DateTime getSkillGoalStartDate() {
        Long value = null;
        if (containsNonNullValue(SKILL_GOAL_START_DATE)) {
            value = get(SKILL_GOAL_START_DATE);
        }
        if (value == null) {
            return null;
        } else {
            return new DateTime(value);
        }
    }

    /**
     * Alias that reads the same column as getSkillGoalStartDate.
     */
    public final DateTime getGoalStartDate() {
        return getSkillGoalStartDate();
    }

    // The level's letter lifecycle: started when its headline is sent, finished when it is dismissed.
    public final boolean isStarted() { return getHeadLineSent(); }

    /**
     * Writes the headLineSent column that isStarted reads; levels have no separate started column.
     */
    public final SkillLevel setStarted(boolean started) { return setHeadLineSent(started); }

    /**
     * The start date is the headline-sent time, so setStartDate and setHeadLineSentAt write the
     * same column.
     */
    public final DateTime getStartDate() { return getHeadLineSentAt(); }

    public final SkillLevel setStartDate(DateTime startDate) { return setHeadLineSentAt(startDate); }

    /**
     * Unboxes headLineDismissed into a primitive, relying on the false default to keep the column
     * non-null.
     */
    public final boolean isFinished() { return getHeadLineDismissed(); }

    public final SkillLevel setFinished(boolean finished) { return setHeadLineDismissed(finished); }

    /**
     * True only for COMPLETED. A null state or any other state gives false.
     */
    public final boolean isCompleted() { return getState() == SkillState.COMPLETED; }

    // Not completed puts the level back to LOCKED, where it can be unlocked again.
    public final SkillLevel setCompleted(boolean completed) { return setState(completed ? SkillState.COMPLETED : SkillState.LOCKED); }

    /**
     * Null clears the column; otherwise it stores the epoch milliseconds that
     * getSkillGoalStartDate reads back.
     */
    public final SkillLevel setSkillGoalStartDate(DateTime skillGoalStartDate) {
        Long value;
        if (skillGoalStartDate == null) {
            value = null;
        } else {
            value =  skillGoalStartDate.getMillis();
        }
        set(SKILL_GOAL_START_DATE, value);
        return this;
    }

    @Override
    public String toString() {
        // Delegates to SkillLevelSpec.describe, which also prints any attached skill and skill
        // goal.
        return SkillLevelSpec.describe(this);
    }

    /**
     * Returns this so that setting the row id can be chained like the other setters.
     */
    @Override
    public TableModel setRowId(long rowId) {
        super.setRowId(rowId);
        return this;
    }

}
