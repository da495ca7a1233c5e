/*
 * Saves one FeedbackEvent by casting the injected UserRepository to FeedbackRepository and
 * returning its saveFeedback Completable.
 */
package com.zenrezo.core.domain.interactor.feedback;

import com.zenrezo.core.data.repository.FeedbackRepository;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.model.FeedbackEvent;
import com.zenrezo.core.domain.repository.UserRepository;

import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

public class SendFeedback extends CompletableUseCase {

    public FeedbackEvent feedback;

    public UserRepository feedbackRepository;

    public SendFeedback(FeedbackEvent feedback, UserRepository repository, Scheduler executorThread, SchedulerProvider postExecutionThread) {
        super(executorThread, postExecutionThread);
        this.feedbackRepository = repository;
        this.feedback = feedback;
    }

    @Override
    public io.reactivex.Completable buildCompletable() {
        // The event is fixed at construction, so each distinct event needs its own instance of
        // this use case.
        return ((FeedbackRepository) feedbackRepository).saveFeedback(feedback);
    }
}
