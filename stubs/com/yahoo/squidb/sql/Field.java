// Stands for SquiDB's Field (com.yahoo.squidb, not served by any registry): an SQL expression with the comparisons that build criteria.
package com.yahoo.squidb.sql;

import java.util.Collection;
import java.util.List;

public class Field<T> {
    protected final String expression;

    protected Field(String expression) {
        this.expression = expression;
    }

    public static <T> Field<T> field(String expression) {
        return new Field<>(expression);
    }

    /** The column name or alias that a cursor reads this field under. */
    public String getName() {
        return expression;
    }

    public String getExpression() {
        return expression;
    }

    void appendExpression(StringBuilder sql, List<Object> args) {
        sql.append(expression);
    }

    void appendSelection(StringBuilder sql, List<Object> args) {
        appendExpression(sql, args);
    }

    /** Turns a value into what SQLite stores for it: enums by name, booleans as 1/0. */
    static Object toSqlValue(Object value) {
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        return value;
    }

    private Criterion binary(final String operator, final Object value) {
        return new Criterion() {
            @Override
            void appendToSql(StringBuilder sql, List<Object> args) {
                appendExpression(sql, args);
                sql.append(operator);
                appendValue(sql, args, value);
            }
        };
    }

    static void appendValue(StringBuilder sql, List<Object> args, Object value) {
        if (value instanceof Field) {
            ((Field<?>) value).appendExpression(sql, args);
        } else if (value instanceof Query) {
            sql.append('(');
            ((Query) value).appendToSql(sql, args);
            sql.append(')');
        } else {
            sql.append('?');
            args.add(toSqlValue(value));
        }
    }

    public Criterion eq(Object value) {
        return value == null ? isNull() : binary(" = ", value);
    }

    public Criterion neq(Object value) {
        return value == null ? isNotNull() : binary(" <> ", value);
    }

    public Criterion gt(Object value) {
        return binary(" > ", value);
    }

    public Criterion gte(Object value) {
        return binary(" >= ", value);
    }

    public Criterion lt(Object value) {
        return binary(" < ", value);
    }

    public Criterion lte(Object value) {
        return binary(" <= ", value);
    }

    public Criterion like(Object value) {
        return binary(" LIKE ", value);
    }

    public Criterion isNull() {
        return postfix(" IS NULL");
    }

    public Criterion isNotNull() {
        return postfix(" IS NOT NULL");
    }

    private Criterion postfix(final String operator) {
        return new Criterion() {
            @Override
            void appendToSql(StringBuilder sql, List<Object> args) {
                appendExpression(sql, args);
                sql.append(operator);
            }
        };
    }

    public Criterion in(final Query query) {
        return binary(" IN ", query);
    }

    public Criterion in(final Collection<?> values) {
        return new Criterion() {
            @Override
            void appendToSql(StringBuilder sql, List<Object> args) {
                appendExpression(sql, args);
                sql.append(" IN (");
                boolean first = true;
                for (Object value : values) {
                    sql.append(first ? "" : ", ");
                    first = false;
                    appendValue(sql, args, value);
                }
                sql.append(')');
            }
        };
    }

    public Criterion in(Object... values) {
        return in(java.util.Arrays.asList(values));
    }

    public Criterion notIn(Collection<?> values) {
        return Criterion.not(in(values));
    }

    @Override
    public String toString() {
        return expression;
    }
}
