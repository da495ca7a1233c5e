/*
 * Completion observer that MainPresenter passes to the refresher's message sync; only completion
 * is overridden.
 */
package me.melnedor.base.container.main;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;

import me.melnedor.base.ActivaPlayer;

/**
 * When syncMessages(false, ...) completes, the refresher shows the pending messages.
 */
public class ReloadCompleteSubscriber extends EmptyCompletableObserver {

    public ReloadCompleteSubscriber(MainPresenter presenter) {
    }

    @Override
    public void onComplete() {
        ActivaPlayer.domain.refresher.showPendingMessages();
    }

}
