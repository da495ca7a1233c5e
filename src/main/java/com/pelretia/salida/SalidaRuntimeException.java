/*
 * Unchecked, so it can leave Rx functions and callers without a throws clause.
 */
package com.pelretia.salida;

/**
 * An unexpected answer of the Salida server.
 */
public class SalidaRuntimeException extends RuntimeException {
    public SalidaRuntimeException(String msg) {
        super(msg);
    }
}
