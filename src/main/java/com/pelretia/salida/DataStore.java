package com.pelretia.salida;

import java.util.List;

import rx.Observable;

/**
 * Interface to handle network/persistence data
 */
public interface DataStore {
    /**
     * Gets all tracking sessions
     *
     * @return Observable that emits all tracking data from all sessions
     */
    Observable<TrackingVisit> getAllSessions();

    /**
     * Looks up a single session by id. NetworkDataStore does not support this.
     */
    Observable<TrackingSession> getSessionById(int sessionId);

    /**
     * Uploads all samples from a specific tracking session
     * @param visitId visit id
     * @param sessionId session id
     * @param trackingSamples All tracking samples from an ongoing session
     */
    Observable<Void> uploadTrackingSession(long visitId,
                                           String sessionId,
                                           List<TrackingSampleWifiNet> trackingSamples);

    /**
     * Calculates the current zone from the given samples
     * @param visitId visit id
     * @param samples  all saved samples
     */
    Observable<String> calculateZone(long visitId, final List<TrackingSampleWifiNet> samples);

    /**
     * Persists session data
     */
    Observable<Void> saveSession(TrackingSession sessionSample);

    /**
     * Saves session data
     */
    Observable<Void> saveSessionInfo(TrackingVisit visit);

    /**
     * Uploads a session data
     * @param opcode        operation id
     * @param visitId       visit id
     * @param gid        session id
     */
    Observable<Void> uploadVisit(long opcode, long visitId, String gid);

    /**
     * batchSize is the requested page size. NetworkDataStore does not support this.
     */
    Observable<SampleBatch> getTrackingBatch(int batchSize);

    /**
     * Sends visit data through the second visit endpoint
     * @param opcode        operation id
     * @param visitId       visit id
     * @param gid           session id
     */
    Observable<Void> deleteVisit(long opcode, long visitId, String gid);

    /**
     * Batch of saved samples
     */
    class SampleBatch {
        /**
         * Raw saved samples. SampleGrouper returns null for a null list.
         */
        public List<TrackingSampleWifiModel> samples;
        /**
         * SessionUploadMapper passes this value as the visitId argument of calculateZone.
         */
        public long timestamp;
    }
}
