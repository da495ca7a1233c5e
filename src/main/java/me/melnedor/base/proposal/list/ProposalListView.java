/*
 * View contract that the presenters call with the fetched proposal list once loading completes.
 */
package me.melnedor.base.proposal.list;

import com.zenrezo.core.domain.model.Proposal;

import java.util.List;

import me.melnedor.base.common.view_interface.BaseView;

public interface ProposalListView extends BaseView {
    void showProposals(List<Proposal> proposals);
}
