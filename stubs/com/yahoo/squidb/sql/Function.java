// Stands for SquiDB's Function (com.yahoo.squidb, not served by any registry): SQL functions usable as fields.
package com.yahoo.squidb.sql;

import java.util.List;

public class Function<T> extends Field<T> {
    private final String alias;

    private Function(String expression, String alias) {
        super(expression);
        this.alias = alias;
    }

    public static <T> Function<T> rawFunction(String expression) {
        return new Function<>(expression, null);
    }

    public static Function<Integer> count() {
        return new Function<>("COUNT(*)", null);
    }

    public static Function<Integer> count(Field<?> field) {
        return new Function<>("COUNT(" + field.getExpression() + ")", null);
    }

    public static <T> Function<T> max(Field<T> field) {
        return new Function<>("MAX(" + field.getExpression() + ")", null);
    }

    public static <T> Function<T> min(Field<T> field) {
        return new Function<>("MIN(" + field.getExpression() + ")", null);
    }

    public static <T> Function<T> sum(Field<T> field) {
        return new Function<>("SUM(" + field.getExpression() + ")", null);
    }

    public Function<T> as(String alias) {
        return new Function<>(expression, alias);
    }

    @Override
    public String getName() {
        return alias != null ? alias : expression;
    }

    @Override
    void appendSelection(StringBuilder sql, List<Object> args) {
        sql.append(expression);
        if (alias != null) {
            sql.append(" AS ").append(alias);
        }
    }
}
