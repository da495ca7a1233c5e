package com.zenrezo.core.data.repository;

import com.zenrezo.core.domain.model.FeedbackEvent;

import java.util.ArrayList;
import java.util.List;

public class FeedbackCombineFunction implements io.reactivex.functions.Function{
    public final FeedbackRepository feedbackRepository;

    public FeedbackCombineFunction(FeedbackRepository feedbackRepository) {
        this.feedbackRepository = feedbackRepository;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        FeedbackRepository.FeedbackLists feedbackLists = (FeedbackRepository.FeedbackLists) obj;
        // Upload gets the two lists separately, while the delete below gets one merged list: first's
        // events, then second's.
        io.reactivex.Completable uploadCompletable = feedbackRepository.feedbackUploader.uploadFeedback2(feedbackLists.first, feedbackLists.second);

        // Once uploaded, the feedbacks of both lists are deleted
        List<FeedbackEvent> feedbackEvents = new ArrayList<>();
        // Both lists must be non-null, since addAll throws on null.
        feedbackEvents.addAll(feedbackLists.first);
        feedbackEvents.addAll(feedbackLists.second);

        return uploadCompletable.andThen(feedbackRepository.feedbackLocalSource.deleteFeedbacks(feedbackEvents));
    }
}
