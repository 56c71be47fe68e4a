/*
 * Maps a row of the stat table through SquiDB. Each row carries a date string, a stat type, an
 * object id, a required text key, two long values and an optional parent id. Unlike the other
 * models here, its own autoincrementing ID column serves as the row id. Setters exist only for the
 * two values.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.StatType;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

public class Stat extends TableModel {

    public static final Property<?>[] PROPERTIES = new Property<?>[8];

    public static final Table TABLE = new Table(Stat.class, PROPERTIES, "stat");

    /**
     * SquiDB SDK: The generated TableModelName for this data model to be used
     * in constructing Queries and Criterion
     */
    public static final TableModelName TABLE_MODEL_NAME = new TableModelName(Stat.class, TABLE.getName());;

    /**
     * Autoincrementing integer key that doubles as the row id. The static block registers it and
     * getRowIdProperty returns it.
     */
    public static final Property.LongProperty ID = new Property.LongProperty(TABLE_MODEL_NAME, "id",
        "PRIMARY KEY AUTOINCREMENT");

    public static final Property.StringProperty DATE = new Property.StringProperty(TABLE_MODEL_NAME, "date");

    public static final Property.EnumProperty<StatType> STAT_TYPE = new Property.EnumProperty<>(TABLE_MODEL_NAME, "statType");

    public static final Property.LongProperty OBJECT_ID = new Property.LongProperty(TABLE_MODEL_NAME, "objectId");

    /**
     * NOT NULL, so the database rejects a row stored without a key.
     */
    public static final Property.StringProperty KEY = new Property.StringProperty(TABLE_MODEL_NAME, "key",
        "NOT NULL");

    /**
     * Both values default to 0 in SQL and to 0L in the storage below, so a fresh object reads 0
     * for each.
     */
    public static final Property.LongProperty VALUE = new Property.LongProperty(TABLE_MODEL_NAME, "value", "DEFAULT 0");

    public static final Property.LongProperty VALUE2 = new Property.LongProperty(TABLE_MODEL_NAME, "value2", "DEFAULT 0");

    public static final Property.LongProperty PARENT_ID = new Property.LongProperty(TABLE_MODEL_NAME, "parentId");

    static {
        TABLE.setRowIdProperty(ID);

        PROPERTIES[0] = ID;
        PROPERTIES[1] = DATE;
        PROPERTIES[2] = STAT_TYPE;
        PROPERTIES[3] = OBJECT_ID;
        PROPERTIES[4] = KEY;
        PROPERTIES[5] = VALUE;
        PROPERTIES[6] = VALUE2;
        PROPERTIES[7] = PARENT_ID;
    }

    @Override
    public Property.LongProperty getRowIdProperty() {
        return ID;
    }

    protected static final ValuesStorage defaultValues = new Stat().newValuesStorage();

    static {
        // Put as longs to match the LongProperty columns.
        defaultValues.put(VALUE.getName(), 0L);
        defaultValues.put(VALUE2.getName(), 0L);
    }

    @Override
    public ValuesStorage getDefaultValues() {
        return defaultValues;
    }

    public final String getDate() {
        return get(DATE);
    }

    public final Long getValue() {
        return get(VALUE);
    }

    public final Stat setValue(Long value) {
        set(VALUE, value);
        return this;
    }

    public final Long getValue2() {
        return get(VALUE2);
    }

    public final Stat setValue2(Long value2) {
        set(VALUE2, value2);
        return this;
    }

    @Override
    public TableModel setRowId(long rowId) {
        // Returns this for chaining. The id set here lives in the ID column.
        super.setRowId(rowId);
        return this;
    }

}
