/*
 * Mapping function that converts a NotificationModel into its domain model with the owning
 * MessageRepository's domainMapper. It only converts and stores nothing itself.
 */
package com.zenrezo.core.data.repository;

import com.zenrezo.core.data.db.model.NotificationModel;

public class MessageSaveFunction implements io.reactivex.functions.Function {
	public final MessageRepository messageRepository;

	public MessageSaveFunction(MessageRepository messageRepository) {
		this.messageRepository = messageRepository;
	}

	@Override
	public Object apply(Object o) throws Exception {
		NotificationModel notificationModel = (NotificationModel) o;
		return MessageRepository.getDomainMapper(this.messageRepository).toDomain(notificationModel);
	}
}
