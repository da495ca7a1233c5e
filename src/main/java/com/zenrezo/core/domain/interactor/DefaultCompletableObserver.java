package com.zenrezo.core.domain.interactor;

/**
 * Observer for CompletableUseCase results; callers override onComplete and onError.
 */
public class DefaultCompletableObserver extends EmptyCompletableObserver {
}
