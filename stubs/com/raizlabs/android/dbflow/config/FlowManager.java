package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for DBFlow 4.x (not served): loads the database holders (those of the config and, when
 * the build has one, the default {@code GeneratedDatabaseHolder}) and finds the database and adapter
 * of each model class.
 */
public final class FlowManager {
    private static final String DEFAULT_DATABASE_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;
    private static GlobalDatabaseHolder globalDatabaseHolder = new GlobalDatabaseHolder();
    private static final Set<Class<?>> loadedHolders = new LinkedHashSet<>();

    private FlowManager() {
    }

    private static final class GlobalDatabaseHolder extends DatabaseHolder {
        void add(DatabaseHolder holder) {
            databaseDefinitionMap.putAll(holder.databaseDefinitionMap);
            databaseClassLookupMap.putAll(holder.databaseClassLookupMap);
            typeConverters.putAll(holder.typeConverters);
        }

        Set<DatabaseDefinition> databases() {
            return new LinkedHashSet<>(databaseClassLookupMap.values());
        }
    }

    /**
     * Loads the holders of this config that are not loaded yet; databases open on first use. A new
     * context (another application) starts over.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        if (context != flowConfig.getContext()) {
            destroy();
        }
        context = flowConfig.getContext();
        try {
            // When the default holder class is absent, this stub goes on silently, where DBFlow
            // logs a warning.
            loadDatabaseHolder(Class.forName(DEFAULT_DATABASE_HOLDER).asSubclass(DatabaseHolder.class));
        } catch (ClassNotFoundException noDefaultHolder) {
            // Only the holders of the config.
        }
        for (Class<? extends DatabaseHolder> holderClass : flowConfig.databaseHolders()) {
            loadDatabaseHolder(holderClass);
        }
    }

    private static void loadDatabaseHolder(Class<? extends DatabaseHolder> holderClass) {
        if (!loadedHolders.add(holderClass)) {
            return;
        }
        try {
            globalDatabaseHolder.add(holderClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the database holder " + holderClass.getName(), e);
        }
    }

    /** Closes every open database and forgets all holders. */
    public static synchronized void destroy() {
        for (DatabaseDefinition database : globalDatabaseHolder.databases()) {
            database.close();
        }
        globalDatabaseHolder = new GlobalDatabaseHolder();
        loadedHolders.clear();
        context = null;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return context;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = globalDatabaseHolder.getDatabase(databaseClass);
        if (database == null) {
            throw new IllegalStateException("Database " + databaseClass.getName() + " is not registered; is FlowManager initialized?");
        }
        return database;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = globalDatabaseHolder.getDatabaseForTable(table);
        if (database == null) {
            throw new IllegalStateException("Model " + table.getName() + " is not registered with a database; is FlowManager initialized?");
        }
        return database;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    @SuppressWarnings("unchecked")
    public static <TModel> ModelAdapter<TModel> getModelAdapter(Class<TModel> table) {
        return (ModelAdapter<TModel>) getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static <TModel> ModelAdapter<TModel> getInstanceAdapter(Class<TModel> table) {
        // Only a table's ModelAdapter is returned here; DBFlow's getInstanceAdapter also finds the
        // adapters of model views and query models.
        return getModelAdapter(table);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
