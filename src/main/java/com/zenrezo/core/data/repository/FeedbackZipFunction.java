/*
 * BiFunction for Rx zip: the first list becomes the pending feedback and the second the rejected
 * feedback of a FeedbackLists, so argument order matters.
 */
package com.zenrezo.core.data.repository;

import java.util.List;

public class FeedbackZipFunction implements io.reactivex.functions.BiFunction {

    public FeedbackZipFunction(FeedbackRepository feedbackRepository) {
    }

    @Override
    public Object apply(Object arg0, Object arg1) throws Exception {
        List list = (List) arg0;
        List rejectedEvents = (List)arg1;
        return new FeedbackRepository.FeedbackLists(list, rejectedEvents);
    }
}
