/*
 * Background tracking state of the location state machine. onReset reports the state name.
 * onInSession logs the event and processes scan results. onFinish hands over to foreground
 * tracking when the app is in front. markEntered starts tracking and schedules repeating Wi-Fi
 * scans tagged with the state name.
 */
package com.pelretia.salida;

/**
 * TRACKING: inside a building with the app in the background. Like foreground tracking, but it
 * moves there when the app comes to the front, and scans at the Wi-Fi throttle interval.
 */
public class TrackingState extends ForegroundStrategy {
    public TrackingState(LocationStateMachine stateContext) {
        super(stateContext);
    }

    @Override
    public void onReset() {
        reportEvent(GeofenceState.TRACKING.name());
    }

    @Override
    public void onInSession() {
        logTransition("inSession");
        processScanResults();
    }

    @Override
    public void onFinish() {
        if (isTrackingInForeground()) {
            stateContext.onTrackingForeground();
        }
    }

    @Override
    public void markEntered() {
        // entryTime is set only on the first entry, so entering again keeps the original time.
        if (entryTime == null) {
            entryTime = new java.util.Date();
        }
        startTracking();
        int interval = stateContext.config.intervalMs;
        // The same configured interval is passed as both timing arguments, tagged with the
        // TRACKING name.
        stateContext.wifiWrapper.schedule(interval, interval, GeofenceState.TRACKING.name());
    }

    @Override
    public GeofenceState getStateType() {
        return GeofenceState.TRACKING;
    }
}
