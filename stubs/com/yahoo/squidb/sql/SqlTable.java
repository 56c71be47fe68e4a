// Stands for SquiDB's SqlTable (com.yahoo.squidb, not served by any registry): a named table or subquery source.
package com.yahoo.squidb.sql;

public abstract class SqlTable<T> {
    protected final String name;

    protected SqlTable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    abstract void appendToSql(StringBuilder sql, java.util.List<Object> args);
}
