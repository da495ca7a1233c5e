/*
 * Kinds of user interaction recorded in a FeedbackEvent.
 */
package com.zenrezo.core.domain.model;

public enum DomainFeedbackType {
    VIEW,
    RECOMMENDED_VIEW,
    LIKE,
    DISLIKE,
    SHARE,
    IMPRESSION,
    RECOMMENDED_IMPRESSION,
    MESSAGE,
    SEND_EMAIL,
    PHONE_CALL;
}
