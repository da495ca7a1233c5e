/*
 * Runs the AROUND geofence state. If the last building is seen again, it goes back to NEAR. A
 * session start begins tracking. If the device stays out longer than timeoutMillis, it calls
 * onBreak. The only state it keeps is the first out time, stored in the shared SessionPreferences
 * and cleared to Long.MIN_VALUE on every re-entry, reset or new-building event.
 */
package com.pelretia.salida;

public class AroundStrategy extends LocationStateBase {
    public int timeoutMillis;

    public AroundStrategy(LocationStateMachine stateContext) {
        super(stateContext);
        // Window in ms, measured from the first out event, read once from config.outsideCount.
        timeoutMillis = stateContext.config.outsideCount;
    }

    /**
     * On entering local baseline we set the last entered building
     * as the current one and move to the near state
     */
    @Override
    public void onEnterLocal() {
        logTransition("inLocal");
        // Clearing the timer here means a later exit starts a fresh window.
        setAroundFirstOutTime(Long.MIN_VALUE);
        LocationStateMachine machine = stateContext;
        BuildingStateStore scanner = machine.scanner;
        scanner.setCurrentBuilding(scanner.getLastBuilding());
        machine.transitionTo(GeofenceState.NEAR);
    }

    /**
     * On exit local we need to set the first out time and
     * break when it is greater than the defined threshold
     */
    @Override
    public void onExitLocal() {
        logTransition("outLocal");
        SessionPreferences stateStore = stateContext.stateStore;
        long interval;
        // 0 means the value was never loaded into memory, so it is read from the
        // around_first_out_time preference; Long.MIN_VALUE there means no out event yet.
        if (stateStore.aroundFirstOutTime == 0L) {
            long firstOutTime = stateStore.preferences.getLong(
                    "around_first_out_time",
                    Long.MIN_VALUE);
            stateStore.aroundFirstOutTime = firstOutTime;
        }
        long firstOutTime = stateStore.aroundFirstOutTime;
        boolean isFirstOut = firstOutTime == Long.MIN_VALUE;
        if (isFirstOut) {
            setAroundFirstOutTime(System.currentTimeMillis());
        }

        interval = System.currentTimeMillis() - firstOutTime;
        // For example, with the first out at 10000, timeoutMillis 5000 and now 16000, the interval
        // is 6000 > 5000 and onBreak fires; at 14000 (4000) nothing happens.
        boolean set = interval > timeoutMillis;
        if (set) {
            stateContext.onBreak();
        }
    }

    @Override
    public void onReset() {
        reportEvent(GeofenceState.AROUND.name());
        setAroundFirstOutTime(Long.MIN_VALUE);
    }

    /**
     * We start tracking when the user is in session and it is around a building.
     */
    @Override
    public void onInSession() {
        logTransition("inSession");
        stateContext.onTracking();
    }

    @Override
    public void onEnterLocalNewBuilding() {
        logTransition("inLocalNewBuilding");
        setAroundFirstOutTime(Long.MIN_VALUE);
        stateContext.onOutside();
    }

    @Override
    public void markEntered() {
        super.markEntered();
        int timeout = stateContext.config.insideCount;
        // Passes 0 and insideCount as the first two schedule arguments, where ForegroundStrategy
        // passes timeoutMs for both.
        stateContext.wifiWrapper.schedule(0, timeout, GeofenceState.AROUND.name());
    }

    @Override
    public GeofenceState getStateType() {
        return GeofenceState.AROUND;
    }
}
