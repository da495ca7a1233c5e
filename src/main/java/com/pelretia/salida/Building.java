package com.pelretia.salida;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A serializable building built from a stored BuildingModel. The building type is reduced to an
 * isMain flag, and each zone model is converted into a Zone. The same fields are also mapped to
 * JSON keys for Gson.
 */
public class Building implements Serializable {

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("zones")
    public List<Zone> zones;

    @SerializedName("is_main")
    public boolean isMain;


    public Building (BuildingModel model){
        this.id = model.getId();
        this.name = model.getName();
        // type must be non-null. Only the exact value "main" sets isMain.
        this.isMain = model.getType().equals("main");
        // getZones on the model queries the zones table whenever its list is null or empty. zones
        // here stays null only if that call returns null.
        if(model.getZones() != null){
            this.zones = new ArrayList<>(model.getZones().size());
            for(BuildingZoneModel zoneModel : model.getZones()){
                Zone zone = new Zone(zoneModel);
                this.zones.add(zone);
            }
        }
    }

    public long getId (){
        return this.id;
    }

    public String getName (){
        return this.name;
    }

    public List<Zone> getZones (){
        return this.zones;
    }

    public boolean isMain (){
        return this.isMain;
    }

    @Override
    public String toString() {
        // This assumes zones is non-null, which holds only when the model supplied a zone list.
        return this.name + " [" + this.id + "] - isMain: " + this.isMain + ". Nº zones: " + this.zones.size();
    }
}
