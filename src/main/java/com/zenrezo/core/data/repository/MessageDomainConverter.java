/*
 * RxJava mapping step that turns each NotificationModel into its domain model through the
 * repository's MessageMapper, which it reaches with the static getDomainMapper accessor.
 */
package com.zenrezo.core.data.repository;

import com.zenrezo.core.data.db.model.NotificationModel;

public class MessageDomainConverter implements io.reactivex.functions.Function {
	public final MessageRepository messageRepository;

	public MessageDomainConverter(MessageRepository messageRepository) {
		this.messageRepository = messageRepository;
	}

	@Override
	public Object apply(Object o) throws Exception {
		// Any input that is not a NotificationModel fails here with ClassCastException, which
		// RxJava delivers downstream as an error.
		NotificationModel notificationModel = (NotificationModel) o;
		return MessageRepository.getDomainMapper(this.messageRepository).toDomain(notificationModel);
	}
}
