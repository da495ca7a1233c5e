/*
 * Outside state of the location state machine: entering a local or a Google-reported area moves
 * the context to around, and starting a session moves it to tracking.
 */
package com.pelretia.salida;

public class OutsideState extends LocationStateBase {
    public OutsideState(LocationStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public GeofenceState getStateType() {
        return GeofenceState.OUTSIDE;
    }

    @Override
    public void onEnterLocal() {
        logTransition("inLocal");
        stateContext.onAround();
    }

    @Override
    public void onInSession() {
        logTransition("inSession");
        stateContext.onTracking();
    }

    @Override
    public void onEnterGoogle() {
        super.onEnterGoogle();
        stateContext.onAround();
    }
}
