/*
 * Looks up one proposal by id by delegating to the ProposalLocalSource held in proposalRemote and
 * returning its Single unchanged.
 */
package com.zenrezo.core.data.repository;

import com.zenrezo.core.data.datasource.proposal.ProposalLocalSource;
import com.zenrezo.core.data.datasource.proposal.ProposalRemoteDeps;
import com.zenrezo.core.domain.model.Proposal;

public class ProposalRepository {

	public ProposalRepository(ProposalLocalSource proposalRemote, ProposalRemoteDeps proposalLocal) {
		this.proposalRemote = proposalRemote;
		this.proposalLocal = proposalLocal;
	}

	/**
	 * This method adds no scheduling or caching of its own; errors come straight from the source's
	 * Single.
	 */
	public io.reactivex.Single<Proposal> getProposal(long id) {
		return this.proposalRemote.getProposal(id);
	}

	public ProposalLocalSource proposalRemote;
	public ProposalRemoteDeps proposalLocal;
}
