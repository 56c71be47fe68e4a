/*
 * SquiDB table model for the keyvaluestorage table. Each row holds an optional string value under
 * a key, scoped by a name and tagged with a KeyValueDataType. The static block creates each column
 * property, places them in the shared properties array and builds defaultValues last, once every
 * property exists. The typed getters read column values through TableModel.get.
 */
package co.sylavik.shared.data;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

public class DbKeyValueStorage extends TableModel {

    /**
     * An array containing all of the properties of this class
     */
    public static final Property<?>[] properties = new Property<?>[5];

    /**
     * A singleton Table instance that represents this table in SQL.
     */
    public static final Table table = new Table(DbKeyValueStorage.class, properties, "keyvaluestorage", "PRIMARY KEY(name, kvsKey)");

    /**
     * A singleton TableModelName instance containing this class and its table.
     */
    public static final TableModelName tableModelName = new TableModelName(DbKeyValueStorage.class, table.getName());

    // PROPERTIES/FIELDS

    public static final Property.LongProperty rowIdProperty = new Property.LongProperty(tableModelName, "rowid");

    public static final Property.StringProperty kvsKeyProperty;

    public static final Property.StringProperty nameProperty;

    /**
     * Holds the enum constant's name as a string, which getType converts back.
     */
    public static final Property.EnumProperty<KeyValueDataType> typeProperty;

    public static final Property.StringProperty valueProperty;

    // DEFAULT VALUES

    protected static final ValuesStorage defaultValues;

    static {
        table.setRowIdProperty(rowIdProperty);
        kvsKeyProperty = new Property.StringProperty(tableModelName, "kvsKey", "NOT NULL");
        nameProperty = new Property.StringProperty(tableModelName, "name", "NOT NULL");
        typeProperty = new Property.EnumProperty<>(tableModelName, "type", "NOT NULL");
        // Unlike the other three columns, value has no NOT NULL, so a row may store no value.
        valueProperty = new Property.StringProperty(tableModelName, "value");
        // The table was created with this array, so it is filled in place
        properties[0] = rowIdProperty;
        properties[1] = kvsKeyProperty;
        properties[2] = nameProperty;
        properties[3] = typeProperty;
        properties[4] = valueProperty;
        // Nothing is put into this storage, because no column declares a DEFAULT.
        defaultValues = new DbKeyValueStorage().newValuesStorage();
    }

    // GETTERS

    @Override
    public Property.LongProperty getRowIdProperty() {
        return rowIdProperty;
    }

    @Override
    public ValuesStorage getDefaultValues() {
        return defaultValues;
    }

    @Override
    public long getRowId() {
        return super.getRowId();
    }

    public final String getKvsKey() {
        return get(kvsKeyProperty);
    }

    public final KeyValueDataType getType() {
        String val = get(typeProperty);
        // Converts the stored name back with valueOf. Null stays null, and a name with no matching
        // constant throws IllegalArgumentException.
        return val == null ? null : KeyValueDataType.valueOf(val);
    }

    public final String getValue() {
        return get(valueProperty);
    }

    // BUILT-IN OBJECT METHODS

    @Override
    public String toString() {
        return KeyValueStorageSpec.toString(this);
    }

    // SETTERS

    @Override
    public TableModel setRowId(long rowId) {
        // Returns this so calls can chain. The return type stays TableModel to match the
        // overridden method.
        super.setRowId(rowId);
        return this;
    }

}
