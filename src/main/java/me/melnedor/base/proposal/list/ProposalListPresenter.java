/*
 * Base presenter and refresh action for the proposal lists. Subclasses supply fetchProposals,
 * while this class decides whether catalogs are reloaded first, turns the fetched list into a
 * showProposals call on the view, and sends feedback events. Fragments call loadProposals(false)
 * on start, while a refresh goes through execute and reloads all catalogs before fetching.
 */
package me.melnedor.base.proposal.list;

import com.zenrezo.core.domain.model.DomainFeedbackType;
import com.zenrezo.core.domain.model.FeedbackEvent;
import com.zenrezo.core.domain.model.Proposal;
import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.interactor.SubscriberCallback;
import com.zenrezo.core.domain.interactor.feedback.SendFeedback;
import com.zenrezo.core.domain.module.FeedbackModule;

import java.util.List;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.fragment.list.ListRefreshAction;
import me.melnedor.base.common.subscriber.ResultViewSubscriber;
import me.melnedor.base.common.subscriber.ViewSubscriber;

public abstract class ProposalListPresenter extends ListRefreshAction {
    public ProposalListView view;

    public ProposalListPresenter(ProposalListView view) {
        this.view = view;
    }

    public void loadProposals(boolean refresh) {
        // With refresh, the fetch waits for loadAllCatalogs to complete so it reads the reloaded
        // data. Without it, the fetch starts at once.
        if (refresh) {
            ActivaPlayer.domain.refreshModule.loadAllCatalogs(
                    new ViewSubscriber(view) {
                        @Override
                        public void onComplete() {
                            ProposalListPresenter.this.fetchProposals();
                        }
                    }
            );
        } else {
            fetchProposals();
        }
    }

    public abstract void fetchProposals();

    public SubscriberCallback<List<Proposal>> createSubscriber() {
        return new ResultViewSubscriber<List<Proposal>>(view) {
            // Holds the latest list from onNext; if onNext fires more than once, only the last
            // list reaches the view.
            List<Proposal> proposals;

            @Override
            public void onNext(List<Proposal> proposals) {
                this.proposals = proposals;
            }

            @Override
            public void onComplete() {
                ProposalListPresenter.this.view.showProposals(proposals);
            }
        };
    }

    @Override
    public void execute() {
        loadProposals(true);
    }

    public void sendFeedback(DomainFeedbackType feedbackType, Proposal proposal) {
        long proposalId = proposal.id;
        FeedbackModule feedbackModule = ActivaPlayer.domain.feedbackModule;
        // The completion and any error go to an EmptyCompletableObserver, so callers get no result
        // back.
        new SendFeedback(
                new FeedbackEvent(feedbackType, proposalId),
                feedbackModule.feedbackRepository,
                feedbackModule.scheduler,
                feedbackModule.executor).execute(new EmptyCompletableObserver());
    }

    /**
     * Sends plain impression feedback; subclasses may swap the feedback type, as
     * RecommendedProposalsPresenter does.
     */
    public void recordImpression(Proposal proposal) {
        sendFeedback(DomainFeedbackType.IMPRESSION, proposal);
    }
}
