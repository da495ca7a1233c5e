/*
 * Runs the TRACKING_FOREGROUND state. While the tracked building keeps being reported, it only
 * records last_inside_time. An exit or a new building must last past its own timeout before the
 * machine moves to outside or around, and either move calls resetState to stop tracking and clear
 * both timers. markEntered starts tracking and the repeating schedule.
 */
package com.pelretia.salida;

public class ForegroundStrategy extends LocationStateBase {
    /**
     * Static, so every instance uses the thresholds of the most recently constructed one.
     */
    public static int exitTimeoutMillis;
    public static int newBuildingTimeoutMillis;

    public ForegroundStrategy(LocationStateMachine stateContext) {
        super(stateContext);
        LocationStateMachine.Thresholds t = stateContext.config;
        exitTimeoutMillis = t.retryCount;
        newBuildingTimeoutMillis = t.delayMs;
    }

    /**
     * When the user is inside the building we don't notify but need to store it
     */
    @Override
    public void onEnterLocal() {
        logTransition("inLocal");
        // Seeing the building again cancels any pending exit or new-building countdown.
        setTrackingFirstOutTime(Long.MIN_VALUE);
        setTrackingFirstNewbuildingTime(Long.MIN_VALUE);
        long curTime = System.currentTimeMillis();
        stateContext.stateStore.preferences.edit().putLong("last_inside_time", curTime).apply();
    }

    /**
     * When there is a no-building response the user has to stay outside
     * that amount of time to transition to outside state.
     */
    @Override
    public void onExitLocal() {
        logTransition("outLocal");
        long firstOutTime = getTrackingFirstOutTime();
        if (firstOutTime == Long.MIN_VALUE) {
            setTrackingFirstOutTime(System.currentTimeMillis());
        }

        // Once a first out time is recorded at 0 with exitTimeoutMillis 60000, a call at 30000
        // stays here and a call at 61000 moves to outside.
        long interval = System.currentTimeMillis() - firstOutTime;
        if (interval > ForegroundStrategy.exitTimeoutMillis) {
            stateContext.onOutside();
            resetState();
        }
    }

    @Override
    public void onReset() {
        reportEvent(GeofenceState.TRACKING_FOREGROUND.name());
    }

    /**
     * Switches to foreground tracking, then processes the scan results
     */
    @Override
    public void onInSession() {
        logTransition("inSession");
        stateContext.onTrackingForeground();
        processScanResults();
    }

    @Override
    public void onFinish() {
        // Falls back to plain tracking only when foreground tracking is no longer active.
        if (!isTrackingInForeground()) {
            stateContext.onTracking();
        }
    }

    @Override
    public void onEnterLocalNewBuilding() {
        logTransition("inLocalNewBuilding");
        long firstTime = getTrackingFirstNewbuildingTime();
        if (firstTime == Long.MIN_VALUE) {
            setTrackingFirstNewbuildingTime(System.currentTimeMillis());
        }

        long interval = System.currentTimeMillis() - firstTime;
        if (interval > ForegroundStrategy.newBuildingTimeoutMillis) {
            stateContext.onAround();
            resetState();
        }
    }

    /**
     * Starts tracking and schedules the foreground tracking alarm
     */
    @Override
    public void markEntered() {
        super.markEntered();
        startTracking();
        int timeout = stateContext.config.timeoutMs;
        // Uses timeoutMs for both of the first two arguments, where AroundStrategy passes 0 and
        // insideCount.
        stateContext.wifiWrapper
                .schedule(timeout, timeout, GeofenceState.TRACKING_FOREGROUND.name());
    }

    public final void resetState() {
        stateContext.trackingManager.stopTracking();
        setTrackingFirstOutTime(Long.MIN_VALUE);
        setTrackingFirstNewbuildingTime(Long.MIN_VALUE);
    }

    @Override
    public GeofenceState getStateType() {
        return GeofenceState.TRACKING_FOREGROUND;
    }

    @Override
    public void onOutGoogle() {
        super.onOutGoogle();
        resetState();
    }
}
