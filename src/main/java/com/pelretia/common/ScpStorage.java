/*
 * Persists SCP data, module entries and the list of initialized services in one SharedPreferences,
 * using Gson for the JSON. The save methods compare against the stored copy, report whether it
 * changed and write in either case. One shared instance is kept in the static field, which
 * ZenrezoCore sets up.
 */
package com.pelretia.common;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class ScpStorage {
    public static ScpStorage instance;
    public SharedPreferences prefs;
    public Gson gson;

    // SCP Data
    public EntitySCP getScpData() {
        // Returns null when nothing has been saved yet; ApiHeaders falls back to a default name in
        // that case.
        String json = prefs.getString("SCP_DATA_REMOTE", null);
        if(json != null){
            return gson.fromJson(json, EntitySCP.class);
        }
        else{
            return null;
        }
    }

    // Modulos inicializados
    public void addInitializedService(String name, String version){
        // Entries are name:::version joined by commas. With a:::1 stored, calling with (b, 2)
        // gives a:::1,b:::2, and calling with (a, 1) again leaves the list unchanged. A new
        // version of an existing name is added as a separate entry.
        String key = name+":::"+version;
        // Obtiene servicios inicializados (nombre+:::+version separado por , )
        String initializedServices = prefs.getString("initialized_services", "");
        if(!initializedServices.isEmpty() ) {
            List<String> initializedServicesList = Arrays.asList(initializedServices.split(","));
            if (!initializedServicesList.contains(key)) {
                key = initializedServices + "," + key;
            } else {
                key = initializedServices;
            }
        }
        // commit writes synchronously, unlike the apply used by the save methods.
        prefs.edit().putString("initialized_services", key).commit();
    }

    public ScpStorage(SharedPreferences prefs, Gson gson){
        this.prefs = prefs;
        this.gson = gson;
    }

    public boolean saveModule(EntityModule module) {
        boolean changed = true;

        // Compara
        EntityModule oldModule = null;
        // The module name is the preference key, so it shares the key space with the other entries
        // in these preferences.
        String json = prefs.getString(module.getName() , null);
        if(json != null){
            oldModule = gson.fromJson(json, EntityModule.class);
            // Relies on EntityModule.equals; true is also returned when no stored copy existed.
            changed = !oldModule.equals(module);
        }

        // Guarda
        json = gson.toJson(module, EntityModule.class);
        prefs.edit().putString(module.getName(), json).apply();

        return changed;
    }

    public boolean saveScp(EntitySCP scpData){
        boolean changed = true;
        // Compara
        EntitySCP oldSCPData = null;
        String json = prefs.getString("SCP_DATA_REMOTE", null);
        if(json != null){
            oldSCPData = gson.fromJson(json, EntitySCP.class);
            // Same compare-then-overwrite rule as saveModule, under a fixed key.
            changed = !oldSCPData.equals(scpData);
        }
        // Guarda
        json = gson.toJson(scpData, EntitySCP.class);
        prefs.edit().putString("SCP_DATA_REMOTE", json).apply();
        return changed;
    }
}
