/*
 * Handles the result of a coupon redemption started by ProposalPresenter.redeemCoupon. onNext
 * keeps the latest CouponInfo, and onComplete clears the presenter's redeeming flag, hides loading
 * and updates the view according to that status. Location failures get their own messages and
 * other errors go to the base class. handleError re-enables the catalog through
 * ProposalCatalogObserver, which reports any failure back to this subscriber's onError.
 */
package me.melnedor.base.proposal;

import com.zenrezo.core.domain.interactor.catalog.SetCatalogEnabled;
import com.zenrezo.core.domain.model.CouponInfo;
import com.zenrezo.core.domain.model.exception.LocationNotEnabledException;
import com.zenrezo.core.domain.model.exception.LocationPermissionDeniedException;
import com.zenrezo.core.domain.module.CatalogModule;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.subscriber.ResultViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;

public class ProposalLocationSubscriber extends ResultViewSubscriber<CouponInfo> {
    /**
     * Holds only the last value from onNext; onComplete reads it, so it must have been set by
     * then.
     */
    public CouponInfo status;
    public final ProposalPresenter presenter;

    public ProposalLocationSubscriber(ProposalPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void handleError() {
        CatalogModule catalogModule = ActivaPlayer.domain.catalogModule;
        SetCatalogEnabled setCatalogEnabled = new SetCatalogEnabled(true, catalogModule.catalogRepository, catalogModule.scheduler, catalogModule.executor);
        setCatalogEnabled.execute(new ProposalCatalogObserver(this));
    }

    @Override
    public void onNext(CouponInfo status) {
        this.status = status;
    }

    @Override
    public void onComplete() {
        presenter.redeeming = false;
        presenter.view.hideLoading();
        // Branches on the status enum's declaration order, ordinals 0 to 3, and other ordinals
        // only clear the flag and loading. Reordering that enum changes which branch runs.
        switch (status.status.ordinal()) {
            case 0:
                // Case 0 shows today's date in short form as the created date.
                presenter.view.showCreatedDate(DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(new Date()));
                presenter.view.refreshStatus();
                break;
            case 1:
                presenter.view.showEnrolled();
                presenter.view.refreshStatus();
                break;
            case 2:
                presenter.view.showCancelled();
                break;
            case 3:
                DateFormat shortDateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
                DateFormat longDateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
                // Case 3 passes the same expiry date twice, once in short and once in long format.
                presenter.view.showDateRange(shortDateFormat.format(status.expiryDate), longDateFormat.format(status.expiryDate));
                presenter.view.refreshStatus();
                break;
        }
    }

    @Override
    public void onError(Throwable t) {
        presenter.redeeming = false;
        presenter.view.hideLoading();
        if (t instanceof LocationNotEnabledException) {
            presenter.view.showLocationDisabled();
        } else if (t instanceof LocationPermissionDeniedException) {
            presenter.view.showPermissionDenied();
        } else {
            super.onError(t);
        }
    }
}
