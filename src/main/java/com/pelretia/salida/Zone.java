package com.pelretia.salida;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A zone which is inside a building.
 */

public class Zone implements Serializable {

    /**
     * Serializable so a zone can be passed between components. The JSON keys come from the
     * annotations, not the field names.
     */
    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;

    @SerializedName(value = "floor")
    public int floor;

    @SerializedName(value = "building_id")
    public long buildingId;


    /**
     * Copies the four values from the stored model.
     */
    public Zone(BuildingZoneModel zone) {
        this(zone.getCode(), zone.getName(), zone.getFloor(), zone.getBuildingId());
    }

    public Zone(String code, String name, int floor, long buildingId) {
        this.code = code;
        this.name = name;
        this.floor = floor;
        this.buildingId = buildingId;
    }

    /**
     * <p/>
     * Get the building id.
     *
     * @return The building id.
     */
    public long getBuildingId() {
        return buildingId;
    }

    /**
     * <p/>
     * Get the zone code.
     *
     * @return The zone code.
     */
    public String getCode() {
        return code;
    }

    /**
     * <p/>
     * Get the zone floor.
     *
     * @return The zone floor.
     */
    public int getFloor() {
        return floor;
    }

    /**
     * <p/>
     * Get the zone name.
     *
     * @return The zone name.
     */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // E.g. name "Hall", code "Z1", building 12, floor 0 gives "Hall [Z1, 12] in floor 0".
        return name + " [" + code + ", " + buildingId + "]" + " in floor " + floor;
    }

}
