package com.raizlabs.android.dbflow.sql.language;

import android.database.sqlite.SQLiteDoneException;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Stand-in for DBFlow 4.x (not served): a statement on one table that can run on its database. */
public abstract class BaseQueriable<TModel> {
    private final Class<TModel> table;

    protected BaseQueriable(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    /** Writes this statement into the builder, its values as parameters. */
    public abstract void appendQuery(QueryBuilder queryBuilder);

    public String getQuery() {
        QueryBuilder queryBuilder = new QueryBuilder();
        appendQuery(queryBuilder);
        return queryBuilder.getQuery();
    }

    protected DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    protected DatabaseStatement compile(DatabaseWrapper database) {
        QueryBuilder queryBuilder = new QueryBuilder();
        appendQuery(queryBuilder);
        DatabaseStatement statement = database.compileStatement(queryBuilder.getQuery());
        statement.bindAll(queryBuilder.getArgs());
        return statement;
    }

    /** The first column of the first row as a number (0 when there is no row), e.g. of a COUNT. */
    public long longValue(DatabaseWrapper database) {
        DatabaseStatement statement = compile(database);
        try {
            return statement.simpleQueryForLong();
        } catch (SQLiteDoneException noRow) {
            return 0;
        } finally {
            statement.close();
        }
    }

    public long longValue() {
        return longValue(database());
    }

    public long count(DatabaseWrapper database) {
        return longValue(database);
    }

    public long count() {
        return longValue();
    }

    public boolean hasData(DatabaseWrapper database) {
        return longValue(database) > 0;
    }

    public boolean hasData() {
        return longValue() > 0;
    }

    /** Runs an UPDATE or DELETE. */
    public void execute(DatabaseWrapper database) {
        DatabaseStatement statement = compile(database);
        try {
            // Only the statement runs here; DBFlow's execute also notifies listeners that the
            // table changed, which this stub never does.
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    public void execute() {
        execute(database());
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
