package com.pelretia.salida;

import com.google.gson.annotations.SerializedName;

/**
 * The Gson target for one zone as received from the network. "description" is mapped onto name,
 * and the id is an int.
 */
public class BuildingZoneNetEntity {

    @SerializedName("id")
    public int id;

    /**
     * The JSON key "description" fills name, matching BuildingZoneModel.
     */
    @SerializedName("description")
    public String name;

    @SerializedName("type")
    public String type;

    @SerializedName("floor")
    public int floor;

    @SerializedName("code")
    public String code;


    public String getCode() {
        return code;
    }

    public int getFloor() {
        return floor;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * code is not part of the output. For example, id 5, name "Hall", type null, floor 0 gives
     * "NET [5, Hall, 0]".
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();

        builder.append("NET [");

        builder.append(this.getId());

        builder.append(", ");

        if (this.getName() != null) {
            builder.append(this.getName());
            builder.append(", ");
        }

        if (this.getType() != null) {
            builder.append(this.getType());
            builder.append(", ");
        }

        builder.append(this.getFloor());

        builder.append("]");

        String s = builder.toString();
        return s;
    }

}
