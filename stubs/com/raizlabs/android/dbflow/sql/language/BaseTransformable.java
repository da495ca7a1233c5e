package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** Stand-in for DBFlow 4.x (not served): a statement that a WHERE, ORDER BY, GROUP BY or LIMIT can follow. */
public abstract class BaseTransformable<TModel> extends BaseModelQueriable<TModel> {

    protected BaseTransformable(Class<TModel> table) {
        super(table);
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public Where<TModel> orderBy(NameAlias nameAlias, boolean ascending) {
        return where().orderBy(nameAlias, ascending);
    }

    public Where<TModel> groupBy(IProperty... properties) {
        return where().groupBy(properties);
    }

    public Where<TModel> limit(int count) {
        return where().limit(count);
    }
}
