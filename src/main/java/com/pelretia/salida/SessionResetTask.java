/*
 * When run, calls onExitLocal on the state machine's current state.
 */
package com.pelretia.salida;

public class SessionResetTask extends ListenerTaskBase {
    public SessionResetTask(LocationStateMachine locationStateMachine) {
        super(locationStateMachine);
    }

    @Override
    public void performTask() {
        this.listener.currentState.onExitLocal();
    }
}
