/*
 * Maps a coupon status JSON object through Gson: the usage limit, the usages so far, a remaining
 * count, a status string and an exchange date.
 */
package com.zenrezo.core.data.rest.entity;

import com.google.gson.annotations.SerializedName;

public class CouponStatus2 {
    @SerializedName("coupon_usage_limit")
    public long couponUsageLimit;
    @SerializedName("coupon_usages")
    public long couponUsages;
    @SerializedName("exchange_date")
    public String exchangeDate;
    /**
     * remaining is read from its own key and is not computed here from couponUsageLimit and
     * couponUsages.
     */
    @SerializedName("remaining")
    public long remaining;
    @SerializedName("status")
    public String status;

    public long getCouponUsageLimit() {
        return couponUsageLimit;
    }

    public long getCouponUsages() {
        return couponUsages;
    }

    public String getExchangeDate() {
        return exchangeDate;
    }

    public long getRemaining() {
        return remaining;
    }

    public String getStatus() {
        return status;
    }
}
