package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** Stand-in for DBFlow 4.x (not served): a condition that writes itself, with its values as parameters. */
public interface SQLOperator {
    void appendConditionToQuery(QueryBuilder queryBuilder);
}
