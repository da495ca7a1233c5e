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

    public NotificationModel toData(MessageDomain messageDomain) throws UnknownMessageTypeException {
        NotificationModel notificationModel = new NotificationModel();
        notificationModel.id = messageDomain.messageId;
        notificationModel.name = messageDomain.text;
        switch (messageDomain.type) {
            case ALARM:
            case IMMEDIATE:
            case CENTER:
            case ZONE:
                notificationModel.imageUrl = messageDomain.type.name().toLowerCase();
                notificationModel.date = messageDomain.showTime;
                notificationModel.isRead = messageDomain.sent;
                notificationModel.isArchived = messageDomain.acknowledged;
                notificationModel.offer = this.proposalMapper.toData(messageDomain.proposal);
                notificationModel.link = messageDomain.zoneCode;
                return notificationModel;
            default:
                throw new UnknownMessageTypeException("Unknown message type: " + messageDomain.type);
        }
    }

    public MessageDomain toDomain(NotificationModel notificationModel) {
        MessageDomain.Type type;
        MessageDomain.MessageBuilder messageBuilder = new MessageDomain.MessageBuilder();
        // Checked first so that a missing type raises UnknownMessageTypeException rather than the
        // NullPointerException a switch on a null String would give.
        if (notificationModel.imageUrl == null) {
            throw new UnknownMessageTypeException("Null message type.");
        }
        int index = -1;
        switch (notificationModel.imageUrl) {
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
                throw new UnknownMessageTypeException("Unknown message type " + notificationModel.imageUrl);
        }
        // The offer is loaded from the database before mapping so its fields come from its stored
        // row. A null offer throws NullPointerException here.
        ProposalModel proposalModel = notificationModel.offer;
        proposalModel.load();
        Proposal toDomain = this.proposalMapper.toDomain(proposalModel);
        MessageDomain message = messageBuilder.message;
        message.messageId = notificationModel.id;
        message.text = notificationModel.name;
        message.type = type;
        messageBuilder.setShowTime(notificationModel.date);
        messageBuilder.message.proposal = toDomain;
        messageBuilder.setZoneCode(notificationModel.link);
        MessageDomain build = messageBuilder.build();
        // The flags are set on the built message and only ever to true, so an unread or unarchived
        // row keeps whatever value build gives.
        if (notificationModel.isRead) {
            build.sent = true;
        }
        if (notificationModel.isArchived) {
            build.acknowledged = true;
        }
        return build;
    }
}
