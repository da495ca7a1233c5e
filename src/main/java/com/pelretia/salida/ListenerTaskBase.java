/*
 * Base for TaskRunner tasks that need the LocationStateMachine; subclasses reach it through the
 * listener field.
 */
package com.pelretia.salida;

/**
 * A task run on the location state machine's queue.
 */
public abstract class ListenerTaskBase extends TaskRunner {
    public final LocationStateMachine listener;

    public ListenerTaskBase(LocationStateMachine listener) {
        this.listener = listener;
    }
}
