package com.pelretia.salida;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The Gson target for a building as received from the network. It uses the same JSON keys as
 * BuildingModel, but its id is an int and its zones are nested BuildingZoneNetEntity objects. It
 * only exposes read access and a debug string prefixed "NET".
 */
public class BuildingNetEntity {

    @SerializedName("id")
    public int id;

    @SerializedName("center_id")
    public int centerId;

    @SerializedName("main_building_id")
    public int mainBuildingId;

    @SerializedName("name")
    public String name;

    @SerializedName("type")
    public String type;

    @SerializedName("latitude")
    public float latitude;

    @SerializedName("longitude")
    public float longitude;

    @SerializedName("radius")
    public float radius;

    /**
     * Zones arrive nested in the building JSON here. In the stored model, they live in their own
     * table linked by building id.
     */
    @SerializedName("zones")
    public List<BuildingZoneNetEntity> zones;

    @SerializedName("calibrated")
    public boolean calibrated;

    @SerializedName("cp")
    public String cp;


    public int getCenterId() {
        return centerId;
    }

    public String getCp() {
        return cp;
    }

    public int getId() {
        return id;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public int getMainBuildingId() {
        return mainBuildingId;
    }

    public String getName() {
        return name;
    }

    public float getRadius() {
        return radius;
    }

    public String getType() {
        return type;
    }

    public List<BuildingZoneNetEntity> getZones() {
        return zones;
    }

    public boolean isCalibrated() {
        return calibrated;
    }

    /**
     * Same layout as the stored model's string, but with the zone list appended. List.toString
     * prints each zone in its own "NET [...]" form, and prints "null" when the JSON had no zones.
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();

        builder.append("NET [");

        builder.append(this.getId());

        builder.append(", ");

        builder.append(this.getCenterId());

        builder.append(", ");

        builder.append(this.getMainBuildingId());

        builder.append(", ");

        if (this.getName() != null) {
            builder.append(this.getName());
            builder.append(", ");
        }

        if (this.getType() != null) {
            builder.append(this.getType());
            builder.append(", ");
        }

        builder.append(this.getLatitude());

        builder.append(", ");

        builder.append(this.getLongitude());

        builder.append(", ");

        builder.append(this.getRadius());

        builder.append(", ");

        builder.append(this.isCalibrated());

        builder.append(", ");

        builder.append(this.getCp());

        builder.append(", ");

        builder.append(this.getZones());

        builder.append("]");

        String s = builder.toString();
        return s;
    }

}
