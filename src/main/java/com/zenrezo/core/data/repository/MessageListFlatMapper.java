/*
 * Turns a list of models to delete into one Completable that first cancels their alarms in the
 * local source and then deletes them.
 */
package com.zenrezo.core.data.repository;

import java.util.List;

public class MessageListFlatMapper implements io.reactivex.functions.Function {
	public final MessageRepository messageRepository;

	public MessageListFlatMapper(MessageRepository messageRepository) {
		this.messageRepository = messageRepository;
	}

	@Override
	public Object apply(Object o) throws Exception {
		List modelsToDelete = (List) o;
		// andThen starts deletion only after alarm cancellation completes; if cancellation fails,
		// deletion is never subscribed and the error propagates.
		return this.messageRepository.messageLocal.cancelAlarms(modelsToDelete)
				.andThen(this.messageRepository.messageLocal.deleteMessages(modelsToDelete));
	}
}
