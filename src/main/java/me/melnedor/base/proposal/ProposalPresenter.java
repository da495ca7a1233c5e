/*
 * Presenter for the proposal detail screen that turns user actions into domain interactor calls
 * built from ActivaPlayer.domain modules. Its public proposal, redeeming and view fields are
 * shared with the subscribers in this package. ProposalDetailSubscriber sets proposal, and every
 * action here dereferences it, so actions need a loaded proposal. Phone calls and shares also send
 * a feedback event whose result is ignored through an EmptyCompletableObserver. Other results come
 * back through the subscribers or inline observers.
 */
package me.melnedor.base.proposal;

import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.interactor.feedback.SendFeedback;
import com.zenrezo.core.domain.interactor.proposal.DislikeProposal;
import com.zenrezo.core.domain.interactor.proposal.LikeProposal;
import com.zenrezo.core.domain.interactor.proposal.RedeemCoupon;
import com.zenrezo.core.domain.interactor.proposal.SubmitProposal;
import com.zenrezo.core.domain.model.DomainFeedbackType;
import com.zenrezo.core.domain.model.DomainLikeStatus;
import com.zenrezo.core.domain.model.FeedbackEvent;
import com.zenrezo.core.domain.model.Proposal;
import com.zenrezo.core.domain.model.ProposalTypeDomain;
import com.zenrezo.core.domain.module.AccountModule;
import com.zenrezo.core.domain.module.FeedbackModule;
import com.squareup.picasso.Picasso;

import java.io.File;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.BitmapLoadTarget;
import me.melnedor.base.common.FileSaveCallback;
import me.melnedor.base.common.ImageFileSaver;
import me.melnedor.base.common.ShareTextFormatter;
import me.melnedor.cbre.boulevard.R;

public class ProposalPresenter {
    public Proposal proposal;
    /**
     * Cleared by ProposalLocationSubscriber when a redemption finishes or fails.
     */
    public boolean redeeming;
    public ProposalView view;
    /**
     * Kept in a field because Picasso holds targets only weakly. A target held only in a local
     * variable could be collected before the image loads, and the share sheet would then never
     * appear.
     */
    private BitmapLoadTarget shareImageTarget;

    public ProposalPresenter(ProposalView view) {
        this.view = view;
    }

    public void dialPhone(String number) {
        // Null, empty or whitespace-only numbers do nothing, so no feedback is sent for them.
        if (number != null && !number.trim().equals("")) {
            view.showPhoneNumber(number);
            FeedbackModule feedbackModule = ActivaPlayer.domain.feedbackModule;
            SendFeedback sendFeedback = new SendFeedback(new FeedbackEvent(DomainFeedbackType.PHONE_CALL, proposal.id), feedbackModule.feedbackRepository, feedbackModule.scheduler, feedbackModule.executor);
            sendFeedback.execute(new EmptyCompletableObserver());
        }
    }

    public final boolean isCenterProposal() {
        return proposal.proposalType == ProposalTypeDomain.CENTER;
    }

