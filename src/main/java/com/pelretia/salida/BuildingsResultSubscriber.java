/*
 * Ends the inside log chain. It receives the session's recent sample batch, or the error that
 * explains why there is none, and turns either one into the last field of a single tab-separated
 * line. The other fields come from the LocationResultSubscriber parent and its owning
 * InsideLogSaver, plus the location and building lists given at construction. The finished line
 * goes to the parent's subscriber, which is then completed.
 */
package com.pelretia.salida;

import android.location.Location;

import java.util.List;

/**
 * Writes the inside log entry: the device's state gathered by {@link InsideLogSaver}, the
 * location and buildings around it, and the open session's recent samples (or why there are
 * none), and hands it on to be saved.
 */
public class BuildingsResultSubscriber extends BaseSubscriber<DataStore.SampleBatch> {
    public final LocationResultSubscriber parent;
    public final Location location;
    public final List<BuildingModel> buildings;
    public final List<BuildingModel> activeBuildings;

    public BuildingsResultSubscriber(LocationResultSubscriber parent, Location location,
                                     List<BuildingModel> buildings, List<BuildingModel> activeBuildings) {
        this.parent = parent;
        this.location = location;
        this.buildings = buildings;
        this.activeBuildings = activeBuildings;
    }

    @Override
    public void onNext(DataStore.SampleBatch batch) {
        // Each sample becomes its time in ms, BSSID and RSSI, separated by spaces and ending in a
        // semicolon. For example, two samples give "1000 aa -60;2000 bb -72;". An empty batch
        // leaves the field blank after "Samples: ".
        StringBuilder samples = new StringBuilder();
        for (TrackingSampleWifiModel sample : batch.samples) {
            samples.append(sample.date.getTime()).append(' ').append(sample.bssid).append(' ').append(sample.rssi).append(';');
        }
        write("Samples: " + samples);
    }

    @Override
    public void onError(Throwable e) {
        // The error's message is written where the samples would be, so a failed load still yields
        // a log entry.
        write("Samples: " + e.getMessage());
    }

    /**
     * Labels and values are paired as written; each field ends in a tab, and the samples come
     * last.
     */
    public final void write(String samples) {
        InsideLogSaver owner = parent.outer.owner;
        StringBuilder log = new StringBuilder(InsideLogSaver.buildLogHeader(owner))
                .append("UserAgent: ").append(parent.key).append('\t')
                .append("AirplaneMode: ").append(parent.useLocum).append('\t')
                .append("Providers: ").append(parent.locations).append('\t')
                .append("Accuracy: ").append(parent.accuracy).append('\t')
                .append("LocumSupported: ").append(parent.uploadBuildings).append('\t')
                .append("GoogleSupported: ").append(parent.saveTransitions).append('\t')
                .append("State: ").append(parent.state).append('\t')
                .append("Models: ").append(parent.buildings).append('\t')
                .append("Manual: ").append(owner.insideEnabled).append('\t')
                .append("Location: ").append(location).append('\t')
                .append("Buildings: ").append(owner.formatBuildingModels(buildings)).append('\t')
                .append("Active: ").append(owner.formatBuildingModels(activeBuildings)).append('\t')
                .append(samples);
        // One line is emitted and then the parent's subscriber is completed at once. Because
        // onCompleted here is empty, a batch source that completes without emitting writes
        // nothing.
        parent.subscriber.onNext(log);
        parent.subscriber.onCompleted();
    }
}
