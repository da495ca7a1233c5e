/*
 * Turns a message response into a MessageDomain. The type text is checked first, then the optional
 * show time is parsed as RFC 3339. Next the linked proposal is loaded from the local query object
 * and converted, or replaced by a draft that carries only the id. The result is assembled through
 * MessageDomain's builder.
 */
package com.zenrezo.core.data.rest.entity.mapper;

import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.query.EventQuery;
import com.zenrezo.core.data.mapper.domain.ProposalMapper;
import com.zenrezo.core.data.parser.exception.ParserException;
import com.zenrezo.core.data.parser.exception.UnknownMessageTypeException;
import com.zenrezo.core.data.parser.utils.date.Rfc3339DateFormat;
import com.zenrezo.core.data.rest.entity.ProposalMessage;
import com.zenrezo.core.domain.model.MessageDomain;
import com.zenrezo.core.domain.model.Proposal;

import java.util.Date;

/**
 * Mapper to convert messages responses into domain objects.
 */
public class MessageMapper {

    public EventQuery messageDao;
    public ProposalMapper domainMapper;
    public Rfc3339DateFormat dateParser;

    public MessageMapper(EventQuery messageDao, ProposalMapper domainMapper, Rfc3339DateFormat dateParser) {
        this.messageDao = messageDao;
        this.domainMapper = domainMapper;
        this.dateParser = dateParser;
    }

    public MessageDomain toDomain(ProposalMessage entity) throws ParserException {
        MessageDomain.MessageBuilder builder = new MessageDomain.MessageBuilder();
        MessageDomain.Type type;
        // This is checked before the switch because switching on a null String would throw
        // NullPointerException rather than the parser's own exception type.
        if (entity.getType() == null) {
            throw new UnknownMessageTypeException("Null message type.");
        }
        switch (entity.getType()) {
            case "zone":
                type = MessageDomain.Type.ZONE;
                break;
            case "center":
                type = MessageDomain.Type.CENTER;
                break;
            case "alarm":
                type = MessageDomain.Type.ALARM;
                break;
            case "immediate":
                type = MessageDomain.Type.IMMEDIATE;
                break;
            default:
                throw new UnknownMessageTypeException("Unknown message type " + entity.getType());
        }
        // A missing show time is passed on as null. Only a present value reaches the RFC 3339
        // parser.
        Date showTime = (entity.getShowTime() != null) ? dateParser.parse(entity.getShowTime()) : null;
        ProposalModel proposal = messageDao.findById(entity.getProposalId());
        // If no stored proposal matches the id, the message still gets a Proposal: a ProposalDraft
        // built from the id alone.
        Proposal domain = (proposal != null) ? domainMapper.toDomain(proposal) :
                new Proposal.ProposalDraft(entity.getProposalId());
        // Id, text, type and proposal are written straight into the builder's message. Show time
        // and zone code go through builder setters before build produces the result.
        builder.message.messageId = entity.getMessageId();
        builder.message.text = entity.getText();
        builder.message.type = type;
        builder.setShowTime(showTime);
        builder.message.proposal = domain;
        builder.setZoneCode(entity.getZoneCode());
        return builder.build();
    }
}
