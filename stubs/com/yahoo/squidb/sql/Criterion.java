// Stands for SquiDB's Criterion (com.yahoo.squidb, not served by any registry): a WHERE condition with its bound arguments.
package com.yahoo.squidb.sql;

import java.util.ArrayList;
import java.util.List;

public abstract class Criterion {

    abstract void appendToSql(StringBuilder sql, List<Object> args);

    public static Criterion and(Criterion criterion, Criterion... more) {
        return join(" AND ", criterion, more);
    }

    public static Criterion or(Criterion criterion, Criterion... more) {
        return join(" OR ", criterion, more);
    }

    public static Criterion not(final Criterion criterion) {
        return new Criterion() {
            @Override
            void appendToSql(StringBuilder sql, List<Object> args) {
                sql.append("NOT (");
                criterion.appendToSql(sql, args);
                sql.append(')');
            }
        };
    }

    /** A condition written as an SQL expression, such as a raw function. */
    public static Criterion literal(final Object value) {
        return new Criterion() {
            @Override
            void appendToSql(StringBuilder sql, List<Object> args) {
                Field.appendValue(sql, args, value);
            }
        };
    }

    public Criterion and(Criterion criterion) {
        return join(" AND ", this, criterion);
    }

    public Criterion or(Criterion criterion) {
        return join(" OR ", this, criterion);
    }

    public Criterion negate() {
        return not(this);
    }

    private static Criterion join(final String operator, Criterion first, Criterion... more) {
        final List<Criterion> parts = new ArrayList<>();
        if (first != null) {
            parts.add(first);
        }
        for (Criterion criterion : more) {
            if (criterion != null) {
                parts.add(criterion);
            }
        }
        return new Criterion() {
            @Override
            void appendToSql(StringBuilder sql, List<Object> args) {
                sql.append('(');
                for (int i = 0; i < parts.size(); i++) {
                    if (i > 0) {
                        sql.append(operator);
                    }
                    parts.get(i).appendToSql(sql, args);
                }
                sql.append(')');
            }
        };
    }

    /** The condition's SQL and its arguments. */
    public CompiledStatement compile() {
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendToSql(sql, args);
        return new CompiledStatement(sql.toString(), args.toArray());
    }

    @Override
    public String toString() {
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendToSql(sql, args);
        return sql + " " + args;
    }
}
