// Stands for SquiDB's SimpleDataChangedNotifier (com.yahoo.squidb, not served by any registry): calls onDataChanged on a change.
package com.yahoo.squidb.data;

import com.yahoo.squidb.sql.SqlTable;

public abstract class SimpleDataChangedNotifier extends DataChangedNotifier<SimpleDataChangedNotifier> {

    public SimpleDataChangedNotifier(SqlTable<?>... tables) {
        super(tables);
    }

    protected abstract void onDataChanged();

    @Override
    protected void sendNotification(SqlTable<?> table) {
        onDataChanged();
    }
}
