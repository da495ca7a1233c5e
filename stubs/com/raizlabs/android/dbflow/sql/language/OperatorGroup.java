package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow 4.x (not served): conditions joined left to right by AND / OR, as written,
 * in parentheses unless turned off.
 */
public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();
    private boolean useParenthesis = true;
    private boolean commaSeparated;

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public static OperatorGroup clause(SQLOperator... conditions) {
        return new OperatorGroup().andAll(conditions);
    }

    public static OperatorGroup nonGroupingClause() {
        return new OperatorGroup().setUseParenthesis(false);
    }

    public OperatorGroup setUseParenthesis(boolean useParenthesis) {
        this.useParenthesis = useParenthesis;
        return this;
    }

    /** Joins the conditions with commas, as in the SET list of an UPDATE. */
    public OperatorGroup setAllCommaSeparated(boolean commaSeparated) {
        this.commaSeparated = commaSeparated;
        this.useParenthesis = false;
        return this;
    }

    private OperatorGroup operator(String separator, SQLOperator condition) {
        if (condition != null) {
            separators.add(separator);
            conditions.add(condition);
        }
        return this;
    }

    public OperatorGroup and(SQLOperator condition) {
        return operator("AND", condition);
    }

    public OperatorGroup or(SQLOperator condition) {
        return operator("OR", condition);
    }

    public OperatorGroup andAll(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            and(condition);
        }
        return this;
    }

    public OperatorGroup orAll(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            or(condition);
        }
        return this;
    }

    public int size() {
        int size = 0;
        for (SQLOperator condition : conditions) {
            if (!(condition instanceof OperatorGroup) || ((OperatorGroup) condition).size() > 0) {
                size++;
            }
        }
        return size;
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        if (useParenthesis) {
            queryBuilder.append("(");
        }
        boolean first = true;
        for (int i = 0; i < conditions.size(); i++) {
            SQLOperator condition = conditions.get(i);
            if (condition instanceof OperatorGroup && ((OperatorGroup) condition).size() == 0) {
                continue;
            }
            if (!first) {
                queryBuilder.append(commaSeparated ? "," : " " + separators.get(i) + " ");
            }
            condition.appendConditionToQuery(queryBuilder);
            first = false;
        }
        if (useParenthesis) {
            queryBuilder.append(")");
        }
    }
}
