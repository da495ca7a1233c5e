/*
 * Maps one commerce JSON object through Gson: contact details, a zone code and description, and a
 * list of MediaEntity extras. Values are exposed through getters only. With no setters, any change
 * after deserialization goes through the public fields.
 */
package com.zenrezo.core.data.rest.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Commerce {
    @SerializedName("id")
    public long commerceId;
    @SerializedName("name")
    public String name;
    @SerializedName("phone")
    public String phone;
    @SerializedName("email")
    public String email;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("zone_code")
    public String zoneCode;
    @SerializedName("zone_description")
    public String zoneDescription;
    /**
     * extras is null, not an empty list, when the key is absent from the JSON.
     */
    @SerializedName("extras")
    public List<MediaEntity> extras;

    public String getEmail() {
        return email;
    }

    public List<MediaEntity> getExtras() {
        return extras;
    }

    public long getCommerceId() {
        return commerceId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public String getZoneDescription() {
        return zoneDescription;
    }
}
