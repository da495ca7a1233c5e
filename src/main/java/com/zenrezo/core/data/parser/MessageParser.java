/*
 * Reads the "messages" array with Gson into ProposalMessage objects and maps each one to a
 * MessageDomain, keeping array order.
 */
package com.zenrezo.core.data.parser;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrezo.core.data.rest.entity.ProposalMessage;
import com.zenrezo.core.data.rest.entity.mapper.MessageMapper;
import com.zenrezo.core.domain.model.MessageDomain;

import java.util.ArrayList;
import java.util.List;

public class MessageParser {

    public MessageMapper mapper;

    public MessageParser(MessageMapper mapper) {
        this.mapper = mapper;
    }

    public List<MessageDomain> parseMessages(JsonObject jsonNode) {
        List<ProposalMessage> messages = new Gson().fromJson(
                jsonNode.get("messages").getAsJsonArray().toString(),
                new MessageListType(this).getType());
        List<MessageDomain> result = new ArrayList<>();

        for (ProposalMessage message : messages) {
            // A message whose mapping throws is skipped, so the result can be shorter than the
            // array; a missing "messages" key still throws above.
            try {
                result.add(mapper.toDomain(message));
            } catch (Exception e) {
            }
        }

        return result;
    }
}
