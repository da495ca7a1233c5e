/*
 * Holds the device's current geofence state and persists its name and entry time in
 * SharedPreferences, so the state survives restarts. The constructor restores the stored state, or
 * OUTSIDE with the current time on a first run, and runs its entry and finish hooks. setState
 * swaps states: it calls onReset on the old state and markEntered on a state of a new type, and it
 * calls onFinish for any non-null state. The on* methods map events to transitionTo, which builds
 * the state through SalidaHelpers.newState, applies it and reports its name to the notifier.
 * release returns to OUTSIDE and tears down the shared TrackingManager.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Date;

public class LocationStateMachine
{
    /**
     * Counts and durations given to the machine; this class only stores them in config and reads
     * none of them.
     */
    public static class Thresholds
    {
        public int outsideCount;
        public int insideCount;
        public int timeoutMs;
        public int breakCount;
        public int trackingCount;
        public int limit;
        public int delayMs;
        public int retryCount;
        public int searchCount;
        public int intervalMs;
        public int maxAttempts;
    }

    public final Context context;
    public final SharedPreferences preferences;
    public final InOutWifiWrapper wifiWrapper;
    public final TrackingManager trackingManager;
    public final BuildingStateStore scanner;
    public final SessionPreferences stateStore;

    public final GoogleLocationManager notifier;
    public final Thresholds config;
    public final DeviceState deviceState;
    public LocationStateBase currentState;

    public LocationStateMachine(final Context ctx,
                                final SharedPreferences prefs,
                                final InOutWifiWrapper handler,
                                final TrackingManager trackingManager,
                                final BuildingStateStore scannerService,
                                final SessionPreferences apsStorage,
                                final GoogleLocationManager googleLocationManager,
                                final DeviceState deviceState,
                                final Thresholds thresholds)
    {
        // Every collaborator is required, so a partly wired machine is never built.
        if (ctx == null || prefs == null || handler == null || trackingManager == null
                || scannerService == null || apsStorage == null || googleLocationManager == null
                || thresholds == null || deviceState == null) {
            throw new IllegalArgumentException("Params can not be null");
        }
        context = ctx;
        preferences = prefs;
        wifiWrapper = handler;
        this.trackingManager = trackingManager;
        scanner = scannerService;
        stateStore = apsStorage;
        notifier = googleLocationManager;
        config = thresholds;
        this.deviceState = deviceState;
        // Defaults to OUTSIDE on first run; a stored name that is not a GeofenceState constant
        // makes valueOf throw.
        final String initialState = preferences.getString("previous_location_state",
                GeofenceState.OUTSIDE.name());
        Log.i("SLD-LocationStateMachn", "Initialized StateMachine to state "
                + GeofenceState.valueOf(initialState).toString());
        Log.w("SLD", "Init STM");
        // The value -1 marks a missing date; it is replaced by the current time and stored, so
        // later restarts reuse the same entry time.
        long stateTimestampMillis = preferences.getLong("previous_location_state_date", -1);
        if (stateTimestampMillis == -1) {
            stateTimestampMillis = System.currentTimeMillis();
            preferences.edit().putLong("previous_location_state_date",
                    stateTimestampMillis).apply();
        }
        currentState = SalidaHelpers.newState(GeofenceState.valueOf(initialState),
                this,
                new Date(stateTimestampMillis));
        // The restored state gets the same markEntered and onFinish calls that setState gives a
        // newly entered one.
        currentState.markEntered();
        currentState.onFinish();
    }

    /**
     *
     * @param newState The new {@link LocationStateBase}
     */
    public void setState(final LocationStateBase newState) {
        if (newState == null) {
            return;
        }
        // With the same type, the existing object is kept and newState is dropped; neither
        // onReset, markEntered nor the stored date change, and only onFinish runs again.
        if (currentState != null && currentState.getStateType() == newState.getStateType()) {
            Log.i("SLD-LocationStateMachn", "Updated state " + newState.getStateType().name());
        } else {
            String oldName = null;
            if (currentState != null) {
                // The outgoing state resets before it is replaced.
                currentState.onReset();
                oldName = currentState.getStateType().name();
            }
            Log.i("SLD-LocationStateMachn", "Changed state" +
                    (oldName != null ? " from " + oldName : "") + " to " + newState.getStateType().name());
            currentState = newState;
            currentState.markEntered();
            // The name and time stored here are what the constructor reads back on the next start.
            preferences.edit().
                    putString("previous_location_state", newState.getStateType().name()).
                    putLong("previous_location_state_date", System.currentTimeMillis()).apply();
        }
        // Runs on the kept object when the type was unchanged, otherwise on the newly entered
        // state.
        currentState.onFinish();
    }

    public void release()
    {
        final GeofenceState stateType = GeofenceState.OUTSIDE;
        Log.w("SLD", stateType.name());
        // Forcing OUTSIDE also persists it, so the next construction starts outside; unlike
        // transitionTo, release does not call the notifier.
        setState(SalidaHelpers.newState(stateType, this, null));
        String trackingKill;
        // Stops tracking, then clears the singleton's fields and the static reference; a second
        // release finds it null and only logs.
        if (TrackingManager.instance != null) {
            TrackingManager.instance.stopTracking();
            final TrackingManager manager = TrackingManager.instance;
            manager.preferences = null;
            manager.context = null;
            manager.tracking = false;
            TrackingManager.instance = null;
            trackingKill = "Released";
        } else {
            trackingKill = "Already released";
        }
        Log.i("SLD-TrackingMgr", trackingKill);
    }

    public void transitionTo(final GeofenceState nextStateType)
    {
        if (nextStateType == null) {
            return;
        }

        Log.w("SLD", nextStateType.name());
        setState(SalidaHelpers.newState(nextStateType, this, null));
        // After a same-type transition, currentState is the older object of that type, so the
        // reported name still equals nextStateType.
        notifier.onLocationStateReceived(currentState.getStateType().name());
    }

    public void onAround()
    {
        // Both the last and current building are cleared before entering AROUND.
        scanner.clearLastBuilding();
        scanner.clearCurrentBuilding();
        transitionTo(GeofenceState.AROUND);
    }

    public void onBreak()
    {
        transitionTo(GeofenceState.BREAK);
    }

    public void onOutside()
    {
        transitionTo(GeofenceState.OUTSIDE);
    }

    public void onTrackingForeground()
    {
        transitionTo(GeofenceState.TRACKING_FOREGROUND);
    }

    public void onTracking()
    {
        transitionTo(GeofenceState.TRACKING);
    }
}
