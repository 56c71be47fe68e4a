// Stands for SquiDB's Property (com.yahoo.squidb, not served by any registry): a typed column of a model's table.
package com.yahoo.squidb.sql;

import java.util.List;

public abstract class Property<T> extends Field<T> {
    public final TableModelName tableModelName;
    protected final String columnDefinition;

    protected Property(TableModelName tableModelName, String name, String columnDefinition) {
        super(name);
        this.tableModelName = tableModelName;
        this.columnDefinition = columnDefinition;
    }

    /** The SQLite type of the column. */
    abstract String getSqlType();

    public String getColumnDefinition() {
        return columnDefinition;
    }

    String getColumnDefinitionSql(boolean rowIdAlias) {
        String type = getSqlType();
        if (columnDefinition != null && !columnDefinition.isEmpty()) {
            type = type + " " + columnDefinition;
        } else if (rowIdAlias) {
            type = type + " PRIMARY KEY AUTOINCREMENT";
        }
        return type;
    }

    /** A property reads back under its own column name, so the select names it explicitly. */
    @Override
    void appendSelection(StringBuilder sql, List<Object> args) {
        sql.append(expression).append(" AS ").append(expression);
    }

    public static class LongProperty extends Property<Long> {
        public LongProperty(TableModelName tableModelName, String name) {
            this(tableModelName, name, null);
        }

        public LongProperty(TableModelName tableModelName, String name, String columnDefinition) {
            super(tableModelName, name, columnDefinition);
        }

        @Override
        String getSqlType() {
            return "INTEGER";
        }
    }

    public static class IntegerProperty extends Property<Integer> {
        public IntegerProperty(TableModelName tableModelName, String name) {
            this(tableModelName, name, null);
        }

        public IntegerProperty(TableModelName tableModelName, String name, String columnDefinition) {
            super(tableModelName, name, columnDefinition);
        }

        @Override
        String getSqlType() {
            return "INTEGER";
        }
    }

    public static class DoubleProperty extends Property<Double> {
        public DoubleProperty(TableModelName tableModelName, String name) {
            this(tableModelName, name, null);
        }

        public DoubleProperty(TableModelName tableModelName, String name, String columnDefinition) {
            super(tableModelName, name, columnDefinition);
        }

        @Override
        String getSqlType() {
            return "REAL";
        }
    }

    public static class StringProperty extends Property<String> {
        public StringProperty(TableModelName tableModelName, String name) {
            this(tableModelName, name, null);
        }

        public StringProperty(TableModelName tableModelName, String name, String columnDefinition) {
            super(tableModelName, name, columnDefinition);
        }

        @Override
        String getSqlType() {
            return "TEXT";
        }
    }

    public static class BooleanProperty extends Property<Boolean> {
        public BooleanProperty(TableModelName tableModelName, String name) {
            this(tableModelName, name, null);
        }

        public BooleanProperty(TableModelName tableModelName, String name, String columnDefinition) {
            super(tableModelName, name, columnDefinition);
        }

        @Override
        String getSqlType() {
            return "INTEGER";
        }

        public Criterion isTrue() {
            return eq(true);
        }

        public Criterion isFalse() {
            return eq(false);
        }
    }

    /** Holds the enum constant's name as text, read back as a String. */
    public static class EnumProperty<E extends Enum<E>> extends Property<String> {
        public EnumProperty(TableModelName tableModelName, String name) {
            this(tableModelName, name, null);
        }

        public EnumProperty(TableModelName tableModelName, String name, String columnDefinition) {
            super(tableModelName, name, columnDefinition);
        }

        @Override
        String getSqlType() {
            return "TEXT";
        }
    }
}
