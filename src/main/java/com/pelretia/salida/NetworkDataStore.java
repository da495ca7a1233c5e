/*
 * Implements DataStore over the network through NetworkRestClient. Four upload and query methods
 * work. The five storage-side methods (sessions, batches, saving) throw
 * UnsupportedOperationException as soon as they are called, not on subscription. Each working
 * method returns an Observable.create whose blocking request runs inside the subscription, on the
 * subscribing thread. uploadVisit, deleteVisit and calculateZone signal failure through onError
 * and are resubscribed by retry(3). uploadTrackingSession instead loops over three tries itself
 * and completes even when every try fails.
 */
package com.pelretia.salida;

import android.util.Log;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.List;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;

public class NetworkDataStore implements DataStore {
    public final NetworkRestClient apiService;

    public NetworkDataStore(NetworkRestClient apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<TrackingVisit> getAllSessions() {
        throw new UnsupportedOperationException("Not supported on network data store");
    }

    @Override
    public Observable<TrackingSession> getSessionById(int id) {
        throw new UnsupportedOperationException("Not supported on network data store");
    }

    @Override
    public Observable<Void> saveSessionInfo(TrackingVisit session) {
        throw new UnsupportedOperationException("Not supported on network data store");
    }

    @Override
    public Observable<Void> uploadVisit(final long opcode,
                                        final long visitId,
                                        final String gid) {

        Observable<Void> uploadVisit = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    // The long opcode is cast to int, so only its low 32 bits reach the API;
                    // values outside int range arrive changed.
                    Call<JsonObject> call = apiService.getApiService().uploadVisit(apiService.getToken(), (int) opcode, visitId, gid);
                    // An IOException from execute is printed and rethrown to the outer catch, so
                    // it calls onError and triggers retry like other exceptions.
                    try {
                        // The body is read and discarded; Retrofit's execute does not throw for a
                        // non-2xx HTTP status, so such a response also takes the success path
                        // below.
                        call.execute().body();
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }
                    Log.i("SLD-TrackingNet", "Visit uploaded succesfully [" + opcode + "][" + gid + "]");
                    // A null onNext is the only way to emit a Void, and it tells downstream that
                    // the upload succeeded.
                    subscriber.onNext(null);
                } catch (Exception ex) {
                    Log.e("SLD-TrackingNet", "Error uploading visit [" + opcode + "][" + gid + "]", ex);
                    subscriber.onError(ex);
                }
                subscriber.onCompleted();
            }
        });
        // After an error the request is resubscribed up to three more times, so it runs at most
        // four times, and only the last error reaches downstream.
        return uploadVisit.retry(3);
    }

    @Override
    public Observable<Void> uploadTrackingSession(final long visitId,
                                                  final String sessionId,
                                                  final List<TrackingSampleWifiNet> trackingSamples) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // A null list throws NullPointerException here, before any attempt is made.
                if (trackingSamples.size() != 0) {
                    Log.i("SLD-TrackingNet", "Uploading tracking session [" + visitId + "] with " + trackingSamples.size() + " groups of samples");

                    // Three attempts at most; the first success emits once and breaks out. If all
                    // three fail, nothing is emitted and only onCompleted follows, so downstream
                    // detects failure only by the missing item.
                    for (int tries = 0; tries < 3; tries++) {
                        try {
                            apiService.uploadSamplesWithKey(visitId, sessionId, trackingSamples);
                            Log.i("SLD-TrackingNet", "Uploading tracking session [" + visitId + "] with " + trackingSamples.size() + " groups of samples. OK");
                            subscriber.onNext(null);
                            break;
                        } catch (Exception ex) {
                            Log.e("SLD-TrackingNet", "Error uploading tracking session [" + visitId + "] with " + trackingSamples.size() + " samples. Try #" + (tries + 1), ex);
                        }
                    }
                    subscriber.onCompleted();
                    return;
                }

                // No samples: report done without uploading
                Log.i("SLD-TrackingNet", "Tracking session [" + visitId + "] with " + trackingSamples.size() + " samples. Don't upload");
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> saveSession(TrackingSession session) {
        throw new UnsupportedOperationException("Not supported on network data store");
    }

    @Override
    public Observable<SampleBatch> getTrackingBatch(int pageSize) {
        throw new UnsupportedOperationException("Not supported on network data store");
    }

    @Override
    public Observable<String> calculateZone(final long visitId, final List<TrackingSampleWifiNet> samples) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // A null or empty sample list fails with SalidaNotEnoughDataException, and
                // retry(3) also resubscribes on that error, so the check runs four times before
                // the error is passed on.
                if (samples != null && samples.size() != 0) {
                    Log.i("SLD-TrackingNet", "Getting location with " + samples.size() + " samples");

                    try {
                        // The zone id is the string in the response's location field; if that
                        // field is missing, get returns null, the next call throws
                        // NullPointerException, and the catch below reports it.
                        JsonObject resp = apiService.uploadSamples(visitId, samples);
                        // Retrieve zone from network response
                        String zoneId = resp.get("location").getAsString();

                        Log.i("SLD-TrackingNet", "Got zone '" + zoneId + "' with " + samples.size() + " samples");

                        // The comparison ignores case, so nt also fails; this error is retried
                        // like the others, so up to four requests may be made.
                        if (zoneId.equalsIgnoreCase("NT")) {
                            // NT means no zone could be calculated
                            subscriber.onError(new SalidaStateException("Current zone couldn't get calculated"));
                            return;
                        }

                        subscriber.onNext(zoneId);
                        subscriber.onCompleted();

                        return;
                    } catch (Exception ex) {
                        Throwable error = ex;
                        // A dynamic proxy wraps checked exceptions its interface does not declare
                        // in UndeclaredThrowableException; reporting the cause gives subscribers
                        // the real failure.
                        if (ex instanceof UndeclaredThrowableException) {
                            error = ex.getCause();
                        }
                        Log.e("SLD-TrackingNet", "Error getting zone with " + samples.size() + " samples.", error);
                        subscriber.onError(error);
                    }
                } else {
                    subscriber.onError(new SalidaNotEnoughDataException("Not enough location data"));
                }
            }
        }).retry(3);
    }

    @Override
    public Observable<Void> deleteVisit(final long opcode, final long visitId, final String gid) {
        // Same shape as uploadVisit: an IOException is printed and rethrown, exceptions go
        // to onError, and retry(3) resubscribes.
        Observable<Void> deleteVisit = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    // Perform the network request using Retrofit's blocking support
                    // and un-wrap/unbox the result to a plain object
                    Call<JsonObject> call = apiService.getApiService().deleteVisit(apiService.getToken(), (int) opcode, visitId, gid);
                    try {
                        call.execute().body();
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                        throw ioException;
                    }
                    subscriber.onNext(null);
                    Log.i("SLD-TrackingNet", "Visit uploaded succesfully [" + opcode + "][" + gid + "]");
                } catch (Exception e) {
                    Log.e("SLD-TrackingNet", "Error uploading visit [" + opcode + "][" + gid + "]", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
        return deleteVisit.retry(3);
    }
}
