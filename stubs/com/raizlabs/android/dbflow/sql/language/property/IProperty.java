package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

/** Stand-in for DBFlow 4.x (not served): a column or expression usable in a query. */
public interface IProperty<P extends IProperty> {
    NameAlias getNameAlias();

    /** The SQL that names this property in a condition. */
    String getQuery();

    P withTable(NameAlias tableNameAlias);

    P as(String aliasName);

    P distinct();
}
