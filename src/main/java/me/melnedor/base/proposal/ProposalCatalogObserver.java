/*
 * Finishes the fallback after a coupon redemption error. Once the catalog is re-enabled, it hides
 * the loading indicator and shows the cancelled message. If that fails, it hides loading and hands
 * the error to the owning ProposalLocationSubscriber.
 */
package me.melnedor.base.proposal;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;

public class ProposalCatalogObserver extends EmptyCompletableObserver {
    public final ProposalLocationSubscriber subscriber;

    public ProposalCatalogObserver(ProposalLocationSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onComplete() {
        subscriber.presenter.view.hideLoading();
        subscriber.presenter.view.showCancelledMessage();
    }

    @Override
    public void onError(Throwable t) {
        subscriber.presenter.view.hideLoading();
        subscriber.onError(t);
    }
}
