/*
 * Gson type token for List<ProposalMessage>; the constructor ignores its parser argument.
 */
package com.zenrezo.core.data.parser;

import com.google.gson.reflect.TypeToken;
import com.zenrezo.core.data.rest.entity.ProposalMessage;

import java.util.List;

public class MessageListType extends TypeToken<List<ProposalMessage>> {
    public MessageListType(MessageParser parser) {
    }
}
