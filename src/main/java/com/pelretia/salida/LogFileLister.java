/*
 * Reads the array from SalidaHelpers.logFiles(), reverses it and emits each file with a nonzero
 * length before completing. Empty files are logged and dropped. Each subscription reads the file
 * list again, because the work runs in call().
 */
package com.pelretia.salida;

import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import unnamed.AppUtils;

/**
 * Emits the files from SalidaHelpers.logFiles() in reverse order, skips those of zero length, then completes.
 */
public class LogFileLister implements Observable.OnSubscribe<File> {
    @Override
    public void call(Subscriber<? super File> subscriber) {
        Log.i("SLD-UploadLog", "Getting all log files to upload...");

        List<File> files = Arrays.asList(SalidaHelpers.logFiles());
        Log.i("SLD-UploadLog",AppUtils.newBuilder("Got ").append(files.size()).append(" log files").toString());

        // The last file returned by logFiles() is emitted first.
        Collections.reverse(files);

        for(File file : files) {
            Log.d("SLD-UploadLog",AppUtils.newBuilder("Got ").append(files.size()).append(" log files").toString());

            // The size is in whole KB from integer division, so a 1500-byte file shows as 1 KB and
            // anything under 1024 bytes as 0.
            StringBuilder base = AppUtils.newBuilder("File ").append(file.getName()).append(" [").append(file.length()/1024) ;

            //if file empty, not add it
            boolean fileIsEmpty = file.length() > 0;

            if(fileIsEmpty) {
                Log.i("SLD-UploadLog",base.append(" KB] will be uploaded <").append(file.getAbsolutePath()).append(">").toString());
                subscriber.onNext(file);
            } else {
                Log.i("SLD-UploadLog",base.append(" KB] will not be uploaded <").append(file.getAbsolutePath()).append(">").toString());
            }


        }
        subscriber.onCompleted();
    }
}
