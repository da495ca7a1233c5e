/*
 * RxJava mapper that converts one stored StaffContact2 row into a StaffContact domain object by
 * delegating to the local source's staffContactMapper, read at each call.
 */
package com.zenrezo.core.data.datasource.staff_contact;

import com.zenrezo.core.data.db.model.StaffContact2;
import com.zenrezo.core.domain.model.StaffContact;

import io.reactivex.functions.Function;

public class StaffContactToDomain implements Function<StaffContact2, StaffContact> {

    public final StaffContactLocalSource source;

    public StaffContactToDomain(StaffContactLocalSource localSource) {
        source = localSource;
    }

    @Override
    public StaffContact apply(StaffContact2 s) throws Exception {
        return source.staffContactMapper.toDomain(s);
    }
}
