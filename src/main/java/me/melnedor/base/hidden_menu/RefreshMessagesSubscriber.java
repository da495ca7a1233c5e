package me.melnedor.base.hidden_menu;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;

import me.melnedor.base.ActivaPlayer;

/**
 * Completion observer for the hidden menu's message refresh. On success the message module shows
 * the pending messages. Errors are left to the superclass.
 */
public class RefreshMessagesSubscriber extends EmptyCompletableObserver {

    // region ### CONSTRUCTORS ###########################################################################################################################################
    public RefreshMessagesSubscriber(HiddenMenuFragment hiddenMenuFragment) {
        super();
    }
    // endregion CONSTRUCTORS

    // region ### OVERRIDDEN METHODS #####################################################################################################################################
    @Override
    public void onComplete() {
        ActivaPlayer.domain.messageModule.showPendingMessages();
    }
    // endregion OVERRIDDEN METHODS
}
