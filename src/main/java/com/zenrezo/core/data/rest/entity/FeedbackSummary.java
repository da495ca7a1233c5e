/*
 * Plain holder of one day's counters for one item. The counters are longs that start at 0, and
 * date is kept as text without being parsed.
 */
package com.zenrezo.core.data.rest.entity;

/**
 * The feedback on one message or proposal (id) on one day (date): the counters FeedbackAggregator
 * adds up and the feedback parsers write into the upload body. reaction is 1 for a like, 2 for a
 * dislike, 0 for none.
 */
public class FeedbackSummary {
    public long id;
    public String date;
    public long views;
    public long myViews;
    public long reaction;
    public long shared;
    public long impressions;
    public long myImpressions;
    public long emails;
    public long calls;
}
