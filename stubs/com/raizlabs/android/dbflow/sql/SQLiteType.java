package com.raizlabs.android.dbflow.sql;

/** Stand-in for DBFlow 4.x (not served): SQLite column types. */
public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
