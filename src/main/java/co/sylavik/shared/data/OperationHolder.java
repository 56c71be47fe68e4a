/*
 * SquiDB table model for the "operationholder" table, storing one Operation per row as JSON in the
 * data column next to a long date column and an autoincrement id. The static initializers must run
 * in the order written: the table is built around the PROPERTIES array, its model name feeds each
 * property, and the array is filled before DEFAULT_VALUES is built.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.operation.base.Operation;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.json.JSONProperty;
import com.yahoo.squidb.json.JSONPropertySupport;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

public class OperationHolder extends TableModel {

    /**
     * Sized for exactly the three columns assigned in the static block below; adding a column
     * means growing this array and assigning the new slot.
     */
    public static final Property<?>[] PROPERTIES = new Property[3];

    public static final Table TABLE = new Table(OperationHolder.class, PROPERTIES, "operationholder");

    public static final TableModelName TABLE_MODEL_NAME = new TableModelName(OperationHolder.class, TABLE.getName());

    public static final Property.LongProperty ID_PROPERTY = new Property.LongProperty(TABLE_MODEL_NAME, "id", "PRIMARY KEY AUTOINCREMENT");

    static {
        // Initialize the TABLE
        TABLE.setRowIdProperty(ID_PROPERTY);
    }



    // Declare the table definition

    public static final Property.LongProperty DATE_PROPERTY = new Property.LongProperty(TABLE_MODEL_NAME, "date");

    public static final JSONProperty<Operation> DATA_PROPERTY = new JSONProperty<>(TABLE_MODEL_NAME, "data");

    // Declare defined or inherited properties
    static {
        PROPERTIES[0] = ID_PROPERTY;

        PROPERTIES[1] = DATE_PROPERTY;

        PROPERTIES[2] = DATA_PROPERTY;
    }

    /**
     * No defaults are put into this storage, so a new holder starts with no column values set.
     */
    protected static final ValuesStorage DEFAULT_VALUES = new OperationHolder().newValuesStorage();

    // Declare property accessors

    @Override
    public Property.LongProperty getRowIdProperty() {
        return ID_PROPERTY;
    }

    @Override
    public ValuesStorage getDefaultValues() {
        return DEFAULT_VALUES;
    }

    public final long getId() {
        return super.getRowId();
    }

    public final Operation getOperation() {
        // Converts the JSON text of the data column to an Operation through SquiDB's JSON support;
        // setOperation writes the other way and returns this for chaining.
        return JSONPropertySupport.getValueFromJSON(this, DATA_PROPERTY, Operation.class);
    }

    public final OperationHolder setOperation(Operation value) {
        JSONPropertySupport.setValueAsJSON(this, DATA_PROPERTY, value, Operation.class);
        return this;
    }

    @Override
    public String toString() {
        return OperationHolderSpec.describe(this);
    }

    /**
     * Sets the internal row ID of this TableModel instance.
     *
     * @param rowId the id of the row from the database
     * @return this TableModel instance for chaining
     */
    @Override
    public TableModel setRowId(long rowId) {
        super.setRowId(rowId);
        return this;
    }
}
