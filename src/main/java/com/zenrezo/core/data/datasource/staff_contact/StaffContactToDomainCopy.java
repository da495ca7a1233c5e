package com.zenrezo.core.data.datasource.staff_contact;

import com.zenrezo.core.data.db.model.StaffContact2;
import com.zenrezo.core.domain.model.StaffContact;

import io.reactivex.functions.Function;

/**
 * Behaves the same as StaffContactToDomain; both call the same mapper method.
 */
public class StaffContactToDomainCopy implements Function<StaffContact2, StaffContact> {

    public final StaffContactLocalSource source;

    public StaffContactToDomainCopy(StaffContactLocalSource localSource) {
        source = localSource;
    }

    @Override
    public StaffContact apply(StaffContact2 s) throws Exception {
        return source.staffContactMapper.toDomain(s);
    }
}
