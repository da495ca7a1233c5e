/*
 * Record of one feedback action of a given type on a target id.
 */
package com.zenrezo.core.domain.model;

import java.util.Date;

public class FeedbackEvent {
    public long id;
    public Date timestamp;
    public DomainFeedbackType feedbackType;
    public long targetId;

    public FeedbackEvent () {}

    /**
     * Leaves id at 0 and timestamp null for the caller to fill.
     */
    public FeedbackEvent (DomainFeedbackType feedbackType, long targetId) {
        this.feedbackType = feedbackType;
        this.targetId = targetId;
    }
}
