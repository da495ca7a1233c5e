/*
 * Listener task whose perform step calls the listener's exitHandler.
 */
package com.pelretia.salida;

public class ExitStrategy extends ListenerTaskBase {

    @Override
    public void perform() {
        listener.exitHandler.handle();
    }

    public ExitStrategy(LocationStateMachine stateContext) {
        super(stateContext);
    }
}
