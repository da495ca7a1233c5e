/*
 * Task that forwards onEnterGoogle to the state machine's current state.
 */
package com.pelretia.salida;

public class StopTrackingTask extends ListenerTaskBase {


    public StopTrackingTask(LocationStateMachine listener) {
        super(listener);
    }

    @Override
    public void performTask() {
        listener.currentState.onEnterGoogle();
    }
}
