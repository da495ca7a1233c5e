/*
 * Used as an RxJava flatMap step: it receives the models already downloaded, loads the ones listed
 * in diskLoadIds through the StorageRepository, and emits one list that holds both, downloaded
 * models first and disk models after.
 */
package com.pelretia.salida;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Joins the downloaded models with those loaded from disk.
 */
public class InOutMergeFunction implements Func1<List<AccessPointStore>, Observable<List<AccessPointStore>>> {
    public final List<Long> downloadIds;
    public final List<Long> diskLoadIds;
    public final StorageRepository provider;

    public InOutMergeFunction(List<Long> downloadIds, List<Long> diskLoadIds, StorageRepository provider) {
        this.downloadIds = downloadIds;
        this.diskLoadIds = diskLoadIds;
        this.provider = provider;
    }

    @Override
    public Observable<List<AccessPointStore>> call(final List<AccessPointStore> downloaded) {
        // Nothing is read from disk until the returned Observable is subscribed, and each list the
        // disk load emits becomes one merged list.
        return provider.loadInOutModels(diskLoadIds).map(new Func1<List<AccessPointStore>, List<AccessPointStore>>() {
            @Override
            public List<AccessPointStore> call(List<AccessPointStore> fromDisk) {
                // A fresh list is built, so neither input list is changed; e.g. 2 downloaded and 3
                // from disk give 5, with the downloaded two at indexes 0 and 1.
                List<AccessPointStore> all = new ArrayList<>(downloaded);
                all.addAll(fromDisk);
                return all;
            }
        });
    }
}
