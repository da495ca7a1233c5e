/*
 * Checked IOException subtype that carries only a message.
 */
package com.pelretia.salida;

import java.io.IOException;

public class ModelLoadException extends IOException {
    public ModelLoadException(String msg) {
        super(msg);
    }
}
