/*
 * Collapses a stream of feedback events into FeedbackSummary records, one for each consecutive run
 * of events that share a formatted timestamp and target id. Each event bumps a counter chosen by
 * its feedback type's ordinal.
 */
package com.zenrezo.core.data.mapper.entity;

import com.zenrezo.core.data.parser.utils.date.DatePatternFormat;
import com.zenrezo.core.data.parser.utils.date.Iso8601DateFormat;
import com.zenrezo.core.data.rest.entity.FeedbackSummary;
import com.zenrezo.core.domain.model.FeedbackEvent;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAggregator {

    public static final DatePatternFormat dateFormatter = new Iso8601DateFormat();

    public List<FeedbackSummary> aggregate(List<FeedbackEvent> events) {
        // add records whether any event was seen, so an empty input returns an empty list rather
        // than a blank summary.
        boolean add = false;
        List<FeedbackSummary> result = new ArrayList<>();
        FeedbackSummary item = new FeedbackSummary();
        String prevId = null;
        long prevTargetId = 0L;
        for (FeedbackEvent event : events) {
            String id = dateFormatter.format(event.timestamp);
            long targetId = event.targetId;
            // Only adjacent events are merged, so input order matters. Events (t1, target 5,
            // ordinal 0), (t1, 5, 0), (t1, 6, 4) give two summaries: target 5 with views 2, and
            // target 6 with shared 1. If target 5 appears again later, it starts a third summary.
            if (prevId != null && (!prevId.equals(id) || prevTargetId != targetId)) {
                item.id = prevTargetId;
                item.date = prevId;
                result.add(item);
                item = new FeedbackSummary();
            }
            // counters are selected by the feedback type's ordinal
            switch (event.feedbackType.ordinal()) {
                case 0:
                    item.views += 1L;
                    break;
                case 1:
                    item.myViews += 1L;
                    break;
                // Reaction is overwritten, not counted, so the last ordinal-2 or ordinal-3 event
                // in a run decides its value. Ordinal 7 and any ordinal above 9 fall to default
                // and change nothing.
                case 2:
                    item.reaction = 1L;
                    break;
                case 3:
                    item.reaction = 2L;
                    break;
                case 4:
                    item.shared += 1L;
                    break;
                case 5:
                    item.impressions += 1L;
                    break;
                case 6:
                    item.myImpressions += 1L;
                    break;
                case 8:
                    item.emails += 1L;
                    break;
                case 9:
                    item.calls += 1L;
                    break;
                default:
                    break;
            }
            prevTargetId = targetId;
            prevId = id;
            add = true;
        }
        // The last run is never closed inside the loop, so it is flushed here with the id and date
        // of the final event.
        if (add) {
            item.id = prevTargetId;
            item.date = prevId;
            result.add(item);
        }
        return result;
    }
}
