package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** Stand-in for DBFlow 4.x (not served): a JOIN of another table, with its alias and ON condition. */
public class Join<TModel, TFromModel> {

    public enum JoinType {
        LEFT_OUTER("LEFT OUTER JOIN"), LEFT("LEFT JOIN"), INNER("INNER JOIN"), CROSS("CROSS JOIN"), NATURAL("NATURAL JOIN");

        private final String sql;

        JoinType(String sql) {
            this.sql = sql;
        }
    }

    private final From<TFromModel> from;
    private final Class<TModel> table;
    private final JoinType joinType;
    private String alias;
    private OperatorGroup onGroup;

    Join(From<TFromModel> from, Class<TModel> table, JoinType joinType) {
        this.from = from;
        this.table = table;
        this.joinType = joinType;
    }

    public Join<TModel, TFromModel> as(String alias) {
        this.alias = alias;
        return this;
    }

    public From<TFromModel> on(SQLOperator... conditions) {
        onGroup = OperatorGroup.nonGroupingClause().andAll(conditions);
        return from;
    }

    void appendQuery(QueryBuilder queryBuilder) {
        queryBuilder.append(" ").append(joinType.sql).append(" ").append(FlowManager.getTableName(table));
        if (alias != null) {
            queryBuilder.append(" AS ").append(QueryBuilder.quoteIfNeeded(alias));
        }
        // ON is written for any join type that has conditions, NATURAL included, while DBFlow
        // leaves out the ON of a natural join.
        if (onGroup != null && onGroup.size() > 0) {
            queryBuilder.append(" ON ");
            onGroup.appendConditionToQuery(queryBuilder);
        }
    }
}
