/*
 * A checked exception holding only a message, so callers must declare or catch it.
 */
package com.pelretia.salida;

/**
 * No tracking session is open, so the user is inside no building.
 */
public class SalidaNotInsideAnyBuildingException extends Exception {
    public SalidaNotInsideAnyBuildingException(String msg) {
        super(msg);
    }
}
