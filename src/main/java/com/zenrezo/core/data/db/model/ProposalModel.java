package com.zenrezo.core.data.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class ProposalModel extends BaseModel {

    /**
     * This value is what MessageModel and ProposalExtraAttributeModel store in `proposalModel_id`.
     * Rows loaded from those tables get a ProposalModel with only this field set.
     */
    public long proposalId;
    public String title;
    public String description;
    public String reference;
    public String author;
    public String status;
    public String category;
    public String zoneCode;
    public boolean isSent;
    public boolean isRead;
    public boolean isArchived;
    public boolean isActive;
    public boolean isMandatory;
    public boolean isDirty;
    public long version;
    public long sequenceNumber;
    public long parentId;
    public Date createdDate;
    public Date updatedDate;
    public Date validFrom;
    public Date validUntil;
    public Date startDate;
    public Date endDate;
    public int priority;
    public StoreModel section;
    public CategoryModel owner;

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }
}
