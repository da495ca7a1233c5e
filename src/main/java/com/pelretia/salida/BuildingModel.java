package com.pelretia.salida;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A DBFlow row in the "buildings" table, whose fields are also filled by Gson from the same JSON
 * keys. Zones are not a column. getZones loads them from buildings_zones by this building's id
 * when the list is null or empty. Two models are equal when their ids are equal.
 */
@Table(name = "buildings", database = DatabaseMigrations.class)
public class BuildingModel extends BaseModel implements Serializable {

    @Column
    @PrimaryKey
    @SerializedName("id")
    public long id;

    @Column
    @SerializedName("center_id")
    public int centerId;

    @Column
    @SerializedName("main_building_id")
    public int mainBuildingId;

    @Column
    @SerializedName("name")
    public String name;

    @Column
    @SerializedName("type")
    public String type;

    @Column
    @SerializedName("latitude")
    public float latitude;

    @Column
    @SerializedName("longitude")
    public float longitude;

    @Column
    @SerializedName("radius")
    public float radius;

    @Column
    @SerializedName("calibrated")
    public boolean calibrated;
    
    @Column
    @SerializedName("cp")
    public String cp;

    public List<BuildingZoneModel> zones;

    /**
     * A no-argument constructor is kept for the persistence and JSON libraries that instantiate
     * the class.
     */
    public BuildingModel() {
    }

    public int getCenterId() {
        return centerId;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setCenterId(int centerId) {
        this.centerId = centerId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public void setZones(List<BuildingZoneModel> zones) {
        this.zones = zones;
    }

    public void setCalibrated(boolean calibrated) {
        this.calibrated = calibrated;
    }

    public String getCp() {
        return cp;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setMainBuildingId(int mainBuildingId) {
        this.mainBuildingId = mainBuildingId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    /**
     * Only id is compared, so two copies of a building with different names or coordinates are
     * still equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!(obj instanceof BuildingModel))
            return false;
        if (obj == this)
            return true;

        BuildingModel rhs = (BuildingModel) obj;
        return (this.getId() == rhs.getId());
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

    public List<BuildingZoneModel> getZones() {

        // An empty list is treated like a missing one. A building with no zones therefore runs the
        // query again on every call.
        if(this.zones == null || this.zones.isEmpty()){
            // The query selects every zone row whose buildingId equals this building's id. The
            // result replaces the field, so later calls reuse it when it is not empty.
            this.zones = SQLite.select()
                    .from(BuildingZoneModel.class)
                    .where(BuildingZoneModelAdapter.buildingIdProperty.eq(this.id))
                    .queryList();
        }

        return zones;
    }

    public boolean isCalibrated() {
        return calibrated;
    }

    /**
     * The output is prefixed "DISK" to mark the stored form. A null name or type is left out
     * together with its separator. For example, id 3, center 1, main 3, name null, type "main",
     * coordinates 1.5 and 2.0, radius 10.0, calibrated false and cp "X" gives "DISK [3, 1, 3,
     * main, 1.5, 2.0, 10.0, false, X]".
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();

        builder.append("DISK [");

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

        builder.append("]");

        String s = builder.toString();
        return s;
    }
}
