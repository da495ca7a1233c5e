/*
 * Completable observer that ends a presenter-driven request. Either outcome first hides the
 * loading indicator. Completion then shows the success message, and any error shows the error
 * message while the throwable itself is discarded.
 */
package me.melnedor.base.proposal;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;

public class ProposalCompletionObserver extends EmptyCompletableObserver {
    public final ProposalPresenter presenter;

    public ProposalCompletionObserver(ProposalPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.view.hideLoading();
        presenter.view.showSuccessMessage();
    }

    @Override
    public void onError(Throwable t) {
        presenter.view.hideLoading();
        presenter.view.showErrorMessage();
    }
}
