/*
 * Result callback for the building fetch: the list on success, or the error that stopped it.
 */
package com.pelretia.salida;

import java.util.List;

/**
 * Receives the buildings {@link Salida#getBuildings(BuildingsCallback)} fetches.
 */
public interface BuildingsCallback {
    void onBuildingsReceived(List<BuildingModel> buildings);

    void onBuildingsError(Throwable error);
}
