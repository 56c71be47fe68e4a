// Stands for SquiDB's TableModel (com.yahoo.squidb, not served by any registry): a model of one table row, identified by its row id.
package com.yahoo.squidb.data;

import com.yahoo.squidb.sql.Property;

public abstract class TableModel extends AbstractModel {
    public static final String ROWID = "rowid";
    public static final long NO_ID = 0;

    public abstract Property.LongProperty getRowIdProperty();

    public long getRowId() {
        Property.LongProperty property = getRowIdProperty();
        String name = property.getName();
        Object id = null;
        if (setValues != null && setValues.containsKey(name)) {
            id = setValues.get(name);
        } else if (values != null && values.containsKey(name)) {
            id = values.get(name);
        }
        return id == null ? NO_ID : ((Number) id).longValue();
    }

    public TableModel setRowId(long rowId) {
        if (rowId == NO_ID) {
            clearValue(getRowIdProperty());
        } else {
            if (setValues == null) {
                setValues = newValuesStorage();
            }
            setValues.put(getRowIdProperty().getName(), rowId);
        }
        return this;
    }

    public boolean isSaved() {
        return getRowId() != NO_ID;
    }
}
