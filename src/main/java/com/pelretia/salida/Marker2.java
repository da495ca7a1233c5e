package com.pelretia.salida;

/**
 * Marker interface.
 */
public interface Marker2 {
}
