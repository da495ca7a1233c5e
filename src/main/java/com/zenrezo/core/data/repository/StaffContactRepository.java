/*
 * Supplies staff contacts either fresh from the remote API or from the local store. On a forced or
 * due sync it parses the API array, clears the stored contacts, saves the parsed ones, emits each
 * parsed contact and marks the sync time once the stream completes. Otherwise it maps every
 * locally queried row to the domain model with StaffContactToDomain.
 */
package com.zenrezo.core.data.repository;

import com.zenrezo.core.data.datasource.staff_contact.StaffContactLocalSource;
import com.zenrezo.core.data.datasource.staff_contact.StaffContactRemoteDeps;
import com.zenrezo.core.data.datasource.staff_contact.StaffContactToDomain;
import com.zenrezo.core.data.parser.StaffContactParser;
import com.zenrezo.core.data.utils.synctime.StaffContactsSync;
import com.zenrezo.core.domain.model.StaffContact;
import com.zenrezo.core.domain.repository.ScpRepository;

public class StaffContactRepository implements ScpRepository {

	public StaffContactRepository(StaffContactRemoteDeps staffRemote, StaffContactLocalSource staffLocal,
	                       StaffContactParser parser, StaffContactsSync syncTime) {
		this.staffRemote = staffRemote;
		this.staffLocal = staffLocal;
		this.parser = parser;
		this.syncTime = syncTime;
	}

	public io.reactivex.Observable<StaffContact> getStaffContacts2(boolean forceSync) {
		if (forceSync || this.syncTime.isSyncDue()) {
			// Clearing must finish before saving starts, and both must finish before emission, so
			// subscribers never see contacts that failed to persist. An error anywhere skips
			// markSynced, so the next call syncs again.
			return this.staffRemote.restApi.getApi().getStaffContacts()
					.map(array -> this.parser.parseStaffContacts(array))
					.flatMapObservable(staffModels -> this.staffLocal.clearStaffContacts()
							.andThen(this.staffLocal.saveStaffContacts(staffModels))
							.andThen(io.reactivex.Observable.fromIterable(staffModels)))
					.doOnComplete(() -> this.syncTime.markSynced());
		}
		else {
			return this.staffLocal.staffContactQuery.queryAll().map(new StaffContactToDomain(staffLocal));
		}
	}

	public StaffContactRemoteDeps staffRemote;
	public StaffContactLocalSource staffLocal;
	public StaffContactParser parser;
	public StaffContactsSync syncTime;

	/**
	 * Static accessor for the local source.
	 */
	public static StaffContactLocalSource getLocalSource(StaffContactRepository staffContactRepository) {
		return staffContactRepository.staffLocal;
	}
}
