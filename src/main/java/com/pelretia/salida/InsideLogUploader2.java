/*
 * Builds the upload stream for inside log files. Files from the log store are batched and uploaded
 * by FileBatchMapper and then deleted, and the completion or error handler clears the static
 * uploading flag. A call made while the flag is set gets an empty observable.
 */
package com.pelretia.salida;

import android.util.Log;

import rx.Observable;

public class InsideLogUploader2 extends RxOperation
{
    public static boolean uploading;
    public final ServiceLocator logSource;

    public InsideLogUploader2(final ServiceLocator source) {
        logSource = source;
    }

    @Override
    public Observable createObservable()
    {
        Observable observable;
        if (!uploading) {
            // Set when the stream is built, not when it is subscribed; only UploadCompleteHandler
            // or UploadErrorHandler clear it.
            uploading = true;
            Log.d("SLD-InsideLog", "Uploading inside logs...");
            observable = Observable
                    .create(new InsideLogFilesSubscribe(new InsideLogFileProvider(logSource.storage.logStore)))
                    .flatMap(new FileBatchMapper(logSource))
                    .flatMap(new FileDeleter())
                    .doOnCompleted(new UploadCompleteHandler())
                    .doOnError(new UploadErrorHandler());
        } else {
            Log.d("SLD-InsideLog", "There is an ongoing inside logs upload");
            observable = Observable.empty();
        }
        return observable;
    }
}
