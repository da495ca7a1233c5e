package com.pelretia.salida;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A DBFlow row in the "buildings_zones" table for one zone of a building. The JSON "description"
 * key fills name. buildingId has no JSON mapping and must be set with setBuildingId; it is the
 * column that BuildingModel.getZones filters on.
 */
@Table(name = "buildings_zones", database = DatabaseMigrations.class)
public class BuildingZoneModel extends BaseModel implements Serializable {

    @Column
    @PrimaryKey
    @SerializedName("id")
    public long id;

    @Column
    public long buildingId;

    @Column
    @SerializedName("description")
    public String name;

    @Column
    @SerializedName("type")
    public String type;

    @Column
    @SerializedName("floor")
    public int floor;

    @Column
    @SerializedName("code")
    public String code;


    public BuildingZoneModel() {
    }

    public long getBuildingId() {
        return buildingId;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setBuildingId(long buildingId) {
        this.buildingId = buildingId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFloor() {
        return floor;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * code is left out. A null name or type is skipped together with its separator. For example,
     * id 5, building 3, name null, type "room", floor 2 gives "DISK [5, 3, room, 2]".
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();

        builder.append("DISK [");

        builder.append(this.getId());

        builder.append(", ");

        builder.append(this.getBuildingId());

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
