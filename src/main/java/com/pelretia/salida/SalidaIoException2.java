/*
 * An IOException subtype, so it passes through I/O error handling; it carries only a message.
 */
package com.pelretia.salida;

import java.io.IOException;

/**
 * A 5xx answer of the Salida server.
 */
public class SalidaIoException2 extends IOException {
    public SalidaIoException2(String msg) {
        super(msg);
    }
}
