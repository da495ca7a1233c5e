package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** Stand-in for DBFlow 4.x (not served): DELETE FROM a table. */
public class Delete {

    /** Deletes every row of each table. */
    public static void tables(Class<?>... tables) {
        for (Class<?> table : tables) {
            new Delete().from(table).execute();
        }
    }

    public static <TModel> void table(Class<TModel> table, SQLOperator... conditions) {
        new Delete().from(table).where(conditions).execute();
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(queryBuilder -> queryBuilder.append("DELETE "), table);
    }
}
