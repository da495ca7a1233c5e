/*
 * Proposal kinds STORE, EVENT and CENTER, held in Proposal.proposalType.
 */
package com.zenrezo.core.domain.model;

public enum ProposalTypeDomain {
    STORE,
    EVENT,
    CENTER
}
