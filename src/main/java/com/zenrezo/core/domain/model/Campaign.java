/*
 * Plain data holder for a campaign, with public fields read and written directly.
 */
package com.zenrezo.core.domain.model;

/**
 * A loyalty campaign of the center. A loyalty card campaign (stamp) counts redeemed tickets as
 * stamps up to stampCount.
 */
public class Campaign {
    public long id;
    public String name;
    public String code;
    public String description;
    public String imageUrl;
    public float remainingBalance;
    public float spentBalance;
    public int ticketsCount;
    public int stampCount;
    public int redeemedCount;
    public boolean stamp;
    public String startDate;
    public String endDate;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    /**
     * setIsLoyaltyCard and showsStamps share the stamp field, so setting true here makes
     * showsStamps return true.
     */
    public void setIsLoyaltyCard(boolean loyaltyCard) {
        this.stamp = loyaltyCard;
    }

    public boolean showsStamps() {
        return stamp;
    }
}
