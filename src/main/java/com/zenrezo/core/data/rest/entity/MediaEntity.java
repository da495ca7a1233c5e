/*
 * Gson maps the four JSON keys to fields of the same name, and the getters return those fields
 * unchanged.
 */
package com.zenrezo.core.data.rest.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One extra attribute of a store or proposal in the catalog ("extras"): a named value of a type
 * such as "image", "text" or "url". Gson target; a missing key leaves its field null.
 */
public class MediaEntity {

    @SerializedName("name")
    public String name;
    /**
     * A plain string with no enum behind it, so the code reading it must compare against the exact
     * type text it expects.
     */
    @SerializedName("type")
    public String type;
    @SerializedName("value")
    public String value;
    @SerializedName("description")
    public String description;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
