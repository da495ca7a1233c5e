package com.zenrezo.core.data.rest.tao;

import com.zenrezo.core.domain.model.exception.UnknownWiFiHotspotConnectionResultException;

import io.reactivex.functions.Function;

/**
 * Turns received connection URLs into an unknown result error carrying the original error's message.
 */
public class UnknownResultErrorMapper implements Function {

    public final Throwable error;

    public UnknownResultErrorMapper(final MalformedJsonRecovery malformedJsonRecovery, final Throwable t) {
        error = t;
    }

    /**
     * The received value is ignored. Only the captured error's message survives; its type and
     * stack trace are lost.
     */
    @Override
    public Object apply(final Object o) throws Exception {
        return io.reactivex.Completable.error(
            new UnknownWiFiHotspotConnectionResultException(error.getLocalizedMessage())
        );
    }

}
