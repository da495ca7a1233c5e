package com.pelretia.salida;

/**
 * Marker interface.
 */
public interface ServiceMarker {
}
