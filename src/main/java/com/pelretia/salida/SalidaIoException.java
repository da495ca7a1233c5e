package com.pelretia.salida;

import java.io.IOException;

/**
 * IOException subtype that is created with a message only, with no cause.
 */
public class SalidaIoException extends IOException {
    public SalidaIoException(String msg) {
        super(msg);
    }
}
