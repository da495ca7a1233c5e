package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for DBFlow 4.x (not served): an UPDATE of a model's table with the queued SET and WHERE. */
public class UpdateTableMigration<TModel> extends BaseMigration {
    private final Class<TModel> table;
    private final List<SQLOperator> setConditions = new ArrayList<>();
    private final List<SQLOperator> whereConditions = new ArrayList<>();

    public UpdateTableMigration(Class<TModel> table) {
        this.table = table;
    }

    public UpdateTableMigration<TModel> set(SQLOperator... conditions) {
        setConditions.addAll(Arrays.asList(conditions));
        return this;
    }

    public UpdateTableMigration<TModel> where(SQLOperator... conditions) {
        whereConditions.addAll(Arrays.asList(conditions));
        return this;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        SQLite.update(table).set(setConditions.toArray(new SQLOperator[0]))
                .where(whereConditions.toArray(new SQLOperator[0])).execute(database);
    }

    @Override
    public void onPostMigrate() {
        setConditions.clear();
        whereConditions.clear();
    }
}
