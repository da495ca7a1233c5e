/*
 * Contract for a store of ExternalLocationEntity lists: read all, save some, delete some, each
 * returned as an Observable.
 */
package com.pelretia.salida;

import java.util.List;

import rx.Observable;

/**
 * A store of external locations.
 */
public interface InOutRepository {
    Observable<List<ExternalLocationEntity>> getModels();

    Observable<Void> saveModels(List<ExternalLocationEntity> models);

    Observable<Void> deleteModels(List<ExternalLocationEntity> models);
}
