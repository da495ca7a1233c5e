/*
 * Implements the NEAR state. It moves to tracking after a stay inside longer than insideLimitMs,
 * and to the around state after a stay outside longer than outsideLimitMs. Each side records its
 * first-seen time in SessionPreferences and clears the other side's time, so only an unbroken run
 * counts.
 */
package com.pelretia.salida;

public class NearLocationState extends LocationStateBase {
    public int insideLimitMs;
    public int outsideLimitMs;

    public NearLocationState(LocationStateMachine stateMachine) {
        super(stateMachine);
        insideLimitMs = stateMachine.config.breakCount;
        outsideLimitMs = stateMachine.config.trackingCount;
    }

    @Override
    public GeofenceState getStateType() {
        return GeofenceState.NEAR;
    }

    /**
     * Switches to tracking once the device has stayed inside
     * for longer than the inside limit.
     */
    @Override
    public void onEnterLocal() {
        logTransition("inLocal");
        // Entering clears the outside timer, so a later exit starts its count from scratch.
        setNearFirstOutTime(Long.MIN_VALUE);
        SessionPreferences store = stateContext.stateStore;
        if (store.nearFirstInTime == 0L) {
            store.nearFirstInTime = store.preferences.getLong("near_first_in_time", Long.MIN_VALUE);
        }
        long firstInTime = store.nearFirstInTime;
        if (firstInTime == Long.MIN_VALUE) {
            setNearFirstInTime(System.currentTimeMillis());
        }
        // For example, if the device was first seen inside at 10000 ms with an insideLimitMs of
        // 5000, a call at 16000 gives 6000 > 5000 and the machine switches to tracking.
        if (System.currentTimeMillis() - firstInTime > insideLimitMs) {
            stateContext.onTracking();
        }
    }

    @Override
    public void onExitLocal() {
        logTransition("outLocal");
        // Mirrors onEnterLocal: the inside run is broken, and the time since the first outside
        // sighting is compared with outsideLimitMs to decide on onAround.
        setNearFirstInTime(Long.MIN_VALUE);
        SessionPreferences store = stateContext.stateStore;
        if (store.nearFirstOutTime == 0L) {
            store.nearFirstOutTime = store.preferences.getLong("near_first_out_time", Long.MIN_VALUE);
        }
        long firstOutTime = store.nearFirstOutTime;
        if (firstOutTime == Long.MIN_VALUE) {
            setNearFirstOutTime(System.currentTimeMillis());
        }
        if (System.currentTimeMillis() - firstOutTime > outsideLimitMs) {
            stateContext.onAround();
        }
    }

    @Override
    public void onReset() {
        reportEvent(GeofenceState.NEAR.name());
        setNearFirstInTime(Long.MIN_VALUE);
        setNearFirstOutTime(Long.MIN_VALUE);
    }

    @Override
    public void onInSession() {
        logTransition("inSession");
        // Being inside a session skips the inside timer and goes straight to tracking.
        stateContext.onTracking();
    }

    @Override
    public void onEnterLocalNewBuilding() {
        logTransition("inLocalNewBuilding");
        // Seeing a new building counts as leaving the current one, so it runs through the same
        // outside timer.
        onExitLocal();
    }

    @Override
    public void markEntered() {
        super.markEntered();
        int scanCount = stateContext.config.searchCount;
        // Entering NEAR starts wifi scans tagged with the state name, with config.searchCount as
        // the count.
        stateContext.wifiWrapper.startScans(0, scanCount, GeofenceState.NEAR.name());
    }
}
