package com.zenrezo.core.data.mapper.domain;

import com.zenrezo.core.data.db.model.FeedbackModel;
import com.zenrezo.core.domain.model.DomainFeedbackType;
import com.zenrezo.core.domain.model.FeedbackEvent;

public class FeedbackMapper {
    public FeedbackModel toData(FeedbackEvent feedbackEvent) {
        FeedbackModel feedbackModel = new FeedbackModel();
        feedbackModel.id = feedbackEvent.id;
        feedbackModel.objectId = feedbackEvent.targetId;
        feedbackModel.date = feedbackEvent.timestamp;
        switch (feedbackEvent.feedbackType) {
            case VIEW:
                feedbackModel.type = 0;
                break;
            case RECOMMENDED_VIEW:
                feedbackModel.type = 1;
                break;
            case LIKE:
                feedbackModel.type = 2;
                break;
            case DISLIKE:
                feedbackModel.type = 3;
                break;
            case SHARE:
                feedbackModel.type = 4;
                break;
            case IMPRESSION:
                feedbackModel.type = 5;
                break;
            case RECOMMENDED_IMPRESSION:
                feedbackModel.type = 6;
                break;
            case MESSAGE:
                feedbackModel.type = 7;
                break;
            case SEND_EMAIL:
                feedbackModel.type = 9;
                break;
            case PHONE_CALL:
                feedbackModel.type = 8;
                break;
            default:
                feedbackModel.type = 0;
                break;
        }
        return feedbackModel;
    }

    public FeedbackEvent toDomain(FeedbackModel feedbackModel) {
        FeedbackEvent feedbackEvent = new FeedbackEvent();
        feedbackEvent.id = feedbackModel.id;
        feedbackEvent.targetId = feedbackModel.objectId;
        feedbackEvent.timestamp = feedbackModel.date;
        DomainFeedbackType domainFeedbackType = null;
        // Reverse of the table in toData: for example a stored 2 gives LIKE. A code outside 0 to 9
        // matches no case and leaves feedbackType null. Rows already saved keep their numbers, so
        // renumbering a code changes the meaning of existing data.
        switch (feedbackModel.type) {
            case 0:
                domainFeedbackType = DomainFeedbackType.VIEW;
                break;
            case 1:
                domainFeedbackType = DomainFeedbackType.RECOMMENDED_VIEW;
                break;
            case 2:
                domainFeedbackType = DomainFeedbackType.LIKE;
                break;
            case 3:
                domainFeedbackType = DomainFeedbackType.DISLIKE;
                break;
            case 4:
                domainFeedbackType = DomainFeedbackType.SHARE;
                break;
            case 5:
                domainFeedbackType = DomainFeedbackType.IMPRESSION;
                break;
            case 6:
                domainFeedbackType = DomainFeedbackType.RECOMMENDED_IMPRESSION;
                break;
            case 7:
                domainFeedbackType = DomainFeedbackType.MESSAGE;
                break;
            case 8:
                domainFeedbackType = DomainFeedbackType.PHONE_CALL;
                break;
            case 9:
                domainFeedbackType = DomainFeedbackType.SEND_EMAIL;
                break;
        }
        feedbackEvent.feedbackType = domainFeedbackType;
        return feedbackEvent;
    }
}
