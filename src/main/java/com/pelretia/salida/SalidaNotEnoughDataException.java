/*
 * A checked exception that carries just a message and no cause.
 */
package com.pelretia.salida;

/**
 * Too few location samples to work out the zone.
 */
public class SalidaNotEnoughDataException extends Exception {
    public SalidaNotEnoughDataException(String msg) {
        super(msg);
    }
}
