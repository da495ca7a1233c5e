/*
 * Fills the proposal detail screen once a Proposal arrives. It stores the proposal on the
 * presenter, pushes each field to the view, then starts two follow-up requests: one loads the
 * proposal's extra attributes into ProposalImagesSubscriber, and one records a view feedback
 * event. Storing the proposal first matters, because the images subscriber and every presenter
 * action read presenter.proposal. Runtime failures show a generic error, while other errors go to
 * the base subscriber's handling.
 */
package me.melnedor.base.proposal;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.interactor.feedback.SendFeedback;
import com.zenrezo.core.domain.interactor.proposal.GetProposalsByCampaign;
import com.zenrezo.core.domain.model.DomainFeedbackType;
import com.zenrezo.core.domain.model.FeedbackEvent;
import com.zenrezo.core.domain.model.Proposal;
import com.zenrezo.core.domain.module.AccountModule;
import com.zenrezo.core.domain.module.FeedbackModule;

import java.text.DateFormat;
import java.util.Locale;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.TimeUtils;
import me.melnedor.base.common.subscriber.ObservableViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;

import android.text.TextUtils;

public class ProposalDetailSubscriber extends ObservableViewSubscriber<Proposal> {
    public final ProposalPresenter presenter;

    public ProposalDetailSubscriber(ProposalPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(final Proposal proposal) {
        presenter.view.showLoading();

        presenter.proposal = proposal;
        presenter.view.showTitle(proposal.name);
        presenter.view.showProposalName(proposal.description);

        // Stays null for non-sponsored proposals, so showValidity then receives null and the
        // schedule is hidden further down.
        String validity = null;

        // start date and time, then the end time alone on the same day, or with its date otherwise
        if (proposal.sponsored) {
            long start = proposal.validFrom.getTime();
            long end = proposal.validTo.getTime();

            // Uses Joda-Time short styles in the app locale, while the other dates on this screen
            // use java.text with the device default locale.
            validity = org.joda.time.format.DateTimeFormat.shortDate().withLocale(ActivaPlayer.getAppLocale()).print(start)
                    + " " + org.joda.time.format.DateTimeFormat.shortTime().withLocale(ActivaPlayer.getAppLocale()).print(start) + " - ";

            if (TimeUtils.isSameDay(proposal.validFrom, proposal.validTo)) {
                validity += org.joda.time.format.DateTimeFormat.shortTime().withLocale(ActivaPlayer.getAppLocale()).print(end);
            } else {
                validity += org.joda.time.format.DateTimeFormat.shortDate().withLocale(ActivaPlayer.getAppLocale()).print(end);
                validity += " "
                        + org.joda.time.format.DateTimeFormat.shortTime().withLocale(ActivaPlayer.getAppLocale())
                        .print(end);
            }
        }
        presenter.view.showValidity(validity);

        // Calling is enabled for highlighted proposals or ones with a non-empty image URL, while
        // the description is shown only when that URL is non-empty.
        presenter.view.setCallEnabled(proposal.highlighted || !TextUtils.isEmpty(proposal.imageUrl));
        presenter.view.setDescriptionVisible(!TextUtils.isEmpty(proposal.imageUrl));
        if (!TextUtils.isEmpty(proposal.imageUrl)) {
            // A non-null lastUpdate shows only the revoked date. Otherwise the published date and
            // the remaining coupons are shown; for example, a limit of 10 with 3 usages shows 7.
            if (proposal.lastUpdate != null) {
                DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
                presenter.view.showRevokedDate(f.format(proposal.lastUpdate));
            } else {
                presenter.view.showDate(proposal.publishedDate);
                presenter.view.showCouponsLeft(proposal.getCouponUsageLimit() - proposal.getCouponUsages());
            }
            // The expiry date is shown in long form for every proposal with an image URL, whether
            // revoked or not.
            presenter.view.showExpiryDate(DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(proposal.endDate));
        }
        presenter.view.setShareEnabled(proposal.isActive());

        // Center proposals get no shop details and booking is always off. For others, booking
        // depends on the shop having a non-empty email.
        if (presenter.isCenterProposal()) {
            presenter.view.hideDetails();
            presenter.view.hideActionButtons();
            presenter.view.setBookingEnabled(false);
        } else {
            presenter.view.showCategory(proposal.shop.name);
            presenter.view.showCommerceName(proposal.shop.phone);
            presenter.view.setBookingEnabled(!TextUtils.isEmpty(proposal.shop.email));
        }
        presenter.view.setLikeEnabled(false);
        presenter.view.showSubtitle(proposal.thumbnailUrl);
        presenter.view.showLikeStatus(proposal.likeStatus);

        if (!proposal.sponsored) {
            presenter.view.hideSchedule();
        }

        AccountModule accountModule = ActivaPlayer.domain.accountModule;
        // Attributes are requested by proposal id, and the images subscriber writes them onto the
        // presenter.proposal set above.
        GetProposalsByCampaign getAttributesInteractor = new GetProposalsByCampaign(proposal.id, accountModule.sessionStore, accountModule.scheduler, accountModule.executor);
        ProposalImagesSubscriber imagesSubscriber = new ProposalImagesSubscriber(presenter, null);
        getAttributesInteractor.execute(imagesSubscriber);

        FeedbackModule feedbackModule = ActivaPlayer.domain.feedbackModule;
        // Login-required proposals record RECOMMENDED_VIEW instead of VIEW, and the feedback
        // result is ignored.
        SendFeedback sendFeedback = new SendFeedback(new FeedbackEvent(proposal.requiresLogin ? DomainFeedbackType.RECOMMENDED_VIEW : DomainFeedbackType.VIEW, proposal.id), feedbackModule.feedbackRepository, feedbackModule.scheduler, feedbackModule.executor);
        sendFeedback.execute(new EmptyCompletableObserver());
    }

    @Override
    public void onError(Throwable throwable) {
        // Only RuntimeException and its subclasses show the generic error here; checked exceptions
        // and errors take the base class path.
        if (throwable instanceof RuntimeException) {
            presenter.view.showGenericError();
        } else {
            super.onError(throwable);
        }
    }
}
