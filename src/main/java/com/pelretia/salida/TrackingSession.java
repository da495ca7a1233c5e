/*
 * DBFlow row for one tracking session, holding its building, time span and a lazily loaded list of
 * Wi-Fi samples. getSamples queries the samples by sessionId once and caches the list, while
 * countSamples asks the database on every call. clone gives a shallow copy that shares the
 * building and samples list with the original.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Date;
import java.util.List;

/**
 * A stay in one building, from its start to its end (null while open), with the Wi-Fi samples
 * taken in it; the label is the id the server knows it by.
 */
public class TrackingSession extends BaseModel implements Cloneable {
    public long sessionId;
    public Date start;
    public Date end;
    public String label;
    public BuildingModel building;
    public List<TrackingSampleWifiModel> samples;
    /** Upload slice: -1 uploads and deletes the whole session at once. */
    public int offset = -1;
    public long lastSamplesTimestamp;

    public long getBuildingId() {
        // A session without a building reports 0 as its building id.
        return building != null ? building.getId() : 0;
    }

    public List<TrackingSampleWifiModel> getSamples() {
        // The cached list is never refreshed: samples saved after the first call are not seen
        // until samples is set back to null.
        if (samples == null) {
            samples = SQLite.select()
                    .from(TrackingSampleWifiModel.class)
                    .where(TrackingSampleWifiModelAdapter.trackingSessionIdProperty.eq(sessionId))
                    .orderBy(TrackingSampleWifiModelAdapter.dateProperty, true)
                    .queryList();
        }
        return samples;
    }

    /** The samples stored for this session; a null wrapper uses the database's own. */
    public long countSamples(DatabaseWrapper wrapper) {
        // Without a wrapper the count runs on the database's default connection; passing a wrapper
        // lets the count run inside a transaction that is already open.
        if (wrapper == null) {
            return SQLite.selectCountOf().from(TrackingSampleWifiModel.class)
                    .where(TrackingSampleWifiModelAdapter.trackingSessionIdProperty.eq(sessionId)).count();
        }
        return SQLite.selectCountOf().from(TrackingSampleWifiModel.class)
                .where(TrackingSampleWifiModelAdapter.trackingSessionIdProperty.eq(sessionId)).count(wrapper);
    }

    @Override
    public TrackingSession clone() {
        try {
            return (TrackingSession) super.clone();
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so super.clone cannot throw here, and reaching this
            // catch is treated as an assertion failure.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "TrackingSession [" + sessionId + "][" + label + "][Building: " + getBuildingId() + "] " + start + " - " + end;
    }
}
