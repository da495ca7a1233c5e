/*
 * Fetches messages from the remote API when a sync is forced or due, removes the local entries
 * that findObsoleteIds reports for the fetched list, saves each fetched model locally and emits
 * it. The whole response is gathered first, obsolete entries are cancelled and deleted through
 * MessageListFlatMapper, and only then are models re-emitted. The sync time is marked only when
 * the whole stream completes.
 */
package com.zenrezo.core.data.repository;

import com.zenrezo.core.data.datasource.message.MessageListMapper;
import com.zenrezo.core.data.datasource.message.MessageLocalSource;
import com.zenrezo.core.data.datasource.message.MessageSourceDeps;
import com.zenrezo.core.data.mapper.domain.MessageMapper;
import com.zenrezo.core.data.utils.synctime.MessagesSync;
import com.zenrezo.core.domain.model.MessageDomain;
import com.zenrezo.core.domain.repository.ModuleRepository;

public class MessageRepository implements ModuleRepository {

	public MessageSourceDeps messageRemote;
	public MessageLocalSource messageLocal;
	public MessageMapper domainMapper;
	public MessagesSync syncTime;

	public MessageRepository(MessageSourceDeps messageRemote, MessageLocalSource messageLocal, MessageMapper domainMapper,
	                  MessagesSync syncTime) {
		this.messageRemote = messageRemote;
		this.messageLocal = messageLocal;
		this.domainMapper = domainMapper;
		this.syncTime = syncTime;
	}

	/**
	 * When forceSync is false and no sync is due, the result is an empty Observable, so this
	 * method never emits cached messages.
	 */
	public io.reactivex.Observable<MessageDomain> getMessages2(boolean forceSync) {
		if (forceSync || this.syncTime.isSyncDue()) {
			// toList waits for the full mapped response because obsolete detection needs every
			// fetched model. An error at any step skips markSynced, so the next call syncs again.
			// flatMap does not promise that saved models come out in fetch order.
			return this.messageRemote.restApi.getApi().getMessages()
					.flatMapObservable(new MessageListMapper(this.messageRemote))
					.toList()
					.flatMapObservable(models -> this.messageLocal.findObsoleteIds(models)
							.flatMapCompletable(new MessageListFlatMapper(this))
							.andThen(io.reactivex.Observable.fromIterable(models)))

					.flatMap(model ->
							this.messageLocal.saveMessage(model)
									.andThen(io.reactivex.Observable.just(model))
					)
					.doOnComplete(() -> this.syncTime.markSynced());
		}

		return io.reactivex.Observable.empty();
	}

	/**
	 * Static accessor the mapping functions use to reach domainMapper.
	 */
	public static MessageMapper getDomainMapper(MessageRepository repository) {
		return repository.domainMapper;
	}
}
