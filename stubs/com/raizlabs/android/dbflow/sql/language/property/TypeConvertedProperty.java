package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * Stand-in for DBFlow 4.x (not served): a column whose model type V is stored as T through a type
 * converter (the query builder stores dates as milliseconds, as DateConverter does).
 */
public class TypeConvertedProperty<T, V> extends Property<V> {

    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    /**
     * Drops convertToDB and getter; DBFlow converts condition values through them.
     */
    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB, TypeConverterGetter getter) {
        super(table, columnName);
    }
}
