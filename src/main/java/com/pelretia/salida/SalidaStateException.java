/*
 * A checked exception holding only a message string, with no cause.
 */
package com.pelretia.salida;

/**
 * The server could not work out the current zone.
 */
public class SalidaStateException extends Exception {
    public SalidaStateException(String msg) {
        super(msg);
    }
}
