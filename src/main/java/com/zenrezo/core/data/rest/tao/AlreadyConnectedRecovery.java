package com.zenrezo.core.data.rest.tao;

import com.zenrezo.core.domain.model.exception.AlreadyHaveInternetConnectionException;

import io.reactivex.functions.Function;

/**
 * Special case when we already have an active Internet connection:
 * the flow completes instead of failing. Any other error is passed on.
 */
public class AlreadyConnectedRecovery implements Function {

    public AlreadyConnectedRecovery(final MalformedJsonRecovery malformedJsonRecovery) {}

    @Override
    public Object apply(final Object o) throws Exception {
        // The argument must be a Throwable. An AlreadyHaveInternetConnectionException, or a
        // subclass, ends the flow normally; anything else is passed on unchanged.
        final Throwable throwable = (Throwable) o;
        // Let's resume with this.
        if (throwable instanceof AlreadyHaveInternetConnectionException) {
            return io.reactivex.Completable.complete();
        }

        return io.reactivex.Completable.error(throwable);
    }

}
