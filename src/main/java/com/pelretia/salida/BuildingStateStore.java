/*
 * Remembers two buildings, the current one and the last one, each kept in memory and persisted as
 * Gson JSON in shared preferences. Getters return the in-memory copy when present, else they
 * restore it from preferences and keep it in memory. Setters write only when the model differs by
 * equals. Clear methods reset both memory and preferences, so the next get returns null.
 */
package com.pelretia.salida;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import unnamed.AppUtils;

public class BuildingStateStore {
    public static BuildingStateStore instance;
    public SharedPreferences preferences;

    public BuildingStateStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }


    public BuildingModel currentBuilding;
    public BuildingModel lastBuilding;

    /**
     * Returns null when nothing is in memory and no JSON is saved under the key.
     */
    public BuildingModel getCurrentBuilding() {
        Log.d("SLD-LocationStateMachnB", "Requested current building");
        if (currentBuilding != null) {
            Log.d("SLD-LocationStateMachnB",
                    AppUtils.newBuilder("Returning current building from memory ")
                            .append(currentBuilding).toString());
            return currentBuilding;
        }
        // Restore preferences
        String uncomprMatrix = preferences.getString("current_building_id_in_saved", null);
        if (uncomprMatrix == null) {
            return null;
        }
        Gson gson = new Gson();

        currentBuilding = gson.fromJson(uncomprMatrix, BuildingModel.class);

        Log.d("SLD-LocationStateMachnB", "Getting current building in: " + currentBuilding);
        return currentBuilding;
    }

    public void setCurrentBuilding(BuildingModel model) {
        Log.d("SLD-LocationStateMachnB", "Requested save current building in: " + model);

        // Skips the write when an equal model is already held, so repeated sets of the same
        // building cost nothing. Equality depends on BuildingModel.equals.
        if (this.currentBuilding == null || !this.currentBuilding.equals(model)) {
            Log.d("SLD-LocationStateMachnB", "Saving current building in: " + model);
            this.currentBuilding = model;
            Gson gson = new Gson();
            String uncomprMatrix = gson.toJson(model);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("current_building_id_in_saved", uncomprMatrix);
            // apply() writes in the background. The field above is already updated, so reads in
            // this process see the new value at once.
            editor.apply();
        }
    }

    /**
     * Same memory-then-preferences lookup as getCurrentBuilding, under the
     * "last_building_id_in_saved" key.
     */
    public BuildingModel getLastBuilding() {
        Log.d("SLD-LocationStateMachnB", "Requested last building");
        if (lastBuilding != null) {
            Log.d("SLD-LocationStateMachnB",
                    AppUtils.newBuilder("Returning last building from memory ")
                            .append(lastBuilding).toString());
            return lastBuilding;
        }
        // Restore preferences
        String uncomprMatrix = preferences.getString("last_building_id_in_saved", null);
        if (uncomprMatrix == null) {
            return null;
        }
        Gson gson = new Gson();

        lastBuilding = gson.fromJson(uncomprMatrix, BuildingModel.class);

        Log.d("SLD-LocationStateMachnB", "Getting last building in: " + lastBuilding);
        return lastBuilding;
    }

    public void setLastBuilding(BuildingModel model) {
        Log.d("SLD-LocationStateMachnB", "Requested save last building in: " + model);

        // Same change check as setCurrentBuilding: an equal model triggers no write.
        if (this.lastBuilding == null || !this.lastBuilding.equals(model)) {
            Log.d("SLD-LocationStateMachnB", "Saving last building in: " + model);
            this.lastBuilding = model;
            Gson gson = new Gson();
            String serial = gson.toJson(model);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("last_building_id_in_saved", serial);
            editor.apply();
        }
    }

    /**
     * Both the field and the stored key must be cleared. Otherwise the getter would restore the
     * old building from preferences.
     */
    public void clearCurrentBuilding() {
        Log.d("SLD-LocationStateMachnB", "Requested remove current building in");

        this.currentBuilding = null;
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("current_building_id_in_saved");
        editor.apply();

        Log.d("SLD-LocationStateMachnB", "Removed current building in");
    }

    public void clearLastBuilding() {
        Log.d("SLD-LocationStateMachnB", "Requested remove last building in");

        this.lastBuilding = null;
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("last_building_id_in_saved");
        editor.apply();

        Log.d("SLD-LocationStateMachnB", "Removed last building in");
    }
}
