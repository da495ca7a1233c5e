/*
 * Completable observer that, whether the work completes or fails, asks the shared message module
 * to show pending messages, so an error never stops them from being displayed.
 */
package me.melnedor.base.runnables;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;

import me.melnedor.base.ActivaPlayer;

public final class CleanupObserver extends EmptyCompletableObserver {
    @Override
    public void onComplete() {
        ActivaPlayer.domain.messageModule.showPendingMessages();
        ActivaPlayer.domain.messageModule.showPendingMessages();
    }

    @Override
    public void onError(Throwable e) {
        ActivaPlayer.domain.messageModule.showPendingMessages();
        ActivaPlayer.domain.messageModule.showPendingMessages();
    }
}
