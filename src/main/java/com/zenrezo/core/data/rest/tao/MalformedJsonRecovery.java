package com.zenrezo.core.data.rest.tao;

import com.google.gson.stream.MalformedJsonException;

import io.reactivex.functions.Function;

/**
 * Tries to recover from a malformed JSON response of the hotspot.
 */
public class MalformedJsonRecovery implements Function {

    public final ConnectivityChecker connectivityChecker;

    public MalformedJsonRecovery(final ConnectivityChecker connectivityChecker) {
        this.connectivityChecker = connectivityChecker;
    }

    @Override
    public Object apply(final Object o) throws Exception {
        final Throwable throwable = (Throwable) o;

        // A malformed response where we expected JSON hints at an existing Internet connection,
        // so the connection URLs are fetched again to tell that case from an unknown result.
        if (throwable instanceof MalformedJsonException) {
            // If the new fetch yields URLs, the original error becomes an unknown-result error. If
            // the hotspot reports internet "ok", the flow completes.
            return connectivityChecker.fetchConnectionUrls().flatMapCompletable(new UnknownResultErrorMapper(this, throwable)).onErrorResumeNext(new AlreadyConnectedRecovery(this));
        }

        return io.reactivex.Completable.error(throwable);
    }
}
