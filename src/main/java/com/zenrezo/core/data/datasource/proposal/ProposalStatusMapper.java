package com.zenrezo.core.data.datasource.proposal;

import com.google.gson.JsonObject;
import com.zenrezo.core.domain.model.Proposal;

import io.reactivex.functions.Function;
import io.reactivex.k;

/**
 * Applies one status response to the proposal whose id was given at construction, producing one
 * proposal per response.
 */
public class ProposalStatusMapper implements Function<JsonObject, k<Proposal>> {

    public final ProposalRemoteDeps deps;
    public final long proposalId;

    public ProposalStatusMapper(ProposalRemoteDeps remoteDeps, long id) {
        deps = remoteDeps;
        proposalId = id;
    }

    @Override
    public k<Proposal> apply(JsonObject s) throws Exception {
        final Proposal np = deps.parser.updateOrderStatus(s, proposalId);
        return k.just(np);
    }
}
