/*
 * Task that forwards a shutdown to the state machine's current state and scanner.
 */
package com.pelretia.salida;

public class ShutdownTask extends ListenerTaskBase {


    public ShutdownTask(LocationStateMachine listener) {
        super(listener);
    }

    @Override
    public void run() {

        // Calls the state's onOutGoogle first, then the scanner's onInSession and onReset, in that
        // order.
        listener.currentState.onOutGoogle();
        listener.scanner.onInSession();
        listener.scanner.onReset();


    }
}
