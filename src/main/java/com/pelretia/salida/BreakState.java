/*
 * Inherits all outside behaviour and changes only the state type it reports and the event it sends
 * on reset.
 */
package com.pelretia.salida;

/**
 * BREAK: out of the building for longer than the around limit; like outside, it waits for the
 * building or Google location to bring the user back around.
 */
public class BreakState extends OutsideState {
    public BreakState(LocationStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void onReset() {
        // Reports the BREAK event each time onReset runs.
        reportEvent(GeofenceState.BREAK.name());
    }

    @Override
    public GeofenceState getStateType() {
        return GeofenceState.BREAK;
    }
}
