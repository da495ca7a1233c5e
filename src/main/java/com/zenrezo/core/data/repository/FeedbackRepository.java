/*
 * Entry point for feedback storage: saveFeedback delegates to the local source, and
 * FeedbackCombineFunction reads the public local source and uploader fields. FeedbackLists pairs
 * pending and rejected events, so the zip and combine steps can pass both as one value.
 */
package com.zenrezo.core.data.repository;

import com.zenrezo.core.data.datasource.feedback.FeedbackLocalSource;
import com.zenrezo.core.data.datasource.feedback.FeedbackUploader;
import com.zenrezo.core.domain.model.FeedbackEvent;
import com.zenrezo.core.domain.repository.UserRepository;

import java.util.List;

public class FeedbackRepository implements UserRepository {
    public FeedbackLocalSource feedbackLocalSource;
    public FeedbackUploader feedbackUploader;

    public FeedbackRepository(FeedbackLocalSource feedbackLocalSource, FeedbackUploader feedbackUploader) {
        this.feedbackLocalSource = feedbackLocalSource;
        this.feedbackUploader = feedbackUploader;
    }

    public io.reactivex.Completable saveFeedback(FeedbackEvent feedback) {
        return feedbackLocalSource.saveFeedback(feedback);
    }

    /**
     * first holds the pending events and second the rejected ones; the order matters because the
     * uploader receives the two lists by position.
     */
    public static class FeedbackLists {
        public List<FeedbackEvent> first;
        public List<FeedbackEvent> second;

        public FeedbackLists(List<FeedbackEvent> pendingFeedbacks, List<FeedbackEvent> rejectedFeedbacks) {
            this.first = pendingFeedbacks;
            this.second = rejectedFeedbacks;
        }
    }
}
