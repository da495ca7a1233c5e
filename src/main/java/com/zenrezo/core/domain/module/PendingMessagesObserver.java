/*
 * Collects the messages emitted by a use case into a list. When the stream completes, it hands
 * that list to the owning MessageModule's messageUtils to show them.
 */
package com.zenrezo.core.domain.module;

import android.util.Log;

import com.zenrezo.core.domain.interactor.SubscriberCallback;
import com.zenrezo.core.domain.model.MessageDomain;

import java.util.ArrayList;

public class PendingMessagesObserver extends SubscriberCallback {

    public ArrayList<MessageDomain> messages;
    public final MessageModule messageModule;

    public PendingMessagesObserver(MessageModule messageModule) {
        this.messageModule = messageModule;
        this.messages = new ArrayList<>();
    }

    @Override
    public void onError(Throwable e) {
        // On error only a warning is logged; messages gathered so far are never shown.
        Log.w("showPendingMessages", e);
    }

    @Override
    public void onComplete() {
        messageModule.messageUtils.showNotifications(messages);
    }

    @Override
    public void onNext(Object message) {
        // Each item is cast to MessageDomain, so an item of any other type throws
        // ClassCastException.
        messages.add((MessageDomain) message);
    }
}
