package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for DBFlow 4.x (not served): one SQLite database (a subclass, as DBFlow generates it,
 * names it and registers its tables and migrations). On creation it creates every table; on an
 * upgrade it creates missing tables and runs the migrations of each version above the old one.
 */
public abstract class DatabaseDefinition {
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    private final TreeMap<Integer, List<Migration>> migrationMap = new TreeMap<>();
    private SQLiteOpenHelper openHelper;
    private DatabaseWrapper database;

    protected <T> void addModelAdapter(ModelAdapter<T> modelAdapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
    }

    protected void addMigration(int version, Migration migration) {
        migrationMap.computeIfAbsent(version, key -> new ArrayList<>()).add(migration);
    }

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean isInMemory();

    /**
     * Neither this flag nor the next is read here, whereas DBFlow uses them to keep a backup copy
     * of the database and to run an integrity check when it opens.
     */
    public abstract boolean backupEnabled();

    public abstract boolean areConsistencyChecksEnabled();

    public ModelAdapter<?> getModelAdapterForTable(Class<?> table) {
        return modelAdapters.get(table);
    }

    /** Opens the database on first use (creating or upgrading it) and keeps it open. */
    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            openHelper = new OpenHelper(isInMemory() ? null : getDatabaseName(), getDatabaseVersion());
            database = new AndroidDatabase(openHelper.getWritableDatabase());
        }
        return database;
    }

    /** Runs the transaction's work in one SQLite transaction: all of it is kept or none. */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper database = getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
        }
        openHelper = null;
        database = null;
    }

    private final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(String name, int version) {
            super(FlowManager.getContext(), name, null, version);
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(new AndroidDatabase(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DatabaseWrapper wrapper = new AndroidDatabase(db);
            createTables(wrapper);
            // Only migrations added in code run here, while DBFlow also runs the SQL files in the
            // assets migrations folder for these versions.
            for (List<Migration> migrations : migrationMap.subMap(oldVersion, false, newVersion, true).values()) {
                for (Migration migration : migrations) {
                    migration.onPreMigrate();
                    migration.migrate(wrapper);
                    migration.onPostMigrate();
                }
            }
        }

        private void createTables(DatabaseWrapper wrapper) {
            for (ModelAdapter<?> adapter : modelAdapters.values()) {
                wrapper.execSQL(adapter.getCreationQuery());
            }
        }
    }
}
