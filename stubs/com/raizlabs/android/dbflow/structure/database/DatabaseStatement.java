package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/** Stand-in for DBFlow 4.x (not served): a compiled statement with DBFlow's bind helpers. */
public class DatabaseStatement {
    private final SQLiteStatement statement;

    public DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindStringOrNull(int index, String value) {
        if (value != null) {
            statement.bindString(index, value);
        } else {
            statement.bindNull(index);
        }
    }

    public void bindNumberOrNull(int index, Number value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Double || value instanceof Float) {
            statement.bindDouble(index, value.doubleValue());
        } else {
            statement.bindLong(index, value.longValue());
        }
    }

    /** Binds values in order from position 1, each with its own SQLite type. */
    public void bindAll(Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object value = args[i];
            if (value == null || value instanceof Number) {
                bindNumberOrNull(i + 1, (Number) value);
            } else {
                statement.bindString(i + 1, value.toString());
            }
        }
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    public void close() {
        statement.close();
    }
}
