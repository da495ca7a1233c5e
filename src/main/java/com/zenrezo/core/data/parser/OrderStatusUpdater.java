/*
 * Applies a coupon status response to a stored proposal. updateOrderStatus parses the JSON with
 * Gson, maps it to CouponInfo and picks a usage date from the status. It then writes the new usage
 * count, plus that date when one was picked, in a single SQL UPDATE on the row with the given id.
 * The mapped CouponInfo is returned.
 */
package com.zenrezo.core.data.parser;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.model.ProposalModelAdapter;
import com.zenrezo.core.data.db.query.EventQuery;
import com.zenrezo.core.data.rest.entity.CouponStatus2;
import com.zenrezo.core.data.rest.entity.mapper.CouponMapper;
import com.zenrezo.core.domain.model.CouponInfo;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderStatusUpdater {

    public CouponMapper statusMapper;

    public EventQuery orderQuery;

    public OrderStatusUpdater(EventQuery orderQuery, CouponMapper statusMapper) {
        this.orderQuery = orderQuery;
        this.statusMapper = statusMapper;
    }

    public CouponInfo updateOrderStatus(JsonObject jsonNode, long orderId) {
        CouponStatus2 status = new Gson().fromJson(jsonNode.toString(), CouponStatus2.class);

        CouponInfo couponInfo = statusMapper.toDomain(status);

        // The first status stamps the current time, the fourth keeps the coupon's own date
        int ordinal = couponInfo.status.ordinal();
        Date usedAt;
        if (ordinal != 0) {
            if (ordinal != 3) {
                usedAt = null;
            } else {
                usedAt = couponInfo.expiryDate;
            }
        } else {
            usedAt = new Date(System.currentTimeMillis());
        }

        // The stored count minus the response's getRemaining value is written back: 5 stored and 2
        // reported gives 3.
        long usages = status.getRemaining();
        // orderId must match an existing row, because its couponUsages is read before the update
        // is built.
        ProposalModel proposal = orderQuery.findById(orderId);
        List<Operator> updates = new ArrayList<>();
        long remainingUsages = proposal.couponUsages - usages;
        updates.add(Operator.op(ProposalModelAdapter.COUPON_USAGES.getNameAlias()).eq(Long.valueOf(remainingUsages)));
        // The model's endDate (the couponUsed column) is written only for the first and fourth
        // statuses. Every other status leaves it unchanged.
        if (usedAt != null) {
            updates.add(Operator.op(ProposalModelAdapter.COUPON_USED.getNameAlias()).eq(usedAt));
        }
        Operator[] operators = updates.toArray(new Operator[updates.size()]);
        // The update goes straight to the table, so the ProposalModel loaded above keeps its old
        // values.
        SQLite.update(ProposalModel.class).set(operators)
                .where(ProposalModelAdapter.ID.eq(Long.valueOf(orderId))).execute();

        return couponInfo;
    }
}
