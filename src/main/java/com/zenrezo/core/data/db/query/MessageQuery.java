package com.zenrezo.core.data.db.query;

import com.zenrezo.core.data.db.model.StaffContact2;
import com.zenrezo.core.data.db.model.StaffContactAdapter;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Maybe;
import io.reactivex.Observable;

public class MessageQuery {

    /**
     * querySingle yields null for an unknown id, which becomes an empty Maybe.
     */
    public Maybe<StaffContact2> findById(long id) {
        StaffContact2 contact = SQLite.select()
                .from(StaffContact2.class)
                .where(StaffContactAdapter.ID.eq(id))
                .querySingle();
        if (contact != null) {
            return Maybe.just(contact);
        }
        return Maybe.empty();
    }

    /**
     * The query runs when queryAll is called, not when the result is subscribed to.
     */
    public Observable<StaffContact2> queryAll() {
        return Observable.fromIterable(SQLite.select().from(StaffContact2.class).queryList());
    }

    public void deleteAll() {
        SQLite.delete(StaffContact2.class).execute();
    }
}
