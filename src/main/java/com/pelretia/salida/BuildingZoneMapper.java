/*
 * Maps each BuildingZoneModel emitted in an RxJava stream to a new Zone built from that model.
 */
package com.pelretia.salida;

import rx.functions.Func1;

public class BuildingZoneMapper implements Func1<BuildingZoneModel, Zone> {
    @Override
    public Zone call(BuildingZoneModel buildingZoneModel) {
        return new Zone(buildingZoneModel);
    }
}
