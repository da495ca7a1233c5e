package com.raizlabs.android.dbflow.sql;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for DBFlow 4.x (not served): builds one SQL string and keeps the values of its ?
 * placeholders, in order, so that every value is bound as a parameter.
 */
public class QueryBuilder {
    private final StringBuilder query = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    public QueryBuilder append(Object object) {
        query.append(object);
        return this;
    }

    /** Appends a ? placeholder for the value, stored as SQLite stores it (booleans as 1/0, dates as milliseconds). */
    public QueryBuilder appendArg(Object value) {
        query.append('?');
        // DBFlow's QueryBuilder keeps no values, and its conditions write them into the SQL text;
        // here they are bound through getArgs instead.
        args.add(toDbValue(value));
        return this;
    }

    public String getQuery() {
        return query.toString();
    }

    public Object[] getArgs() {
        return args.toArray();
    }

    @Override
    public String toString() {
        return getQuery();
    }

    public static Object toDbValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        } else if (value instanceof Date) {
            return ((Date) value).getTime();
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value == null || value instanceof Number) {
            return value;
        }
        return value.toString();
    }

    public static String quote(String name) {
        return "`" + name.replace(".", "`.`") + "`";
    }

    /** Wraps the name in backticks unless it already is. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`"))) {
            return quote(name);
        }
        return name;
    }
}
