/*
 * A task that calls onInSession on whichever state the machine is in when the task runs.
 */
package com.pelretia.salida;

/**
 * Hands the scan results just received to the current state at once.
 */
public class ImmediateLocationTask extends ListenerTaskBase {
    public ImmediateLocationTask(LocationStateMachine listener) {
        super(listener);
    }

    @Override
    public void performTask() {
        listener.currentState.onInSession();
    }
}