    public void shareProposal() {
        String shareUrl = ActivaPlayer.domain.shareSettings.getDownloadAppUrl();
        // Falls back to the bundled default URL when the configured one is null or empty.
        if (shareUrl == null || TextUtils.isEmpty(shareUrl)) {
            shareUrl = ShareTextFormatter.getInstance().context.getString(R.string.view_proposal_default_url);
        }
        final String shareMessage;
        // Center proposals use a template without the shop name; others insert proposal.shop.name
        // after the description.
        if (isCenterProposal()) {
            ShareTextFormatter formatter = ShareTextFormatter.getInstance();
            shareMessage = formatter.context.getString(R.string.view_proposal_share_text_without_commerce, proposal.description, formatter.getAppName(), formatter.getCenterName(), shareUrl);
        } else {
            ShareTextFormatter formatter = ShareTextFormatter.getInstance();
            shareMessage = formatter.context.getString(R.string.view_proposal_share_text_with_commerce, proposal.description, proposal.shop.name, formatter.getAppName(), formatter.getCenterName(), shareUrl);
        }

        // the image is shared only when it could be saved to a file
        FileSaveCallback callback = new FileSaveCallback() {
            @Override
            public void onFileSaved(File savedFile) {
                Uri imageUri = null;
                // If the image could not be saved, imageUri stays null and the sheet is shown with
                // text only.
                if (savedFile != null && savedFile.exists()) {
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared for the app, or getUriForFile throws
                    // IllegalArgumentException.
                    imageUri = FileProvider.getUriForFile(ActivaPlayer.appContext, ActivaPlayer.appContext.getPackageName() + ".provider", savedFile);
                }
                view.showShareSheet(proposal.name, shareMessage, imageUri);
            }
        };

        String imageUrl = proposal.thumbnailUrl;
        ImageFileSaver savedImageListener = new ImageFileSaver(callback, null, ActivaPlayer.appContext, imageUrl);
        shareImageTarget = new BitmapLoadTarget(savedImageListener);
        // Loading is asynchronous, so the share sheet appears only when the saver calls back,
        // while the SHARE feedback below is sent right away.
        Picasso.get().load(imageUrl).into(shareImageTarget);

        FeedbackModule feedbackModule = ActivaPlayer.domain.feedbackModule;
        SendFeedback sendFeedback = new SendFeedback(new FeedbackEvent(DomainFeedbackType.SHARE, proposal.id), feedbackModule.feedbackRepository, feedbackModule.scheduler, feedbackModule.executor);
        sendFeedback.execute(new EmptyCompletableObserver());
    }

    public final void changeLikeStatus(DomainLikeStatus currentStatus, DomainLikeStatus newStatus) {
        // Repeating the current status does nothing. Otherwise local state and the view change
        // before the request is sent, and they stay changed whatever the request's outcome.
        if (currentStatus != newStatus) {
            proposal.likeStatus = newStatus;
            view.onLikeStatusChanged(currentStatus, newStatus);
            // The cases follow the enum's declaration order: ordinal 0 (LIKED) likes and 1
            // (DISLIKED) dislikes. Any other status only updates local state and the view.
            // Reordering the enum changes which request is sent.
            switch (newStatus.ordinal()) {
                case 1:
                    AccountModule accountModule = ActivaPlayer.domain.accountModule;
                    DislikeProposal dislikeProposal = new DislikeProposal(proposal.id, accountModule.sessionStore, accountModule.feedbackRepository, accountModule.scheduler, accountModule.executor);
                    dislikeProposal.execute(new EmptyCompletableObserver());
                    break;
                case 0:
                    accountModule = ActivaPlayer.domain.accountModule;
                    LikeProposal likeProposal = new LikeProposal(proposal.id, accountModule.sessionStore, accountModule.feedbackRepository, accountModule.scheduler, accountModule.executor);
                    likeProposal.execute(new EmptyCompletableObserver());
                    break;
            }
        }
    }

    public final void addToCalendar() {
        AccountModule accountModule = ActivaPlayer.domain.accountModule;
        // The event spans validFrom to validTo and takes the center name string from the view's
        // activity, so getActivity() must not return null.
        SubmitProposal submitProposal = new SubmitProposal(proposal.validFrom, proposal.validTo, proposal.name, proposal.description, view.getActivity().getString(R.string.center_name), accountModule.sessionStore, accountModule.scheduler, accountModule.executor);
        EmptyCompletableObserver observer = new EmptyCompletableObserver() {
            @Override
            public void onComplete() {
                view.showCalendarSuccess();
            }

            @Override
            public void onError(Throwable t) {
                view.showCalendarError();
            }
        };
        submitProposal.execute(observer);
    }

    public final void redeemCoupon(int pin) {
        AccountModule accountModule = ActivaPlayer.domain.accountModule;
        // The PIN is sent with the proposal id. ProposalLocationSubscriber handles the outcome,
        // including location failures.
        RedeemCoupon submitRedeem = new RedeemCoupon(pin, proposal.id, accountModule.sessionStore, accountModule.catalogRepository, accountModule.locationRepository, accountModule.scheduler, accountModule.executor);
        // A fresh subscriber per redemption, so the CouponInfo it keeps never carries over between
        // attempts.
        ProposalLocationSubscriber locationSubscriber = new ProposalLocationSubscriber(this, view);
        submitRedeem.execute(locationSubscriber);
    }
}
