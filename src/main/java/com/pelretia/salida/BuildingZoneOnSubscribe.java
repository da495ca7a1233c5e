package com.pelretia.salida;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import rx.Observable;
import rx.Subscriber;

/**
 * An {@link rx.Observable.OnSubscribe} which fetches the building zone specified by its code.
 */

public class BuildingZoneOnSubscribe implements Observable.OnSubscribe<BuildingZoneModel> {

    /**
     * The building zone code.
     */
    public final String zoneCode;

    /**
     * Create the {@link Observable.OnSubscribe} for the specified building zone code.
     *
     * @param zoneCode The building zone code.
     */
    public BuildingZoneOnSubscribe(final String zoneCode) {
        this.zoneCode = zoneCode;
    }

    /**
     * Emits one value and never calls onCompleted.
     */
    @Override
    public void call(Subscriber<? super BuildingZoneModel> subscriber) {
        // Query the building zone for specified code.
        final BuildingZoneModel zone =
                SQLite.select()
                        .from(BuildingZoneModel.class)
                        .where(BuildingZoneModelAdapter.codeProperty.eq(zoneCode))
                        .querySingle();
        // Return.
        subscriber.onNext(zone);
    }
}
