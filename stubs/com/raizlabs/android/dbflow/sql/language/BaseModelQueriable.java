package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for DBFlow 4.x (not served): a query whose rows load into models of its table. */
public abstract class BaseModelQueriable<TModel> extends BaseQueriable<TModel> {

    protected BaseModelQueriable(Class<TModel> table) {
        super(table);
    }

    public FlowCursor query(DatabaseWrapper database) {
        QueryBuilder queryBuilder = new QueryBuilder();
        appendQuery(queryBuilder);
        return database.rawQuery(queryBuilder.getQuery(), queryBuilder.getArgs());
    }

    public FlowCursor query() {
        return query(database());
    }

    @SuppressWarnings("unchecked")
    private List<TModel> load(DatabaseWrapper database, boolean single) {
        // Rows load only through the table's ModelAdapter, with no model cache, where DBFlow goes
        // through its instance adapter and model loaders.
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(getTable());
        List<TModel> models = new ArrayList<>();
        try (FlowCursor cursor = query(database)) {
            while (cursor.moveToNext()) {
                TModel model = (TModel) adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
                if (single) {
                    break;
                }
            }
        }
        return models;
    }

    public List<TModel> queryList(DatabaseWrapper database) {
        return load(database, false);
    }

    public List<TModel> queryList() {
        return queryList(database());
    }

    public TModel querySingle(DatabaseWrapper database) {
        List<TModel> models = load(database, true);
        return models.isEmpty() ? null : models.get(0);
    }

    public TModel querySingle() {
        return querySingle(database());
    }
}
