// Stands for SquiDB's TableModelName (com.yahoo.squidb, not served by any registry): a model class with its table name.
package com.yahoo.squidb.sql;

import com.yahoo.squidb.data.AbstractModel;

public class TableModelName {
    public final Class<? extends AbstractModel> modelClass;
    public final String tableName;

    public TableModelName(Class<? extends AbstractModel> modelClass, String tableName) {
        this.modelClass = modelClass;
        this.tableName = tableName;
    }
}
