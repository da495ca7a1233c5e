package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Stand-in for DBFlow 4.x (not served): a model that saves, updates and deletes itself through its table's adapter. */
@SuppressWarnings("unchecked")
public class BaseModel {

    public ModelAdapter getModelAdapter() {
        return FlowManager.getModelAdapter(getClass());
    }

    public boolean save() {
        return getModelAdapter().save(this);
    }

    public boolean save(DatabaseWrapper wrapper) {
        return getModelAdapter().save(this, wrapper);
    }

    public long insert() {
        return getModelAdapter().insert(this);
    }

    public long insert(DatabaseWrapper wrapper) {
        return getModelAdapter().insert(this, wrapper);
    }

    public boolean update() {
        return getModelAdapter().update(this);
    }

    public boolean update(DatabaseWrapper wrapper) {
        return getModelAdapter().update(this, wrapper);
    }

    public boolean delete() {
        return getModelAdapter().delete(this);
    }

    public boolean delete(DatabaseWrapper wrapper) {
        return getModelAdapter().delete(this, wrapper);
    }

    public boolean exists() {
        return getModelAdapter().exists(this);
    }

    public boolean exists(DatabaseWrapper wrapper) {
        return getModelAdapter().exists(this, wrapper);
    }

    /** Reads this model's row again by its primary key into its fields, as DBFlow's load() does. */
    public void load() {
        ModelAdapter adapter = getModelAdapter();
        FlowCursor cursor = SQLite.select().from(getClass()).where(adapter.getPrimaryConditionClause(this)).query();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    adapter.loadFromCursor(cursor, this);
                }
            } finally {
                cursor.close();
            }
        }
    }
}
