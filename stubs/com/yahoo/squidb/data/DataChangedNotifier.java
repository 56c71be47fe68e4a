// Stands for SquiDB's DataChangedNotifier (com.yahoo.squidb, not served by any registry): told when tables it watches change.
package com.yahoo.squidb.data;

import com.yahoo.squidb.sql.SqlTable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class DataChangedNotifier<T extends DataChangedNotifier<T>> {
    private final Set<SqlTable<?>> tables = new HashSet<>();

    /** With no tables, every table is watched. */
    public DataChangedNotifier(SqlTable<?>... tables) {
        this.tables.addAll(Arrays.asList(tables));
    }

    public boolean watches(SqlTable<?> table) {
        return tables.isEmpty() || tables.contains(table);
    }

    protected abstract void sendNotification(SqlTable<?> table);
}
