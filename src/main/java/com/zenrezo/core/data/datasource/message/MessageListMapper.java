/*
 * Turns one JSON response into a stream of messages: apply parses the object with the parser held
 * in MessageSourceDeps and emits each parsed MessageDomain in list order, fitting a flatMap step.
 */
package com.zenrezo.core.data.datasource.message;

import com.google.gson.JsonObject;
import com.zenrezo.core.domain.model.MessageDomain;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

public class MessageListMapper implements Function<JsonObject, Observable<MessageDomain>> {

    public final MessageSourceDeps deps;

    public MessageListMapper(MessageSourceDeps sourceDeps) {
        deps = sourceDeps;
    }

    @Override
    public Observable<MessageDomain> apply(JsonObject s) throws Exception {
        // An empty parsed list gives an Observable that completes without emitting anything.
        final List<MessageDomain> np = deps.parser.parseMessages(s);
        return Observable.fromIterable(np);
    }
}
