/*
 * Provides the shared behaviour of the states in a location state machine. Each state holds the
 * LocationStateMachine and reaches its tracking manager, scanner, wifi wrapper, config and
 * SessionPreferences through it. It hands transitions back by calling machine methods such as
 * onOutside. Subclasses must supply the entry, in-session and state-type callbacks, while the
 * other callbacks default to logging or doing nothing. The timestamp accessors keep a
 * SessionPreferences field and a stored preference in step. processScanResults saves each wifi
 * scan into the open tracking session before passing the results on for building detection.
 */
package com.pelretia.salida;

import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AppUtils;

public abstract class LocationStateBase {
    public LocationStateMachine stateContext;
    /**
     * Set once by markEntered and shown by toString; it stays null until the state is first marked
     * entered.
     */
    public Date entryTime;

    public abstract void onEnterLocal();
    public abstract void onInSession();
    public abstract GeofenceState getStateType();

    public void onReset() {}
    public void onFinish() {}
    public void onEnterGoogle() {logTransition("inGoogle");}
    public void onOutGoogle() {
        logTransition("outGoogle");
        // Leaving the wider area is handed straight to the machine's onOutside, whichever state
        // this is.
        stateContext.onOutside();
    }
    public void onEnterLocalNewBuilding() {
        logTransition("inLocalNewBuilding");
    }
    public void onExitLocal() {
        logTransition("outLocal");
    }

    public void markEntered() {
        // Only the first call stamps the time, so later calls keep the original entry moment.
        if (entryTime == null) {
            entryTime = new Date();
        }
    }

    public LocationStateBase(LocationStateMachine stateMachine) {
        this.stateContext = stateMachine;
    }

    public void startTracking() {
        LocationStateMachine stateMachine = stateContext;
        // An active tracker already has a building and a session, so there is nothing to start and
        // listeners are not notified twice.
        if (stateMachine.trackingManager.isActive()) return;
        BuildingModel zBuilding = stateMachine.scanner.getCurrentBuilding();
        if (zBuilding == null) {
            Log.e("SLD-LocationStateMachn",
                    "Current building is null! Should not happen!");
        } else {
            TrackingManager trackingManager = stateMachine.trackingManager;
            if (!trackingManager.tracking) {
                Log.i("SLD-TrackingMgr",
                        "Initialized tracking in building: " + zBuilding);
                // Listeners hear about the building before the session opens. The building is
                // stored before getOrOpenSession, which returns null for a null building, and
                // tracking is set last, so isActive turns true only once the session exists.
                InOutListenerManager.getInstance().notifyIn(trackingManager.context, zBuilding);
                trackingManager.currentBuilding = zBuilding;
                trackingManager.currentSession = trackingManager.getOrOpenSession(zBuilding);
                trackingManager.tracking = true;
            }
        }
    }

    @Override
    public String toString() {
        // Yields for example NEAR - followed by the entry date, or NEAR - null before markEntered
        // has run.
        return new StringBuilder(getStateType().name())
                .append(" - ").append(entryTime).toString();
    }

    public boolean isTrackingInForeground() {
        boolean isForeground = stateContext.deviceState.isUserInApp(stateContext.context);
        InOutWifiWrapper wifiWrapper = stateContext.wifiWrapper;
        // A stored user preference overrides the actual wifi state
        SharedPreferences wifiPreferences = SalidaHelpers.preferences(wifiWrapper.context);
        // A stored wifi_enabled value takes precedence over the real radio state, and the wrapper
        // is asked only when the key is absent; foreground tracking needs both the user in the app
        // and wifi on, and either one false gives background.
        boolean isWifiOn = wifiPreferences.contains("wifi_enabled")
                ? wifiPreferences.getBoolean("wifi_enabled", true)
                : wifiWrapper.isWifiEnabled();
        if (isForeground && isWifiOn) {
            Log.i("SLD-LocationStateMachn", "Tracking must be in foreground");
            return true;
        }
        Log.i("SLD-LocationStateMachn", "Tracking must be in background");
        return false;
    }

