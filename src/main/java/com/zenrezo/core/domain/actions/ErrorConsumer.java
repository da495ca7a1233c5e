/*
 * Error hook for the use cases' doOnError: casts the received object to Throwable and passes it to
 * the CoreSingleton listener, if one is set.
 */
package com.zenrezo.core.domain.actions;

import io.reactivex.functions.Consumer;

import com.zenrezo.core.CoreSingleton;

public class ErrorConsumer implements Consumer {
    @Override
    public void accept(Object o) throws Exception {
        Throwable t = (Throwable)o;
        CoreSingleton.Listener listener = CoreSingleton.getInstance().listener;
        if(listener != null) {
            listener.onError(t);
        }
    }
}
