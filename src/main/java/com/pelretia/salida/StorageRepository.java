/*
 * Contract for disk storage of InOut models: checks whether an id is cached, lists stored zip
 * codes, loads models by id and saves building records.
 */
package com.pelretia.salida;

import java.util.List;

import rx.Observable;

public interface StorageRepository {

    boolean isInOutCached(long id);

    Observable<List<String>> getZipCodes();

    Observable<List<AccessPointStore>> loadInOutModels(List<Long> ids);

    /**
     * Records a building id against a zip code with a timestamp.
     */
    Observable<Void> saveBuilding(long id, String zipCode, long timestamp);
}
