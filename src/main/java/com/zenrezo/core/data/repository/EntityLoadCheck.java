/*
 * RxJava filter step that calls load() on each NotificationModel's offer as a side effect and
 * keeps every item.
 */
package com.zenrezo.core.data.repository;

import com.zenrezo.core.data.db.model.NotificationModel;

public class EntityLoadCheck implements io.reactivex.functions.Predicate {

	public EntityLoadCheck(MessageRepository messageRepository) {
	}

	@Override
	public boolean test(Object o) throws Exception {
		((NotificationModel) o).offer.load();
		return true;
	}
}
