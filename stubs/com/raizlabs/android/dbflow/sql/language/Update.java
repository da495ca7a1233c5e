package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** Stand-in for DBFlow 4.x (not served): UPDATE of a table. */
public class Update<TModel> {
    private final Class<TModel> table;

    public Update(Class<TModel> table) {
        this.table = table;
    }

    public Set<TModel> set(SQLOperator... conditions) {
        return new Set<>(table, conditions);
    }

    /** The SET part of an UPDATE. */
    public static class Set<TModel> extends BaseTransformable<TModel> {
        private final OperatorGroup operatorGroup = OperatorGroup.clause().setAllCommaSeparated(true);

        Set(Class<TModel> table, SQLOperator... conditions) {
            super(table);
            operatorGroup.andAll(conditions);
        }

        @Override
        public void appendQuery(QueryBuilder queryBuilder) {
            queryBuilder.append("UPDATE ").append(FlowManager.getTableName(getTable())).append(" SET ");
            operatorGroup.appendConditionToQuery(queryBuilder);
        }
    }
}
