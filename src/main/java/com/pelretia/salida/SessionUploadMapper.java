/*
 * For each saved sample batch, groups the samples by second with SampleGrouper and asks the data
 * store for the zone, passing the batch timestamp as the visit id argument.
 */
package com.pelretia.salida;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SessionUploadMapper implements Func1<DataStore.SampleBatch, Observable<String>> {
    public final DataStore dataStore;

    public SessionUploadMapper(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public Observable<String> call(DataStore.SampleBatch saveGps) {
        SampleGrouper grouper = new SampleGrouper();
        List<TrackingSampleWifiNet> groupedSamples = grouper.groupSamples(saveGps.samples);
        return dataStore.calculateZone(saveGps.timestamp, groupedSamples);
    }
}
