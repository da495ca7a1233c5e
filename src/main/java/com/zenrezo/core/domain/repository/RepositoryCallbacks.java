/*
 * Groups three nested callback interfaces; SuccessCallback's onSuccess defaults to doing nothing,
 * so implementers may leave it out.
 */
package com.zenrezo.core.domain.repository;

public interface RepositoryCallbacks {

    interface SuccessCallback {

        default void onSuccess() { }
    }

    interface EmptyCallback {

        void onResult(boolean success);
    }

    interface ResultListener {

        void onProgress(String message, final int progress);
    }

}
