/*
 * SquiDB table model for a row in table note, with an autoincrement id, created and updated
 * timestamps stored as epoch milliseconds, a habit id and a description. The static block builds
 * the column properties, fills the shared PROPERTIES array in column order and then creates the
 * default values, so that order must be kept. Setters return the model for chaining.
 */
package co.sylavik.shared.data;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

import org.joda.time.DateTime;

/**
 * Note Squidb Model
 */

public class Note extends TableModel {

    /**
     * Filled by the static block below in column order; its length must match the number of
     * columns assigned there, five now.
     */
    public static final Property<?>[] PROPERTIES = new Property[5];
    public static final Table TABLE = new Table(Note.class, PROPERTIES, "note");
    public static final TableModelName TABLE_MODEL_NAME = new TableModelName(Note.class, TABLE.getName());
    public static final Property.LongProperty idProperty = new Property.LongProperty(TABLE_MODEL_NAME, "id", "PRIMARY KEY AUTOINCREMENT");
    public static final Property.LongProperty createdAtProperty;
    public static final Property.LongProperty updatedAtProperty;
    public static final Property.StringProperty habitIdProperty;
    public static final Property.StringProperty descriptionProperty;
    protected static final ValuesStorage defaultValues;

    static {
        // Registers id as the row id property before the other columns are built.
        TABLE.setRowIdProperty(idProperty);
        createdAtProperty = new Property.LongProperty(TABLE_MODEL_NAME, "createdAt");
        updatedAtProperty = new Property.LongProperty(TABLE_MODEL_NAME, "updatedAt");
        habitIdProperty = new Property.StringProperty(TABLE_MODEL_NAME, "habit_id");
        descriptionProperty = new Property.StringProperty(TABLE_MODEL_NAME, "description");
        PROPERTIES[0] = idProperty;
        PROPERTIES[1] = createdAtProperty;
        PROPERTIES[2] = updatedAtProperty;
        PROPERTIES[3] = habitIdProperty;
        PROPERTIES[4] = descriptionProperty;
        // Instantiates a Note inside its own static initializer, so it must stay after every
        // property assignment above.
        defaultValues = new Note().newValuesStorage();
    }

    @Override
    public Property.LongProperty getRowIdProperty() {
        return idProperty;
    }

    @Override
    public ValuesStorage getDefaultValues() {
        return defaultValues;
    }

    public final long getNoteId() {
        return super.getRowId();
    }

    public final Note setUpdatedAt(DateTime updatedAt) {
        set(updatedAtProperty, updatedAt == null ? null : Long.valueOf(updatedAt.getMillis()));
        return this;
    }

    public final String getHabitId() {
        return get(habitIdProperty);
    }

    public final String getDescription() {
        return get(descriptionProperty);
    }

    public final Note setDescription(String description) {
        set(descriptionProperty, description);
        return this;
    }


    @Override
    public String toString() {
        return NoteSpec.describe(this);
    }

    /**
     * Delegates to the base and returns this note, keeping the chaining style of the setters.
     */
    @Override
    public TableModel setRowId(long id) {
        super.setRowId(id);
        return this;
    }

}
