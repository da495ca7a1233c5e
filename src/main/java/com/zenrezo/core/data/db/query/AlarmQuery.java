/*
 * Reads and updates NotificationModel rows through DBFlow's SQLite builder, filtering on columns
 * taken from MessageModelAdapter. Both list methods build the same kind of query. They keep rows
 * that are neither read nor deleted and whose description is "immediate", or is "alarm" with a
 * date not after the current time. The center variant also admits "center" rows. markDismissed
 * sets the read flag for one id and markProcessed sets the delete flag for a batch, and either
 * flag removes a row from both lists.
 */
package com.zenrezo.core.data.db.query;

import com.zenrezo.core.data.db.model.MessageModelAdapter;
import com.zenrezo.core.data.db.model.NotificationModel;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;
import java.util.List;

public class AlarmQuery {

    /**
     * Static handle; nothing in this class assigns it.
     */
    public static AlarmQuery instance;

    /**
     * querySingle yields null when no row has this id.
     */
    public NotificationModel findById(long id) {
        return SQLite.select()
                .from(NotificationModel.class)
                .where(MessageModelAdapter.idProperty.eq(id))
                .querySingle();
    }

    public List<NotificationModel> listActiveAlarms() {
        // The alarm branch needs both tests, so a row described "alarm" but dated in the future
        // stays out.
        OperatorGroup upTo = OperatorGroup.clause()
                .setUseParenthesis(true)
                .andAll(
                        Operator.op(MessageModelAdapter.descriptionProperty.getNameAlias()).eq("alarm"),
                        beforeNowCondition()
                );

        // Parenthesised so the OR stays inside its group and cannot weaken the isRead and isDelete
        // conditions it is ANDed with. An "immediate" row passes whatever its date.
        OperatorGroup typeGroup = OperatorGroup.clause()
                .setUseParenthesis(true)
                .orAll(
                        Operator.op(MessageModelAdapter.descriptionProperty.getNameAlias()).eq("immediate"),
                        upTo
                );

        return SQLite.select()
                .from(NotificationModel.class)
                .where(MessageModelAdapter.isReadProperty.eq(false))
                .and(MessageModelAdapter.isDeleteProperty.eq(false))
                .and(typeGroup)
                .queryList();
    }

    public List<NotificationModel> listCenterAlarms() {
        OperatorGroup upTo = OperatorGroup.clause()
                .setUseParenthesis(true)
                .andAll(
                        Operator.op(MessageModelAdapter.descriptionProperty.getNameAlias()).eq("alarm"),
                        beforeNowCondition()
                );

        // Same groups as listActiveAlarms plus a third branch: "center" rows pass with no date
        // check.
        OperatorGroup typeGroup = OperatorGroup.clause()
                .setUseParenthesis(true)
                .orAll(
                        Operator.op(MessageModelAdapter.descriptionProperty.getNameAlias()).eq("immediate"),
                        upTo,
                        Operator.op(MessageModelAdapter.descriptionProperty.getNameAlias()).eq("center")
                );

        return SQLite.select()
                .from(NotificationModel.class)
                .where(MessageModelAdapter.isReadProperty.eq(false))
                .and(MessageModelAdapter.isDeleteProperty.eq(false))
                .and(typeGroup)
                .queryList();
    }

    /**
     * Only the read flag changes; the row stays in the table but drops out of both list methods.
     * An unknown id updates nothing.
     */
    public void markDismissed(long id) {
        SQLite.update(NotificationModel.class)
                .set(MessageModelAdapter.isReadProperty.eq(true))
                .where(MessageModelAdapter.idProperty.eq(id))
                .execute();
    }

    /**
     * Flags every id in the list as deleted in one UPDATE ... WHERE id IN (...), hiding those rows
     * from both lists without removing them.
     */
    public void markProcessed(List<Long> ids) {
        SQLite.update(NotificationModel.class)
                .set(MessageModelAdapter.isDeleteProperty.eq(true))
                .where(MessageModelAdapter.idProperty.in(ids))
                .execute();
    }

    /**
     * Builds a fresh Date on each call, so each query compares against the moment it was built.
     * Because of lessThanOrEq, an alarm dated exactly now already counts as due.
     */
    public final Operator beforeNowCondition() {
        Date now = new Date(System.currentTimeMillis());
        return Operator.op(MessageModelAdapter.dateProperty.getNameAlias()).lessThanOrEq(now);
    }
}
