package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.Collection;

/** Stand-in for DBFlow 4.x (not served): one comparison of a column with a value, a column or a sub-query. */
public class Operator<T> implements SQLOperator {
    private final NameAlias column;
    private String operation = "";
    private Object value;
    private boolean hasValue;

    Operator(NameAlias column) {
        this.column = column;
    }

    public static <T> Operator<T> op(NameAlias column) {
        return new Operator<>(column);
    }

    private Operator<T> with(String operation, Object value) {
        this.operation = operation;
        this.value = value;
        this.hasValue = true;
        return this;
    }

    private Operator<T> without(String operation) {
        this.operation = operation;
        this.hasValue = false;
        return this;
    }

    public Operator<T> eq(T value) {
        return with("=", value);
    }

    public Operator<T> eq(IProperty property) {
        return with("=", property);
    }

    public Operator<T> is(T value) {
        return with("=", value);
    }

    public Operator<T> notEq(T value) {
        return with("!=", value);
    }

    public Operator<T> isNot(T value) {
        return with("!=", value);
    }

    public Operator<T> greaterThan(T value) {
        return with(">", value);
    }

    public Operator<T> greaterThanOrEq(T value) {
        return with(">=", value);
    }

    public Operator<T> lessThan(T value) {
        return with("<", value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return with("<=", value);
    }

    public Operator<T> like(String value) {
        return with(" LIKE ", value);
    }

    public Operator<T> isNull() {
        return without(" IS NULL");
    }

    public Operator<T> isNotNull() {
        return without(" IS NOT NULL");
    }

    public Operator<T> in(Collection<?> values) {
        return with(" IN ", values);
    }

    public Operator<T> in(BaseModelQueriable<?> subQuery) {
        return with(" IN ", subQuery);
    }

    public Operator<T> notIn(Collection<?> values) {
        return with(" NOT IN ", values);
    }

    public Operator<T> notIn(BaseModelQueriable<?> subQuery) {
        return with(" NOT IN ", subQuery);
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        queryBuilder.append(column.getQuery()).append(operation);
        if (!hasValue) {
            return;
        }
        if (value instanceof IProperty) {
            queryBuilder.append(((IProperty<?>) value).getQuery());
        } else if (value instanceof BaseQueriable) {
            queryBuilder.append("(");
            ((BaseQueriable<?>) value).appendQuery(queryBuilder);
            queryBuilder.append(")");
        } else if (value instanceof Collection) {
            queryBuilder.append("(");
            String separator = "";
            for (Object item : (Collection<?>) value) {
                queryBuilder.append(separator).appendArg(item);
                separator = ",";
            }
            queryBuilder.append(")");
        } else {
            // The value is bound as a ? argument after QueryBuilder.toDbValue, with no
            // TypeConverter applied, where DBFlow writes it into the SQL text through its
            // converters.
            queryBuilder.appendArg(value);
        }
    }
}
