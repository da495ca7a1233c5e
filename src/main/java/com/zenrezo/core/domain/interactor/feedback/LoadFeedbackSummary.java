/*
 * Builds a feedback summary from local data. The DAO's open and overdue feedback lists are each
 * collected into a list, FeedbackZipFunction combines the two, and the combined value goes to
 * FeedbackCombineFunction, whose Completable is the result.
 */
package com.zenrezo.core.domain.interactor.feedback;

import com.zenrezo.core.data.repository.FeedbackCombineFunction;
import com.zenrezo.core.data.repository.FeedbackRepository;
import com.zenrezo.core.data.repository.FeedbackZipFunction;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.repository.UserRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import me.melnedor.base.SchedulerProvider;

public class LoadFeedbackSummary extends CompletableUseCase {
    public UserRepository feedbackRepository;

    public LoadFeedbackSummary(UserRepository repository, Scheduler executorThread, SchedulerProvider postExecutionThread) {
        super(executorThread, postExecutionThread);
        this.feedbackRepository = repository;
    }

    @Override
    public io.reactivex.Completable buildCompletable() {
        FeedbackRepository repository = (FeedbackRepository) feedbackRepository;
        // Both DAO queries run synchronously when buildCompletable is called, not on subscription,
        // so they execute on the thread that builds the chain. zip waits for both lists, and an
        // empty query gives an empty list rather than an error.
        return Single.zip(Observable.fromIterable(repository.feedbackLocalSource.dao.listOpen()).toList(),
                Observable.fromIterable(repository.feedbackLocalSource.dao.listOverdue()).toList(),
                new FeedbackZipFunction(repository)).flatMapCompletable(new FeedbackCombineFunction(repository));
    }
}
