package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/** Stand-in for DBFlow 4.x (not served): {@link DatabaseWrapper} over android.database.sqlite. */
public class AndroidDatabase implements DatabaseWrapper {
    private final SQLiteDatabase database;

    public AndroidDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void execSQL(String query) {
        database.execSQL(query);
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public int getVersion() {
        return database.getVersion();
    }

    @Override
    public DatabaseStatement compileStatement(String rawQuery) {
        return new DatabaseStatement(database.compileStatement(rawQuery));
    }

    /**
     * Takes Object[] and binds each value by its type; DBFlow's rawQuery takes String[] selection
     * args, which Android binds as text.
     */
    @Override
    public FlowCursor rawQuery(String query, final Object[] args) {
        // The factory binds each argument with its own type before the cursor first runs.
        return FlowCursor.from(database.rawQueryWithFactory((db, driver, editTable, sqlQuery) -> {
            bindAll(sqlQuery, args);
            return new SQLiteCursor(driver, editTable, sqlQuery);
        }, query, null, null));
    }

    private static void bindAll(SQLiteQuery query, Object[] args) {
        if (args == null) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            Object value = args[i];
            if (value == null) {
                query.bindNull(i + 1);
            } else if (value instanceof Double || value instanceof Float) {
                query.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                query.bindLong(i + 1, ((Number) value).longValue());
            } else {
                query.bindString(i + 1, value.toString());
            }
        }
    }
}
