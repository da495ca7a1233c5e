package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** Stand-in for DBFlow 4.x (not served): SELECT of the given properties, or of every column. */
public class Select {
    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties == null ? new IProperty[0] : properties;
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(this::appendQuery, table);
    }

    void appendQuery(QueryBuilder queryBuilder) {
        queryBuilder.append("SELECT ");
        if (properties.length == 0) {
            queryBuilder.append("*");
        }
        for (int i = 0; i < properties.length; i++) {
            queryBuilder.append(i > 0 ? "," : "").append(properties[i].getNameAlias().getFullQuery());
        }
        queryBuilder.append(" ");
    }
}
