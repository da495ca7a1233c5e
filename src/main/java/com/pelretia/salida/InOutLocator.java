/*
 * Loads each candidate building's in/out classifier and classifies the current scan with every one
 * that loaded. It keeps the building whose indoor verdict has the highest confidence. If any
 * classifier gave a verdict, the result, possibly null, goes to the tracker. If none did, the
 * decision passes to the Google location check.
 */
package com.pelretia.salida;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * In/out by Wi-Fi ("Locum"): each nearby building's classifier judges the scan, and the building
 * judged indoor with the highest confidence is the one the user is in.
 */
public class InOutLocator {
    public static InOutLocator instance;

    public Context context;

    /** Receives the building found; {@link LocationUpdate} is the one there is. */
    public interface InOutCallback {
    }

    public InOutLocator(Context context) {
        this.context = context;
    }

    public void pickStrongestIndoorZone(List<ScanResult> scanResults, List<BuildingModel> buildings, InOutCallback callback) {
        // The callback must be a LocationUpdate; any other type throws ClassCastException here.
        LocationUpdate update = (LocationUpdate) callback;
        List<Long> ids = new ArrayList<>(buildings.size());
        for (BuildingModel building : buildings) {
            ids.add(building.getId());
        }
        // Each scan result becomes a BSSID and signal-level pair, the input the classifiers take.
        List<RankedItem> wifis = new ArrayList<>(scanResults.size());
        for (ScanResult result : scanResults) {
            wifis.add(new RankedItem(result.BSSID, result.level));
        }
        // Blocks the calling thread until the models load; a load that emits nothing gives an
        // empty list.
        List<AccessPointStore> models = new LoadInOutModelsUseCase(new StoreHolder(context), ids)
                .createObservable().toBlocking().firstOrDefault(new ArrayList<AccessPointStore>());
        BuildingModel strongest = null;
        double strongestValue = 0;
        boolean judged = false;
        for (AccessPointStore model : models) {
            // A building whose model did not load is skipped and does not count as judged.
            if (!model.loaded) {
                continue;
            }
            try {
                NamedValue result = model.apModel.classify(wifis);
                // Set before the label test, so an outdoor verdict still counts as a judgement.
                judged = true;
                Log.i("SLD-InOutLocum", "[" + model.id + "] " + result.name + " " + result.value);
                // The test is strictly greater than, starting from 0. With indoor confidences 0.6
                // and 0.8 the second wins, a tie keeps the first, and a confidence of 0 never
                // wins.
                if (model.apModel.indoorLabel.equals(result.name) && result.value > strongestValue) {
                    strongestValue = result.value;
                    // ids and buildings share the same order, so the model's index in ids finds
                    // its building.
                    strongest = buildings.get(ids.indexOf(model.id));
                }
            } catch (Exception e) {
                // A failing classifier is logged and skipped; the others still run.
                Log.e("SLD-InOutLocum", "[" + model.id + "] Error classifying", e);
            }
        }
        if (judged) {
            // Reached even when no building was judged indoor, in which case the tracker receives
            // null.
            update.tracker.notifyResult(strongest, update.state);
        } else {
            update.tracker.checkWithGoogle(update.location, buildings, update.state);
        }
    }
}
