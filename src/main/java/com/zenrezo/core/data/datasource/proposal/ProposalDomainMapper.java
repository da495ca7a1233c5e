/*
 * Per-item RxJava mapper used by ProposalLocalSource.getAllProposals: it converts each stored
 * ProposalModel into a Proposal through the owner's proposalMapper field, read at each call.
 */
package com.zenrezo.core.data.datasource.proposal;

import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.domain.model.Proposal;

import io.reactivex.functions.Function;

public class ProposalDomainMapper implements Function<ProposalModel, Proposal> {

    public final ProposalLocalSource owner;

    public ProposalDomainMapper(ProposalLocalSource source) {
        owner = source;
    }

    @Override
    public Proposal apply(ProposalModel s) throws Exception {
        return owner.proposalMapper.toDomain(s);
    }
}
