/*
 * Collects proposals that arrive one per onNext into a list and, on completion, passes the whole
 * list to the presenter's view. The list is never cleared, so each fetch needs a new instance,
 * which ShopProposalsPresenter creates.
 */
package me.melnedor.base.proposal.list;

import com.zenrezo.core.domain.model.Proposal;

import java.util.ArrayList;

import me.melnedor.base.common.subscriber.ResultViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;

public class ProposalListSubscriber extends ResultViewSubscriber<Proposal> {
    public final ProposalListPresenter presenter;
    public ArrayList<Proposal> proposals = new ArrayList<>();

    public ProposalListSubscriber(ProposalListPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.view.showProposals(proposals);
    }

    @Override
    public void onNext(Proposal proposal) {
        proposals.add(proposal);
    }
}
