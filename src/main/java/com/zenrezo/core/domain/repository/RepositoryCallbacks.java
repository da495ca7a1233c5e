package com.zenrezo.core.domain.repository;

public interface RepositoryCallbacks {

    interface SuccessCallback { }

    interface EmptyCallback { }

    interface ResultListener {

        /**
         * Reports a message together with an integer progress value for it.
         */
        void onProgress(String message, final int progress);
    }

}
