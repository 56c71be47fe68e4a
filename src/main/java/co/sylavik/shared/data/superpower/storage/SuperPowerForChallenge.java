/*
 * SquidDB table model for "superpowerforchallenge", where each row links one challenge id to one
 * super power id, with a string primary key column "id" besides rowid. The Table is built from
 * PROPERTIES while that array is still empty, and the static block fills it afterwards. The
 * repository queries rows by CHALLENGE_ID and SUPER_POWER_ID and creates new rows through the
 * setters.
 */
package co.sylavik.shared.data.superpower.storage;

import com.yahoo.squidb.data.SquidCursor;
import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Property.LongProperty;
import com.yahoo.squidb.sql.Property.StringProperty;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

import java.util.Map;

public class SuperPowerForChallenge extends TableModel {


    /**
     * Allocated empty and handed to TABLE before it is filled; the static block must set all four
     * slots before any query uses it.
     */
    public static final Property<?>[] PROPERTIES = new Property<?>[4];

    public static final Table TABLE = new Table(SuperPowerForChallenge.class, PROPERTIES, "superpowerforchallenge");

    public static final TableModelName TABLE_MODEL_NAME = new TableModelName(SuperPowerForChallenge.class, TABLE.getName());

    public static final LongProperty ROWID = new LongProperty(TABLE_MODEL_NAME, "rowid");

    public static final StringProperty  UID = new StringProperty(TABLE_MODEL_NAME, "id", "PRIMARY KEY");

    public static final StringProperty  CHALLENGE_ID = new StringProperty(TABLE_MODEL_NAME, "challengeId");
    public static final StringProperty  SUPER_POWER_ID = new StringProperty(TABLE_MODEL_NAME, "superPowerId");

    protected static final ValuesStorage defaultValues;

    static {
        // The rowid property is registered on the table first, before the array is filled.
        TABLE.setRowIdProperty(ROWID);
        PROPERTIES[0] = ROWID;
        PROPERTIES[1] = UID;
        PROPERTIES[2] = CHALLENGE_ID;
        PROPERTIES[3] = SUPER_POWER_ID;
        // Built last, after the properties are in place, from a fresh instance; getDefaultValues
        // returns this one shared object for every instance.
        defaultValues = new SuperPowerForChallenge().newValuesStorage();
    }

    @Override
    public LongProperty getRowIdProperty() {
        return ROWID;
    }
    @Override
    public ValuesStorage getDefaultValues() {
        return defaultValues;
    }
    public SuperPowerForChallenge() {
        super();
    }
    /**
     * Fills the model from the cursor's current row; the repository uses this constructor to turn
     * query results into objects.
     */
    public SuperPowerForChallenge(SquidCursor<SuperPowerForChallenge> cursor) {
        this();
        readPropertiesFromCursor(cursor);
    }
    /**
     * Reads all four properties from the map.
     */
    public SuperPowerForChallenge(Map<String, Object> values) {
        this(values, PROPERTIES);
    }
    /**
     * Reads only the listed properties from the map.
     */
    public SuperPowerForChallenge(Map<String, Object> values, Property<?>... withProperties) {
        this();
        readPropertiesFromMap(values, withProperties);
    }
    @Override
    public SuperPowerForChallenge clone() {
        return (SuperPowerForChallenge) super.clone();
    }

    @Override
    public long getRowId() {
        return super.getRowId();
    }
    @Override
    public SuperPowerForChallenge setRowId(long rowId) {
        super.setRowId(rowId);
        return this;
    }

    public String getUid() {
        return get(UID);
    }
    /**
     * Setters return this so calls can be chained.
     */
    public SuperPowerForChallenge setUid(String uid) {
        set(UID, uid);
        return this;
    }

    public String getChallengeId() {
        return get(CHALLENGE_ID);
    }
    public SuperPowerForChallenge setChallengeId(String challengeId) {
        set(CHALLENGE_ID, challengeId);
        return this;
    }

    public String getSuperPowerId() {
        return get(SUPER_POWER_ID);
    }
    public SuperPowerForChallenge setSuperPowerId(String superPowerId) {
        set(SUPER_POWER_ID, superPowerId);
        return this;
    }
}
