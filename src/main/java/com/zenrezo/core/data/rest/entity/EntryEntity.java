/*
 * Gson fills the fields by their serialized keys, and the getters return them unchanged. An absent
 * id reads as 0, the default for a long.
 */
package com.zenrezo.core.data.rest.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a server list such as the districts: its id, name and description, and the label,
 * key and value it is shown and sent with. Gson target; a missing key leaves its field unset.
 */
public class EntryEntity {

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("label")
    public String label;
    /**
     * The JSON key map_key fills mapKey.
     */
    @SerializedName("map_key")
    public String mapKey;
    @SerializedName("value")
    public String value;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }

    public String getMapKey() {
        return mapKey;
    }

    public String getValue() {
        return value;
    }
}
