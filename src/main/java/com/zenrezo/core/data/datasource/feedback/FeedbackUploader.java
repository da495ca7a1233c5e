/*
 * Uploads feedback for proposals and messages in a single request. uploadFeedback2 groups each
 * non-empty list with FeedbackAggregator, serialises the groups with the matching parser and adds
 * them to a JSON body under "messages" and "proposals". The network call is made only if at least
 * one list has events; otherwise the completable finishes at once.
 */
package com.zenrezo.core.data.datasource.feedback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrezo.core.data.mapper.entity.FeedbackAggregator;
import com.zenrezo.core.data.parser.MessageFeedbackParser;
import com.zenrezo.core.data.parser.ProposalFeedbackParser;
import com.zenrezo.core.data.rest.RestApiManager;
import com.zenrezo.core.data.rest.entity.FeedbackSummary;
import com.zenrezo.core.domain.model.FeedbackEvent;

import io.reactivex.Completable;

import java.util.List;
import java.util.concurrent.Callable;

public class FeedbackUploader {

    public RestApiManager api;
    public FeedbackAggregator mapper;
    public MessageFeedbackParser messageParser;
    public ProposalFeedbackParser proposalParser;

    public FeedbackUploader(RestApiManager api, FeedbackAggregator mapper,
                            MessageFeedbackParser messageParser,
                            ProposalFeedbackParser proposalParser) {
        this.api = api;
        this.mapper = mapper;

        this.messageParser = messageParser;
        this.proposalParser = proposalParser;
    }


    public Completable uploadFeedback2(List<FeedbackEvent> proposals,
                                                       List<FeedbackEvent> messages) {
        // A null list makes the size() checks throw when this callable runs, and defer delivers
        // that as an error.
        Callable<Completable> completableCallable = new Callable<Completable>() {
            @Override
            public Completable call() throws Exception {

                JsonObject response = new JsonObject();

                // For example, three messages and no proposals give a body with only a "messages"
                // key.
                if (messages.size() > 0) {
                    // Events are aggregated before serialising, so the body carries FeedbackSummary
                    // groups rather than raw events.
                    List<FeedbackSummary> message_group = mapper.aggregate(messages);
                    JsonElement parsed_messages = messageParser.toJsonArray(message_group);
                    response.add("messages", parsed_messages);
                }

                if (proposals.size() > 0) {
                    // The same aggregator groups both kinds; only the parser that serialises the
                    // groups differs.
                    List<FeedbackSummary> proposal_group = mapper.aggregate(proposals);
                    JsonElement parsed_proposals = proposalParser.toJsonArray(proposal_group);
                    response.add("proposals", parsed_proposals);
                }

                // response.size() counts the keys added above, so two empty lists skip the upload
                // entirely.
                if (response.size() > 0) {
                    return api.getApi().uploadFeedback(response);
                } else {
                    return Completable.complete();
                }

            }
        };

        // The request body is built only when the returned completable is subscribed
        return Completable.defer(completableCallable);
    }

}
