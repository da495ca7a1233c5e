/*
 * Runs the LoadFeedbackSummary use case against the stored UserRepository whenever sendFeedback is
 * called, with the two schedulers kept from construction.
 */
package com.zenrezo.core.domain.module;

import io.reactivex.Scheduler;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.interactor.feedback.LoadFeedbackSummary;
import com.zenrezo.core.domain.repository.UserRepository;

import me.melnedor.base.SchedulerProvider;

public class FeedbackModule {

    public UserRepository feedbackRepository;

    public Scheduler scheduler;
    public SchedulerProvider executor;

    public FeedbackModule(
            final Scheduler scheduler,
            final SchedulerProvider executor,
            final UserRepository feedbackRepository) {
        this.scheduler = scheduler;
        this.executor = executor;
        this.feedbackRepository = feedbackRepository;
    }

    /**
     * The work done is whatever LoadFeedbackSummary does with feedbackRepository. A fresh use case
     * is built per call, and its completion or error goes to callback.
     */
    public void sendFeedback(EmptyCompletableObserver callback) {
        LoadFeedbackSummary loadFeedbackSummary =
                new LoadFeedbackSummary(feedbackRepository, scheduler, executor);
        loadFeedbackSummary.execute(callback);
    }

}
