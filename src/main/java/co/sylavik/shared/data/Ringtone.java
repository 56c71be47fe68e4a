/*
 * SquiDB table model for the ringtone table. Static Property objects describe the seven columns,
 * and a static block fills the PROPERTIES array the Table was built from and marks rowid as the
 * row id. The typed getters read through TableModel.get. The SQLite rowid is kept apart from the
 * string primary key "id", which getKey returns.
 */
package co.sylavik.shared.data;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

/**
 * Row of the "ringtone" table: an alarm sound offered to rituals, keyed by its id; FILE is the local path of its sound.
 */
public class Ringtone extends TableModel {

    /**
     * Created empty because each property needs TABLE_MODEL_NAME, which needs TABLE, which is
     * built from this array. The static block fills it afterwards, in column order.
     */
    public static final Property<?>[] PROPERTIES = new Property<?>[7];

    public static final Table TABLE = new Table(Ringtone.class, PROPERTIES, "ringtone");

    public static final TableModelName TABLE_MODEL_NAME = new TableModelName(Ringtone.class, TABLE.getName());

    public static final Property.LongProperty ROWID = new Property.LongProperty(TABLE_MODEL_NAME, "rowid");

    /**
     * Although the constant is named KEY, the column is "id", the table's string primary key.
     */
    public static final Property.StringProperty KEY = new Property.StringProperty(TABLE_MODEL_NAME, "id", "PRIMARY KEY");

    public static final Property.LongProperty CREATED_AT = new Property.LongProperty(TABLE_MODEL_NAME, "createdAt");

    public static final Property.LongProperty UPDATED_AT = new Property.LongProperty(TABLE_MODEL_NAME, "updatedAt");

    public static final Property.StringProperty NAME = new Property.StringProperty(TABLE_MODEL_NAME, "name");

    public static final Property.IntegerProperty POSITION = new Property.IntegerProperty(TABLE_MODEL_NAME, "position");

    public static final Property.StringProperty FILE = new Property.StringProperty(TABLE_MODEL_NAME, "file");

    static {
        // Static initialisers run in text order, so every property already exists when this block
        // runs.
        TABLE.setRowIdProperty(ROWID);

        // The indexes must stay 0 to 6 with no gaps, since the array was sized for seven columns.
        PROPERTIES[0] = ROWID;
        PROPERTIES[1] = KEY;
        PROPERTIES[2] = CREATED_AT;
        PROPERTIES[3] = UPDATED_AT;
        PROPERTIES[4] = NAME;
        PROPERTIES[5] = POSITION;
        PROPERTIES[6] = FILE;
    }

    @Override
    public Property.LongProperty getRowIdProperty() {
        return ROWID;
    }

    /**
     * Shared by every instance. No values are put into it here, because no column declares a
     * DEFAULT.
     */
    protected static final ValuesStorage defaultValues = new Ringtone().newValuesStorage();

    @Override
    public ValuesStorage getDefaultValues() {
        return defaultValues;
    }

    public final String getKey() {
        return get(KEY);
    }

    public final String getName() {
        return get(NAME);
    }

    public final Integer getPosition() {
        return get(POSITION);
    }

    public final String getFile() {
        return get(FILE);
    }


    @Override
    public TableModel setRowId(long rowId) {
        super.setRowId(rowId);
        return this;
    }
}
