/*
 * Clears and fills stored staff contacts through deferred Completables that run on subscription.
 * To replace the stored set, chain clearStaffContacts before saveStaffContacts, since saving
 * writes each contact without removing others.
 */
package com.zenrezo.core.data.datasource.staff_contact;

import com.zenrezo.core.data.db.query.MessageQuery;
import com.zenrezo.core.data.mapper.domain.StaffContactMapper;
import com.zenrezo.core.domain.model.StaffContact;

import io.reactivex.functions.Action;

import java.util.List;

public class StaffContactLocalSource {

    public StaffContactMapper staffContactMapper;

    public MessageQuery staffContactQuery;

    public StaffContactLocalSource(MessageQuery query, StaffContactMapper mapper) {
        this.staffContactQuery = query;
        this.staffContactMapper = mapper;
    }

    public io.reactivex.Completable clearStaffContacts() {
        return io.reactivex.Completable.fromAction(new Action() {
            @Override
            public void run() {
                staffContactQuery.deleteAll();
            }
        });
    }

    public io.reactivex.Completable saveStaffContacts(final List<StaffContact> contacts) {
        return io.reactivex.Completable.fromAction(new Action() {
            @Override
            public void run() {
                // Each contact is mapped and saved one at a time; an error stops the loop and the
                // contacts saved before it stay stored. An empty list writes nothing.
                for (StaffContact contact : contacts) {
                    staffContactMapper.toData(contact).save();
                }
            }
        });
    }
}
