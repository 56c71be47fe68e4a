// Stands for SquiDB's Table (com.yahoo.squidb, not served by any registry): a model's table, its columns and its CREATE TABLE.
package com.yahoo.squidb.sql;

import com.yahoo.squidb.data.TableModel;

import java.util.List;

public class Table extends SqlTable<TableModel> {
    private final Class<? extends TableModel> modelClass;
    private final Property<?>[] properties;
    private final String tableConstraint;
    private Property.LongProperty rowIdProperty;

    public Table(Class<? extends TableModel> modelClass, Property<?>[] properties, String name) {
        this(modelClass, properties, name, null);
    }

    public Table(Class<? extends TableModel> modelClass, Property<?>[] properties, String name, String tableConstraint) {
        super(name);
        this.modelClass = modelClass;
        this.properties = properties;
        this.tableConstraint = tableConstraint;
    }

    public Class<? extends TableModel> getModelClass() {
        return modelClass;
    }

    public Property<?>[] getProperties() {
        return properties;
    }

    public void setRowIdProperty(Property.LongProperty rowIdProperty) {
        this.rowIdProperty = rowIdProperty;
    }

    public Property.LongProperty getRowIdProperty() {
        return rowIdProperty;
    }

    /** CREATE TABLE with every column but the implicit rowid; a column named as the row id becomes INTEGER PRIMARY KEY. */
    public String getCreateTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        boolean first = true;
        for (Property<?> property : properties) {
            if ("rowid".equals(property.getName())) {
                continue;
            }
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(property.getName()).append(' ').append(property.getColumnDefinitionSql(property == rowIdProperty));
        }
        if (tableConstraint != null && !tableConstraint.isEmpty()) {
            sql.append(", ").append(tableConstraint);
        }
        return sql.append(')').toString();
    }

    @Override
    void appendToSql(StringBuilder sql, List<Object> args) {
        sql.append(name);
    }
}
