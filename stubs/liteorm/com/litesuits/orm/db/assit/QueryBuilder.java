// Stand-in for LiteOrm (not served by any registry here): only the members this app calls.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A query on the table of one class: conditions are joined with AND and their values are bound
 * as SQL parameters, never written into the SQL text.
 */
public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<Object>();

    public QueryBuilder(Class<T> queryClass) {
        if (queryClass == null) {
            throw new IllegalArgumentException("queryClass is null");
        }
        this.queryClass = queryClass;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    /** Rows whose {@code column} equals {@code value} (IS NULL for a null value). */
    public QueryBuilder<T> whereEquals(String column, Object value) {
        return condition(column, value, "=", "IS NULL");
    }

    /** Rows whose {@code column} differs from {@code value} (IS NOT NULL for a null value). */
    public QueryBuilder<T> whereNoEquals(String column, Object value) {
        return condition(column, value, "!=", "IS NOT NULL");
    }

    private QueryBuilder<T> condition(String column, Object value, String op, String nullTest) {
        if (column == null || column.isEmpty()) {
            throw new IllegalArgumentException("column is empty");
        }
        if (where.length() > 0) {
            where.append(" AND ");
        }
        // Grave accents always name a column (an unknown name is an error, not a string).
        where.append('`').append(column.replace("`", "``")).append("` ");
        if (value == null) {
            where.append(nullTest);
        } else {
            where.append(op).append(" ?");
            whereArgs.add(value);
        }
        return this;
    }

    /** The WHERE clause without the keyword, or an empty string when there is no condition. */
    public String getWhereClause() {
        return where.toString();
    }

    /** The values bound to the clause's parameters, in order. */
    public List<Object> getWhereArgs() {
        return Collections.unmodifiableList(whereArgs);
    }
}
