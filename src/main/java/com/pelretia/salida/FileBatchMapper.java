/*
 * Maps each batch of log files to an Observable driven by InsideLogUploader. The upload uses the
 * ServiceContext taken from the locator's storage at the time of each call.
 */
package com.pelretia.salida;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

public class FileBatchMapper implements Func1<File[], Observable<File>> {
    public final ServiceLocator manager;
    @Override
    public Observable<File> call(File[] files) {
        ServiceContext api = this.manager.storage.getServiceContext();
        return Observable.create(new InsideLogUploader(api, files));
    }
    public FileBatchMapper(ServiceLocator manager){
        this.manager = manager;
    }
}
