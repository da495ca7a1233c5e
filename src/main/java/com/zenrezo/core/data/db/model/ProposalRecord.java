/*
 * DBFlow model holding a record id with a proposal and a user.
 */
package com.zenrezo.core.data.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public final class ProposalRecord extends BaseModel {

    public long recordId;

    public ProposalModel proposal;

    public UserTypeModel user;
}
