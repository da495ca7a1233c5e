/*
 * Full record of an offer from a shop, with coupon counters, validity and publication dates,
 * display flags, linked shop and item summary, and extra attributes.
 */
package com.zenrezo.core.domain.model;

import java.util.Date;
import java.util.List;

public class Proposal {
    public long id;
    public String code;
    /**
     * Limit and running count of coupon usages, both exposed through getters; nothing here keeps
     * couponUsages at or below couponUsageLimit.
     */
    public long couponUsageLimit;
    public long couponUsages;
    public String name;
    public String description;
    public List<ExtraAttribute> attributes;
    public Date startDate;
    public Date endDate;
    public boolean recommended;
    public Date lastUpdate;
    public Date validFrom;
    public Date validTo;
    public boolean requiresLogin;
    public String thumbnailUrl;
    public String imageUrl;
    public String linkUrl;
    public boolean highlighted;
    public boolean sponsored;
    public ProposalTypeDomain proposalType;
    public DomainLikeStatus likeStatus;
    public long capacity;
    public boolean active;
    public boolean published;
    public Date publishedDate;
    public boolean deleted;
    public Shop shop;
    public ItemSummary summary;
    /** The buildings a coupon may be redeemed in, as ids separated by ";" (the stored coupon buildings). */
    public String buildingIds;

    public long getCouponUsageLimit() {
        return this.couponUsageLimit;
    }

    public long getCouponUsages() {
        return this.couponUsages;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * A draft carries only its id and a NONE like status; every other field stays null, zero or
     * false until filled.
     */
    public static class ProposalDraft extends Proposal {
        public ProposalDraft(long id) {
            this.id = id;
            this.likeStatus = DomainLikeStatus.NONE;
        }
    }
}
