// Stands for SquiDB's Delete (com.yahoo.squidb, not served by any registry): a DELETE statement built in steps.
package com.yahoo.squidb.sql;

import java.util.ArrayList;
import java.util.List;

public class Delete {
    private final Table table;
    private Criterion criterion;

    private Delete(Table table) {
        this.table = table;
    }

    public static Delete from(Table table) {
        return new Delete(table);
    }

    public Delete where(Criterion criterion) {
        this.criterion = criterion;
        return this;
    }

    public Table getTable() {
        return table;
    }

    public CompiledStatement compile() {
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(table.getName());
        List<Object> args = new ArrayList<>();
        if (criterion != null) {
            sql.append(" WHERE ");
            criterion.appendToSql(sql, args);
        }
        return new CompiledStatement(sql.toString(), args.toArray());
    }
}
