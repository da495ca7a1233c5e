/*
 * Marker type with no methods for the row held by ProposalActionPresenter.
 */
package me.melnedor.base.proposal.list.adapter;

public interface RowView {
}
