/*
 * Builds the log upload pipeline in four steps: list the non-empty log files, upload each one on
 * its own through LogUploadOnSubscribe, delete each file the upload step emits, and then flush the
 * log. The flush is concatenated, so it is subscribed only after the list, upload and delete
 * stages complete. It never runs if any of those stages errors.
 */
package com.pelretia.salida;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class LogUploader extends RxOperation{
    /**
     * Supplies the storage whose service context each upload uses.
     */
    public final ServiceLocator uploadComponents;

    public LogUploader(ServiceLocator uploadComponents) {
        this.uploadComponents = uploadComponents;
    }


    @Override
    public Observable<Void> createObservable() {
        return
                //first, get all files to upload
                Observable
                        .create(new LogFileLister())
                        //iterate over each of the files
                        .flatMap(new Func1<File, Observable<File>>() {
                            @Override
                            public Observable<File> call(File file) {
                                Log.i("SLD-UploadLog", "Trying to upload file " + file.getName());

                                //wrap the file in a list
                                List <File> singleton = new ArrayList<>();
                                singleton.add(file);

                                //upload this file
                                ServiceContext context = uploadComponents.storage.getServiceContext();
                                return Observable.create(new LogUploadOnSubscribe(context, singleton));

                            }
                        })
                        //then delete the uploaded file
                        .flatMap(new LogFileDeleter())
                        .concatWith(Observable.create(new LogFlusher()));
    }

}
