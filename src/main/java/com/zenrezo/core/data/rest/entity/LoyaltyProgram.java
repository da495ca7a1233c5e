/*
 * Maps a loyalty program JSON object through Gson: identity and descriptive texts, ticket and
 * stamp counters, two balances, a date range and a loyalty card flag. Every getter returns its
 * field unchanged, with nothing parsed or derived.
 */
package com.zenrezo.core.data.rest.entity;

import com.google.gson.annotations.SerializedName;

public class LoyaltyProgram {
    @SerializedName("id")
    public long programId;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("code")
    public String code;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("tickets_count")
    public int ticketsCount;
    /**
     * Both balances stay as the strings sent in the JSON, so any arithmetic on them needs parsing
     * first.
     */
    @SerializedName("spent_balance")
    public String spentBalance;
    @SerializedName("pending_balance")
    public String pendingBalance;
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("end_date")
    public String endDate;
    /**
     * isLoyaltyCard is an int rather than a boolean, so it binds JSON numbers. A JSON true or
     * false under this key makes Gson fail to read the whole object.
     */
    @SerializedName("is_loyalty_card")
    public int isLoyaltyCard;
    @SerializedName("stamps")
    public int stamps;
    @SerializedName("tickets_not_redeemed_count")
    public int ticketsNotRedeemedCount;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDate() {
        return endDate;
    }

    public long getProgramId() {
        return programId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsLoyaltyCard() {
        return isLoyaltyCard;
    }

    public String getName() {
        return name;
    }

    public String getPendingBalance() {
        return pendingBalance;
    }

    public String getSpentBalance() {
        return spentBalance;
    }

    public int getStamps() {
        return stamps;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getTicketsCount() {
        return ticketsCount;
    }

    public int getTicketsNotRedeemedCount() {
        return ticketsNotRedeemedCount;
    }

}
