package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.Collection;

/** Stand-in for DBFlow 4.x (not served): a typed column of a table, making the conditions on it. */
public class Property<T> implements IProperty<Property<T>> {
    protected final Class<?> table;
    protected final NameAlias nameAlias;

    public Property(Class<?> table, String columnName) {
        this(table, NameAlias.builder(columnName).build());
    }

    public Property(Class<?> table, NameAlias nameAlias) {
        this.table = table;
        this.nameAlias = nameAlias;
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @Override
    public String getQuery() {
        return nameAlias.getQuery();
    }

    @Override
    public Property<T> withTable(NameAlias tableNameAlias) {
        return new Property<>(table, nameAlias.newBuilder().withTable(tableNameAlias.nameRaw()).build());
    }

    @Override
    public Property<T> as(String aliasName) {
        return new Property<>(table, nameAlias.newBuilder().as(aliasName).build());
    }

    @Override
    public Property<T> distinct() {
        return new Property<>(table, NameAlias.rawBuilder("DISTINCT " + getQuery()).build());
    }

    @Override
    public String toString() {
        return nameAlias.toString();
    }

    private Operator<T> op() {
        return Operator.op(nameAlias);
    }

    public Operator<T> eq(T value) {
        return op().eq(value);
    }

    public Operator<T> eq(IProperty property) {
        return op().eq(property);
    }

    public Operator<T> is(T value) {
        return op().is(value);
    }

    public Operator<T> notEq(T value) {
        return op().notEq(value);
    }

    public Operator<T> isNot(T value) {
        return op().isNot(value);
    }

    public Operator<T> greaterThan(T value) {
        return op().greaterThan(value);
    }

    public Operator<T> greaterThanOrEq(T value) {
        return op().greaterThanOrEq(value);
    }

    public Operator<T> lessThan(T value) {
        return op().lessThan(value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return op().lessThanOrEq(value);
    }

    public Operator<T> like(String value) {
        return op().like(value);
    }

    public Operator<T> isNull() {
        return op().isNull();
    }

    public Operator<T> isNotNull() {
        return op().isNotNull();
    }

    public Operator<T> in(Collection<T> values) {
        return op().in(values);
    }

    public Operator<T> in(BaseModelQueriable<?> subQuery) {
        return op().in(subQuery);
    }

    public Operator<T> notIn(Collection<T> values) {
        return op().notIn(values);
    }

    public Operator<T> notIn(BaseModelQueriable<?> subQuery) {
        return op().notIn(subQuery);
    }
}
