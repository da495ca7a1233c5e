/*
 * Callback pair for building entry and exit, each given the building concerned.
 */
package com.pelretia.salida;

/**
 * Told, on the main thread, when the user enters or leaves a building.
 */
public interface InOutListener {
    void inReceived(Building building);

    void outReceived(Building building);
}
