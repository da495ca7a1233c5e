package com.raizlabs.android.dbflow.sql.language.property;

/** Stand-in for DBFlow 4.x (not served): a column whose model type V is stored as T. */
public class WrapperProperty<T, V> extends Property<V> {
    public WrapperProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