    public long getTrackingFirstNewbuildingTime() {
        SessionPreferences store = stateContext.stateStore;
        // Zero marks a field not yet loaded, so the first read pulls the stored value, and
        // Long.MIN_VALUE stands for no time recorded; a stored value of zero would be reloaded on
        // every call.
        if (store.trackingFirstNewbuildingTime == 0L) {
            store.trackingFirstNewbuildingTime = store.preferences.getLong("tracking_first_newbuilding_time", Long.MIN_VALUE);
        }
        return store.trackingFirstNewbuildingTime;
    }
    public long getTrackingFirstOutTime() {
        SessionPreferences store = stateContext.stateStore;
        if (store.trackingFirstOutTime == 0L) {
            store.trackingFirstOutTime = store.preferences.getLong("tracking_first_out_time", Long.MIN_VALUE);
        }
        return store.trackingFirstOutTime;
    }
    public void setNearFirstInTime(long time) {
        SessionPreferences store = stateContext.stateStore;
        // Writes only on change, which keeps the in-memory field and the stored preference equal
        // without writing again for a repeated value.
        if (store.nearFirstInTime != time) {
            store.nearFirstInTime = time;
            AppUtils.putLongPref(store.preferences, "near_first_in_time", time);
        }
    }
    public void setNearFirstOutTime(long time) {
        SessionPreferences store = stateContext.stateStore;
        if (store.nearFirstOutTime != time) {
            store.nearFirstOutTime = time;
            AppUtils.putLongPref(store.preferences, "near_first_out_time", time);
        }
    }
    public void setAroundFirstOutTime(long time) {
        SessionPreferences store = stateContext.stateStore;
        if (store.aroundFirstOutTime != time) {
            store.aroundFirstOutTime = time;
            AppUtils.putLongPref(store.preferences, "around_first_out_time", time);
        }
    }
    public void setTrackingFirstNewbuildingTime(long time) {
        SessionPreferences store = stateContext.stateStore;
        if (store.trackingFirstNewbuildingTime != time) {
            store.trackingFirstNewbuildingTime = time;
            AppUtils.putLongPref(store.preferences, "tracking_first_newbuilding_time", time);
        }
    }
    public void setTrackingFirstOutTime(long time) {
        SessionPreferences store = stateContext.stateStore;
        if (store.trackingFirstOutTime != time) {
            store.trackingFirstOutTime = time;
            AppUtils.putLongPref(store.preferences, "tracking_first_out_time", time);
        }
    }
    public void reportEvent(String status) {stateContext.wifiWrapper.reportState(status);}
    public void logTransition(String transition) {
        // Logs the machine's current state rather than this object, so the message names the
        // active state even when called through another one.
        Log.i("SLD-LocationStateMachn", stateContext.currentState.getStateType().toString() + ": executed transition " + transition);
    }

    public void processScanResults() {
        TrackingManager trackingManager = stateContext.trackingManager;
        // Without active tracking, no samples are added and the open session, if any, is closed;
        // finishSession returns early when no session is marked open.
        if (!trackingManager.isActive()) {
            Log.w("SLD-TrackingMgr",
                    "Tracking Manager is not initialized. Should not happen! However, close current session to avoid this situation");
            trackingManager.finishSession(trackingManager.context, trackingManager.preferences);
        } else {
            if (trackingManager.currentSession == null) {
                // isActive guarantees a building here, so getOrOpenSession returns a session
                // rather than null.
                trackingManager.currentSession = trackingManager.getOrOpenSession(trackingManager.currentBuilding);
            }
            TrackingSession session = trackingManager.currentSession;
            Log.i("SLD-TrackingMgr", "Processing results");
            List results = InOutWifiWrapper.getInstance(trackingManager.context).getScanResults();
            long currentTimeMillis = System.currentTimeMillis();
            // A null list is replaced by an empty one so the count log and building detection
            // still run; only a non-empty scan moves lastSamplesTimestamp.
            if (results == null) {
                results = new ArrayList<>();
            } else if (results.size() != 0) {
                session.lastSamplesTimestamp = currentTimeMillis;
                Log.i("SLD-TrackingMgr", "Setting to session lastSamplesTimestamp to now");
            }
            Log.i("SLD-TrackingMgr", results.size() + " results in tracking");
            for (int i = 0; i < results.size(); i++) {
                Log.d("SLD-TrackingMgr", "Saving scan result with index: " + i);
                ScanResult result = (ScanResult) results.get(i);
                // BSSIDs are lower-cased with a fixed locale so the same access point is stored
                // the same way in every device language; all samples of one scan share one
                // timestamp.
                String bssid = result.BSSID.toLowerCase(Locale.US);
                TrackingSampleWifiModel sample = new TrackingSampleWifiModel();
                sample.bssid = bssid;
                sample.rssi = result.level;
                sample.date = new Date(currentTimeMillis);
                sample.session = session;
                sample.save();
                Log.d("SLD-TrackingMgr", "Scan result with index: " + i + " saved succesfully");
            }
            Log.i("SLD-TrackingMgr", "Results saved succesfully");
            // The visit upload is started before the results are handed to the in/out detection.
            trackingManager.sendVisits(false);
            // Detection receives the same results list, with a TrackerBuildingListener bound to
            // this tracking manager.
            LocationTracker.getInstance(trackingManager.context)
                    .detectActiveBuildings(null, results, new TrackerBuildingListener(trackingManager));
        }
    }
}
