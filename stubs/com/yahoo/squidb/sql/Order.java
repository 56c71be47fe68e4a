// Stands for SquiDB's Order (com.yahoo.squidb, not served by any registry): one ORDER BY term.
package com.yahoo.squidb.sql;

import java.util.List;

public class Order {
    private final Object expression;
    private final boolean ascending;

    private Order(Object expression, boolean ascending) {
        this.expression = expression;
        this.ascending = ascending;
    }

    public static Order asc(Object expression) {
        return new Order(expression, true);
    }

    public static Order desc(Object expression) {
        return new Order(expression, false);
    }

    void appendToSql(StringBuilder sql, List<Object> args) {
        if (expression instanceof Field) {
            ((Field<?>) expression).appendExpression(sql, args);
        } else {
            sql.append(expression);
        }
        sql.append(ascending ? " ASC" : " DESC");
    }
}
