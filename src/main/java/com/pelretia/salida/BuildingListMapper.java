/*
 * A flatMap step: given the list just uploaded, it returns the repository's deletion of those
 * rows.
 */
package com.pelretia.salida;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Deletes the uploaded external locations from the disk store.
 */
public class BuildingListMapper implements Func1<List<ExternalLocationEntity>, Observable<Void>> {
    public final InOutRepository repository;

    public BuildingListMapper(InOutRepository repository) {
        this.repository = repository;
    }

    @Override
    public Observable<Void> call(List<ExternalLocationEntity> uploaded) {
        // Only the list that was uploaded is passed, not the whole table.
        return repository.deleteModels(uploaded);
    }
}
