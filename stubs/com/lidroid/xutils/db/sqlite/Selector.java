// Stand-in for xUtils 2's com.lidroid.xutils.db.sqlite.Selector (outside code, not served): a
// query on an entity's table, its columns, conditions (values bound as parameters) and grouping.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    public final Class<?> entityType;
    String[] columns;
    final StringBuilder where = new StringBuilder();
    final List<String> args = new ArrayList<>();
    String groupBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector select(String... columns) {
        this.columns = columns;
        return this;
    }

    public Selector where(String column, String op, Object value) {
        where.setLength(0);
        args.clear();
        return and(column, op, value);
    }

    public Selector and(String column, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('"').append(column).append("\" ").append(op).append(" ?");
        args.add(String.valueOf(value));
        return this;
    }

    public Selector groupBy(String column) {
        groupBy = column;
        return this;
    }

    /** The SQL of the query, its values as "?" (see getArgs). */
    public String toSql(String table) {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (columns == null || columns.length == 0) {
            sql.append('*');
        } else {
            for (int i = 0; i < columns.length; i++) {
                sql.append(i == 0 ? "" : ", ").append('"').append(columns[i]).append('"');
            }
        }
        sql.append(" FROM \"").append(table).append('"');
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (groupBy != null) {
            sql.append(" GROUP BY \"").append(groupBy).append('"');
        }
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
