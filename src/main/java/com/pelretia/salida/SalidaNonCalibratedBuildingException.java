/*
 * A checked exception with only a message, so callers must catch or declare it.
 */
package com.pelretia.salida;

/**
 * The current building has no calibration to locate zones in.
 */
public class SalidaNonCalibratedBuildingException extends Exception {
    public SalidaNonCalibratedBuildingException(String msg) {
        super(msg);
    }
}
