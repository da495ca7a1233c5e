/*
 * Turns one JSON response about a proposal into a single-item stream: apply passes the object,
 * together with the proposal id fixed at construction, to the updater's updateOrderStatus and
 * emits the resulting CouponInfo.
 */
package com.zenrezo.core.data.datasource.proposal;

import com.google.gson.JsonObject;
import com.zenrezo.core.domain.model.CouponInfo;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class ProposalStatusMapper implements Function<JsonObject, Observable<CouponInfo>> {

    public final ProposalRemoteDeps deps;
    /**
     * Fixed per instance, so each mapper serves exactly one proposal.
     */
    public final long proposalId;

    public ProposalStatusMapper(ProposalRemoteDeps remoteDeps, long id) {
        deps = remoteDeps;
        proposalId = id;
    }

    @Override
    public Observable<CouponInfo> apply(JsonObject s) throws Exception {
        final CouponInfo np = deps.parser.updateOrderStatus(s, proposalId);
        return Observable.just(np);
    }
}
