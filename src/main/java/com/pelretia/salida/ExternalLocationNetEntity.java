/*
 * Gson form of one external location; the serialized names fix the JSON keys, so renaming a field
 * keeps the wire format.
 */
package com.pelretia.salida;

import com.google.gson.annotations.SerializedName;

/**
 * An external location as the server takes it.
 */
public class ExternalLocationNetEntity {
    @SerializedName("verb")
    public String verb;
    /**
     * Holds the formatted UTC string from ExternalLocationMapper, not a Date.
     */
    @SerializedName("datetime")
    public String datetime;
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("longitude")
    public String longitude;
    @SerializedName("radius")
    public float radius;
}
