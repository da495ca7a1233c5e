package com.zenrezo.core.data.mapper.domain;

import com.zenrezo.core.data.db.model.NotificationModel;
import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.wrapper.DatabaseManager;
import com.zenrezo.core.data.parser.exception.UnknownMessageTypeException;
import com.zenrezo.core.domain.model.MessageDomain;
import com.zenrezo.core.domain.model.Proposal;

public class MessageMapper {
    public ProposalMapper proposalMapper;

    public MessageMapper(ProposalMapper proposalMapper, DatabaseManager databaseManager) {
        this.proposalMapper = proposalMapper;
    }

    /**
     * Only the four listed types can be stored. Any other throws UnknownMessageTypeException.
     */
    public NotificationModel toData(MessageDomain messageDomain) throws UnknownMessageTypeException {
        NotificationModel notificationModel = new NotificationModel();
        notificationModel.messageId = messageDomain.messageId;
        notificationModel.text = messageDomain.text;
        switch (messageDomain.type) {
            case ALARM:
            case IMMEDIATE:
            case CENTER:
            case ZONE:
                notificationModel.type = messageDomain.type.name().toLowerCase();
                notificationModel.showTime = messageDomain.showTime;
                notificationModel.sent = messageDomain.sent;
                notificationModel.acknowledged = messageDomain.acknowledged;
                // ProposalMapper.toData reads proposal.id at once, so a message without a proposal
                // throws NullPointerException here.
                notificationModel.proposal = this.proposalMapper.toData(messageDomain.proposal);
                notificationModel.zoneCode = messageDomain.zoneCode;
                return notificationModel;
            default:
                throw new UnknownMessageTypeException("Unknown message type: " + messageDomain.type);
        }
    }

    public MessageDomain toDomain(NotificationModel notificationModel) {
        MessageDomain.Type type;
        MessageDomain.MessageBuilder messageBuilder = new MessageDomain.MessageBuilder();
        // Checked explicitly because a String switch on null would throw NullPointerException, not
        // this exception.
        if (notificationModel.type == null) {
            throw new UnknownMessageTypeException("Null message type.");
        }
        int index = -1;
        switch (notificationModel.type) {
            case "center":
                index = 2;
                break;
            case "zone":
                index = 3;
                break;
            case "alarm":
                index = 0;
                break;
            case "immediate":
                index = 1;
                break;
            default:
                break;
        }
        // Unknown strings throw here, unlike ProposalMapper, which maps an unknown type to null.
        switch (index) {
            case 0:
                type = MessageDomain.Type.ALARM;
                break;
            case 1:
                type = MessageDomain.Type.IMMEDIATE;
                break;
            case 2:
                type = MessageDomain.Type.CENTER;
                break;
            case 3:
                type = MessageDomain.Type.ZONE;
                break;
            default:
                throw new UnknownMessageTypeException("Unknown message type " + notificationModel.type);
        }
        ProposalModel proposalModel = notificationModel.proposal;
        // load() reads the proposal row by its key before mapping. A null proposal throws
        // NullPointerException.
        proposalModel.load();
        Proposal toDomain = this.proposalMapper.toDomain(proposalModel);
        MessageDomain message = messageBuilder.message;
        message.messageId = notificationModel.messageId;
        message.text = notificationModel.text;
        message.type = type;
        messageBuilder.setShowTime(notificationModel.showTime);
        messageBuilder.message.proposal = toDomain;
        messageBuilder.setZoneCode(notificationModel.zoneCode);
        // sent and acknowledged are applied after build and only ever set to true. A stored false
        // leaves whatever build produced.
        MessageDomain build = messageBuilder.build();
        if (notificationModel.sent) {
            build.sent = true;
        }
        if (notificationModel.acknowledged) {
            build.acknowledged = true;
        }
        return build;
    }
}
