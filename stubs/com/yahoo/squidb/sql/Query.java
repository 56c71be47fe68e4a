// Stands for SquiDB's Query (com.yahoo.squidb, not served by any registry): a SELECT built in steps, turned into SQL with bound arguments.
package com.yahoo.squidb.sql;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Query {
    private final List<Field<?>> fields = new ArrayList<>();
    private final List<Criterion> criteria = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Field<?>> groupBy = new ArrayList<>();
    private SqlTable<?> table;
    private boolean distinct;
    private int limit = -1;
    private int offset = 0;

    private Query(Field<?>... fields) {
        this.fields.addAll(Arrays.asList(fields));
    }

    public static Query select(Field<?>... fields) {
        return new Query(fields);
    }

    public static Query select(List<? extends Field<?>> fields) {
        return new Query(fields.toArray(new Field<?>[0]));
    }

    public static Query selectDistinct(Field<?>... fields) {
        Query query = new Query(fields);
        query.distinct = true;
        return query;
    }

    public Query from(SqlTable<?> table) {
        this.table = table;
        return this;
    }

    public SqlTable<?> getTable() {
        return table;
    }

    public boolean hasTable() {
        return table != null;
    }

    public List<Field<?>> getFields() {
        return fields;
    }

    public Query where(Criterion criterion) {
        if (criterion != null) {
            criteria.add(criterion);
        }
        return this;
    }

    public Query orderBy(Order... orders) {
        this.orders.addAll(Arrays.asList(orders));
        return this;
    }

    public Query groupBy(Field<?>... fields) {
        groupBy.addAll(Arrays.asList(fields));
        return this;
    }

    public Query limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Query limit(int limit, int offset) {
        this.limit = limit;
        this.offset = offset;
        return this;
    }

    void appendToSql(StringBuilder sql, List<Object> args) {
        sql.append(distinct ? "SELECT DISTINCT " : "SELECT ");
        if (fields.isEmpty()) {
            sql.append('*');
        }
        for (int i = 0; i < fields.size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            fields.get(i).appendSelection(sql, args);
        }
        if (table != null) {
            sql.append(" FROM ");
            table.appendToSql(sql, args);
        }
        if (!criteria.isEmpty()) {
            sql.append(" WHERE ");
            Criterion.and(criteria.get(0), criteria.subList(1, criteria.size()).toArray(new Criterion[0])).appendToSql(sql, args);
        }
        if (!groupBy.isEmpty()) {
            sql.append(" GROUP BY ");
            for (int i = 0; i < groupBy.size(); i++) {
                sql.append(i > 0 ? ", " : "");
                groupBy.get(i).appendExpression(sql, args);
            }
        }
        if (!orders.isEmpty()) {
            sql.append(" ORDER BY ");
            for (int i = 0; i < orders.size(); i++) {
                sql.append(i > 0 ? ", " : "");
                orders.get(i).appendToSql(sql, args);
            }
        }
        if (limit >= 0 || offset > 0) {
            sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
    }

    /** The SQL and its arguments, in the order of the placeholders. */
    public CompiledStatement compile() {
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendToSql(sql, args);
        return new CompiledStatement(sql.toString(), args.toArray());
    }

    @Override
    public String toString() {
        return compile().toString();
    }
}
