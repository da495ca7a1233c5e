/*
 * Maps one offer JSON object through Gson. It covers campaign and category links, coupon text and
 * usage counters, validity and event date ranges, media extras, target user types and display
 * flags. Fields are read back only through getters, nothing is derived, and all dates remain
 * strings.
 */
package com.zenrezo.core.data.rest.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Offer {
    @SerializedName("campaign_id")
    public long campaignId;
    @SerializedName("category_id")
    public long categoryId;
    /**
     * commerceId is a String while campaignId and categoryId are long, so matching it against a
     * numeric id such as Commerce.commerceId needs a conversion.
     */
    @SerializedName("commerce_id")
    public String commerceId;
    @SerializedName("coupon_buildings")
    public List<Long> couponBuildings;
    @SerializedName("coupon_text")
    public String couponText;
    /**
     * The usage limit and usage count are kept as two separate raw values; this class computes no
     * remaining amount from them.
     */
    @SerializedName("coupon_usage_limit")
    public long couponUsageLimit;
    @SerializedName("coupon_usages")
    public long couponUsages;
    @SerializedName("description")
    public String description;
    @SerializedName("end_date")
    public String endDate;
    /**
     * The boolean flags default to false when their keys are absent, so a missing event, featured
     * or hide_home key reads the same as an explicit false.
     */
    @SerializedName("event")
    public boolean event;
    @SerializedName("event_end_date")
    public String eventEndDate;
    @SerializedName("event_start_date")
    public String eventStartDate;
    @SerializedName("extras")
    public List<MediaEntity> extras;
    @SerializedName("featured")
    public boolean featured;
    @SerializedName("id")
    public long offerId;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("name")
    public String name;
    @SerializedName("priority")
    public long priority;
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("type")
    public String type;
    /**
     * Each element is a UserType, whose equals and hashCode use id, language and code together.
     * List lookups such as contains therefore match only when all three agree.
     */
    @SerializedName("usertypes")
    public List<UserType> userTypes;
    @SerializedName("hide_home")
    public boolean hideHome;
    @SerializedName("zone_code")
    public String zoneCode;

    public long getCampaignId() {
        return campaignId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCommerceId() {
        return commerceId;
    }

    public List<Long> getCouponBuildings() {
        return couponBuildings;
    }

    public String getCouponText() {
        return couponText;
    }

    public long getCouponUsageLimit() {
        return couponUsageLimit;
    }

    public long getCouponUsages() {
        return couponUsages;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public List<MediaEntity> getExtras() {
        return extras;
    }

    public long getOfferId() {
        return offerId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public long getPriority() {
        return priority;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getType() {
        return type;
    }

    public List<UserType> getUserTypes() {
        return userTypes;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public boolean isEvent() {
        return event;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isHideHome() {
        return hideHome;
    }
}
