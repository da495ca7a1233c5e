package com.raizlabs.android.dbflow.structure.database;

/** Stand-in for DBFlow 4.x (not served): one open SQLite database. */
public interface DatabaseWrapper {
    void execSQL(String query);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    int getVersion();

    DatabaseStatement compileStatement(String rawQuery);

    /** Runs a query whose ? placeholders take args in order, each bound with its own SQLite type. */
    FlowCursor rawQuery(String query, Object[] args);
}
