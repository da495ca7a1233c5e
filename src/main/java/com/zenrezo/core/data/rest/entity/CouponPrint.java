/*
 * Maps a coupon print record from JSON through Gson; no value is derived, and each getter returns
 * its field as read.
 */
package com.zenrezo.core.data.rest.entity;

import com.google.gson.annotations.SerializedName;

public class CouponPrint {
    @SerializedName("campaign_id")
    public int campaignId;
    @SerializedName("code")
    public String code;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("id")
    public long printId;
    /**
     * printCount is read from the prints key and stays zero when the key is absent, so zero cannot
     * tell a missing key from a real count of none.
     */
    @SerializedName("prints")
    public int printCount;
    @SerializedName("user_id")
    public int userId;

    public int getCampaignId() {
        return campaignId;
    }

    public String getCode() {
        return code;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getPrintId() {
        return printId;
    }

    public int getPrintCount() {
        return printCount;
    }

    public int getUserId() {
        return userId;
    }
}
