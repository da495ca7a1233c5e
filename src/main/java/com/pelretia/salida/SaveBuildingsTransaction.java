/*
 * Saves each building and then that building's zones through the one DatabaseWrapper that DBFlow
 * passes in, so all the rows go into the same transaction. Null entries in the list are skipped.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.List;

/**
 * Saves the downloaded buildings and their zones in one transaction.
 */
public class SaveBuildingsTransaction implements ITransaction {
    public final List<BuildingModel> buildings;

    public SaveBuildingsTransaction(List<BuildingModel> buildings) {
        this.buildings = buildings;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        for (BuildingModel building : buildings) {
            if (building == null) {
                continue;
            }
            building.save(databaseWrapper);
            // zones must not be null: the loop reads it without a check, and a throw here fails
            // the whole transaction.
            for (BuildingZoneModel zone : building.zones) {
                zone.save(databaseWrapper);
            }
        }
    }
}
