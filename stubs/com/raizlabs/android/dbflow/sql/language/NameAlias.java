package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** Stand-in for DBFlow 4.x (not served): a column or table name with an optional table and alias. */
public class NameAlias {
    private final String name;
    private final String aliasName;
    private final String tableName;
    private final boolean quoteName;

    private NameAlias(Builder builder) {
        this.name = builder.name;
        this.aliasName = builder.aliasName;
        this.tableName = builder.tableName;
        this.quoteName = builder.quoteName;
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    /** A name written into the SQL as it is (a function call, *, DISTINCT …). */
    public static Builder rawBuilder(String name) {
        Builder builder = new Builder(name);
        builder.quoteName = false;
        return builder;
    }

    public String nameRaw() {
        return name;
    }

    /** The name as used in a condition or ORDER BY: `table`.`name`. */
    public String getQuery() {
        // The alias never takes part here, where DBFlow's getQuery gives the alias instead of the
        // name whenever one is set.
        String column = quoteName ? QueryBuilder.quoteIfNeeded(name) : name;
        return tableName != null ? QueryBuilder.quoteIfNeeded(tableName) + "." + column : column;
    }

    /** The name as used in a result column: with its AS alias. */
    public String getFullQuery() {
        return aliasName != null ? getQuery() + " AS " + QueryBuilder.quoteIfNeeded(aliasName) : getQuery();
    }

    public Builder newBuilder() {
        Builder builder = new Builder(name);
        builder.aliasName = aliasName;
        builder.tableName = tableName;
        builder.quoteName = quoteName;
        return builder;
    }

    @Override
    public String toString() {
        return getFullQuery();
    }

    public static class Builder {
        private final String name;
        private String aliasName;
        private String tableName;
        private boolean quoteName = true;

        public Builder(String name) {
            this.name = name;
        }

        public Builder as(String aliasName) {
            this.aliasName = aliasName;
            return this;
        }

        public Builder withTable(String tableName) {
            this.tableName = tableName;
            return this;
        }

        public NameAlias build() {
            return new NameAlias(this);
        }
    }
}
