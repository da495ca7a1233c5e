/*
 * Plain data holder for a proposal, with public fields for its text, flags, coupon counters, dates
 * and linked store and category; BaseModel gives it DBFlow model behaviour. The adapters shown
 * create stub instances that fill in only proposalId, and they link rows to proposals by that id.
 */
package com.zenrezo.core.data.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class ProposalModel extends BaseModel {

    public long proposalId;
    public String name;
    public String couponText;
    public String imageUrl;
    public String zoneCode;
    public String type;
    public String description;
    public String couponBuildings;
    public boolean recommended;
    public boolean event;
    public boolean campaign;
    public boolean featured;
    public boolean hiddenInHome;
    public boolean hasExtraAttribute;
    public long priority;
    public long couponUsages;
    public long couponUsageLimit;
    public Date startDate;
    public Date endDate;
    public Date eventStartDate;
    public Date eventEndDate;
    public Date lastUpdateTime;
    public Date couponUsed;
    public int likeStatus;
    public StoreModel store;
    public CategoryModel category;

    /**
     * Stores the given couponBuildings string as is, without checks.
     */
    public void setCouponBuildings(String couponBuildings) {
        this.couponBuildings = couponBuildings;
    }
}
