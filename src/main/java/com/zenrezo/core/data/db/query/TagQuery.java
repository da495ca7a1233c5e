/*
 * Reads and deletes UserTypeModel rows. listByIds narrows the given ids to those linked through
 * ProposalRecord to at least one proposal that has not ended.
 */
package com.zenrezo.core.data.db.query;

import com.pelretia.salida.SalidaHelpers;

import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.model.ProposalModelAdapter;
import com.zenrezo.core.data.db.model.ProposalRecord;
import com.zenrezo.core.data.db.model.ProposalUserTypeAdapter;
import com.zenrezo.core.data.db.model.UserTypeModel;
import com.zenrezo.core.data.db.model.UserTypeModelAdapter;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class TagQuery {

    public static TagQuery instance;

    public List<UserTypeModel> listByIds(long[] ids) {
        // Empty input returns a new empty list without querying.
        if (ids.length == 0) return new ArrayList<>();

        Collection<Long> typeIds = SalidaHelpers.idList(ids);
        // The subquery joins links to proposals and keeps distinct user type ids from ids whose
        // proposal ends after new Date(). With ids {4, 9}, where 9 links only to ended proposals,
        // only type 4 is returned.
        return SQLite.select().from(UserTypeModel.class)
                .where(
                        UserTypeModelAdapter.ID.in(
                                SQLite.select(ProposalUserTypeAdapter.USER_TYPE_MODEL_ID.distinct())
                                        .from(ProposalRecord.class)
                                        .innerJoin(ProposalModel.class)
                                        .on(ProposalUserTypeAdapter.PROPOSAL_MODEL_ID.eq(ProposalModelAdapter.ID))
                                        .where(ProposalUserTypeAdapter.USER_TYPE_MODEL_ID.in(typeIds))
                                        .and(ProposalModelAdapter.END_DATE.greaterThan(new Date()))
                        )
                )
                .queryList();
    }

    public List<UserTypeModel> listAll() {
        return SQLite.select().from(UserTypeModel.class).queryList();
    }

    /**
     * Deletes every user type row; ProposalRecord links are not touched here.
     */
    public void deleteAll() {
        SQLite.delete(UserTypeModel.class).execute();
    }
}
