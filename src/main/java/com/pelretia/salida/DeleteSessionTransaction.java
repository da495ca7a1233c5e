/*
 * Deletes a tracking session's Wi-Fi sample rows and then its session row, inside one DBFlow
 * transaction, using the database wrapper it is given. With offset -1 the samples and the session
 * go at once. Otherwise the samples are deleted first, and the session row is removed only if a
 * recount finds none left.
 */
package com.pelretia.salida;

import android.util.Log;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import unnamed.AppUtils;

public final class DeleteSessionTransaction implements ITransaction {
    public final TrackingSession session;

    public DeleteSessionTransaction(TrackingSession trackingSession) {
        this.session = trackingSession;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        // On this path the session row is deleted right after its samples, without counting them.
        if (this.session.offset == -1) {
            SQLite.delete().from(TrackingSampleWifiModel.class).where(TrackingSampleWifiModelAdapter.trackingSessionIdProperty.eq(Long.valueOf(this.session.sessionId))).execute(databaseWrapper);
            this.session.delete(databaseWrapper);
            Log.i("SLD-TrackingQuery", "Deleted session and samples");
            return;
        }
        // The subquery picks this session's sample ids oldest first, capped at Integer.MAX_VALUE
        // rows, so it takes all of them.
        SQLite.delete().from(TrackingSampleWifiModel.class).where(TrackingSampleWifiModelAdapter.idProperty.in(SQLite.select(TrackingSampleWifiModelAdapter.idProperty).from(TrackingSampleWifiModel.class).where(TrackingSampleWifiModelAdapter.trackingSessionIdProperty.eq(Long.valueOf(this.session.sessionId))).orderBy(TrackingSampleWifiModelAdapter.dateProperty, true).limit(Integer.MAX_VALUE))).execute(databaseWrapper);
        Log.i("SLD-TrackingQuery", "Deleted " + Integer.MAX_VALUE + " samples");
        long countSamples = this.session.countSamples(databaseWrapper);
        Log.i("SLD-TrackingQuery", AppUtils.newBuilder("Pending sessions for session [").append(this.session.sessionId).append("]: ").append(countSamples).toString());
        // A count of zero is the only case that deletes the session here; any other count leaves
        // the row in place.
        if (countSamples == 0) {
            TrackingSession trackingSession = this.session;
            // The id is captured before delete and then used in the log line.
            long j = trackingSession.sessionId;
            trackingSession.delete(databaseWrapper);
            Log.i("SLD-TrackingQuery", "Deleted session [" + j + "]");
        }
    }
}
