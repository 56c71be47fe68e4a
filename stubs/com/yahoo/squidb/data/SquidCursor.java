// Stands for SquiDB's SquidCursor (com.yahoo.squidb, not served by any registry): a cursor over a query that reads columns by property.
package com.yahoo.squidb.data;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.yahoo.squidb.sql.Field;
import com.yahoo.squidb.sql.Property;

import java.util.List;

public class SquidCursor<T extends AbstractModel> extends CursorWrapper {
    private final List<Field<?>> fields;

    public SquidCursor(Cursor cursor, List<Field<?>> fields) {
        super(cursor);
        this.fields = fields;
    }

    public List<Field<?>> getFields() {
        return fields;
    }

    /** The value of the column named like the property, typed by the property's kind. */
    @SuppressWarnings("unchecked")
    public <P> P get(Property<P> property) {
        int index = getColumnIndexOrThrow(property.getName());
        if (isNull(index)) {
            return null;
        }
        Object value;
        if (property instanceof Property.LongProperty) {
            value = getLong(index);
        } else if (property instanceof Property.IntegerProperty) {
            value = getInt(index);
        } else if (property instanceof Property.BooleanProperty) {
            value = getInt(index) != 0;
        } else if (property instanceof Property.DoubleProperty) {
            value = getDouble(index);
        } else if (getType(index) == Cursor.FIELD_TYPE_BLOB) {
            value = getBlob(index);
        } else {
            value = getString(index);
        }
        return (P) value;
    }
}
