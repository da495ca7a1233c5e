/*
 * Bundles the REST client and message parser; MessageListMapper reads parser from here.
 */
package com.zenrezo.core.data.datasource.message;

import com.zenrezo.core.data.parser.MessageParser;
import com.zenrezo.core.data.rest.RestApiManager;

public class MessageSourceDeps {

    public RestApiManager restApi;

    public MessageParser parser;

    public MessageSourceDeps(RestApiManager restApi, MessageParser messageParser) {
        this.restApi = restApi;
        parser = messageParser;
    }
}
