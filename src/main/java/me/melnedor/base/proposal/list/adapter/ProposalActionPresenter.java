/*
 * Carries out the contact actions of one proposal row. Each action first sends a feedback event
 * through the domain's feedback module with an EmptyCompletableObserver, then opens email or the
 * dialer through the row holder. The proposal field must be set by the holder's bind before an
 * action runs, and row must be a ProposalRowHolder because both actions cast it.
 */
package me.melnedor.base.proposal.list.adapter;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.interactor.feedback.SendFeedback;
import com.zenrezo.core.domain.model.DomainFeedbackType;
import com.zenrezo.core.domain.model.FeedbackEvent;
import com.zenrezo.core.domain.model.Proposal;
import com.zenrezo.core.domain.model.ProposalTypeDomain;
import com.zenrezo.core.domain.module.FeedbackModule;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.cbre.boulevard.R;

public class ProposalActionPresenter {
    public RowView row;
    public Proposal proposal;

    public ProposalActionPresenter(RowView row) {
        this.row = row;
    }

    public void sendEmail() {
        FeedbackModule feedbackModule = ActivaPlayer.domain.feedbackModule;
        // The event is tagged SEND_EMAIL with the proposal id, and the email app is opened with
        // the shop email right after execute is called.
        new SendFeedback(new FeedbackEvent(DomainFeedbackType.SEND_EMAIL, proposal.id),
                feedbackModule.feedbackRepository, feedbackModule.scheduler, feedbackModule.executor)
                .execute(new EmptyCompletableObserver());

        AppHelpers.sendEmail(((ProposalRowHolder) row).getContext(), proposal.shop.email);
    }

    public void callPhone() {
        FeedbackModule feedbackModule = ActivaPlayer.domain.feedbackModule;
        new SendFeedback(new FeedbackEvent(DomainFeedbackType.PHONE_CALL, proposal.id),
                feedbackModule.feedbackRepository, feedbackModule.scheduler, feedbackModule.executor)
                .execute(new EmptyCompletableObserver());

        // Center proposals dial the fixed center_phone string resource, not proposal.shop.phone;
        // bind shows the phone button for them without checking any shop phone.
        if (proposal.proposalType == ProposalTypeDomain.CENTER) {
            ProposalRowHolder holder = (ProposalRowHolder) row;
            holder.showMessage(holder.getContext().getResources().getString(R.string.center_phone));
        } else {
            ((ProposalRowHolder) row).showMessage(proposal.shop.phone);
        }
    }
}
