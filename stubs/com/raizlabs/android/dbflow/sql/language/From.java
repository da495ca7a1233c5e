package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for DBFlow 4.x (not served): the FROM part of a SELECT or DELETE, with its joins. */
public class From<TModel> extends BaseTransformable<TModel> {
    private final Consumer<QueryBuilder> queryBase;
    private final List<Join<?, TModel>> joins = new ArrayList<>();
    private String alias;

    From(Consumer<QueryBuilder> queryBase, Class<TModel> table) {
        super(table);
        this.queryBase = queryBase;
    }

    public From<TModel> as(String alias) {
        this.alias = alias;
        return this;
    }

    public <TJoin> Join<TJoin, TModel> join(Class<TJoin> table, Join.JoinType joinType) {
        Join<TJoin, TModel> join = new Join<>(this, table, joinType);
        joins.add(join);
        return join;
    }

    public <TJoin> Join<TJoin, TModel> innerJoin(Class<TJoin> table) {
        return join(table, Join.JoinType.INNER);
    }

    public <TJoin> Join<TJoin, TModel> leftOuterJoin(Class<TJoin> table) {
        return join(table, Join.JoinType.LEFT_OUTER);
    }

    @Override
    public void appendQuery(QueryBuilder queryBuilder) {
        queryBase.accept(queryBuilder);
        queryBuilder.append("FROM ").append(FlowManager.getTableName(getTable()));
        if (alias != null) {
            queryBuilder.append(" AS ").append(QueryBuilder.quoteIfNeeded(alias));
        }
        for (Join<?, TModel> join : joins) {
            join.appendQuery(queryBuilder);
        }
    }
}
