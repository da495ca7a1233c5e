package com.pelretia.salida;

import androidx.transition.x;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import unnamed.AppUtils;

/**
 * Emits the files from x.c() in reverse order, skips those of zero length, then completes.
 */
public class LogFileLister implements Observable.OnSubscribe<File> {
    @Override
    public void call(Subscriber<? super File> subscriber) {
        x.a("SLD-UploadLog", "Getting all log files to upload...");

        List<File> files = Arrays.asList(x.c());
        x.a("SLD-UploadLog",AppUtils.newBuilder("Got ").append(files.size()).append(" log files").toString());

        Collections.reverse(files);

        for(File file : files) {
            x.d("SLD-UploadLog",AppUtils.newBuilder("Got ").append(files.size()).append(" log files").toString());

            // Integer division: a file of 1500 bytes shows as 1 KB, and one under 1024 bytes shows
            // as 0.
            StringBuilder base = AppUtils.newBuilder("File ").append(file.getName()).append(" [").append(file.length()/1024) ;

            //if file empty, not add it
            boolean fileIsEmpty = file.length() > 0;

            // Only files with at least one byte are emitted.
            if(fileIsEmpty) {
                x.a("SLD-UploadLog",base.append(" KB] will be uploaded <").append(file.getAbsolutePath()).append(">").toString());
                subscriber.onNext(file);
            } else {
                x.a("SLD-UploadLog",base.append(" KB] will not be uploaded <").append(file.getAbsolutePath()).append(">").toString());
            }


        }
        subscriber.onCompleted();
    }
}
