/*
 * Uploads inside-log files one after another when subscribed. Each file that uploads is emitted; a
 * failing file is logged and skipped. The stream always completes, even when the array is null or
 * every upload fails.
 */
package com.pelretia.salida;

import android.util.Log;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

import unnamed.AppUtils;

public class InsideLogUploader implements Observable.OnSubscribe<File> {
    public final ServiceContext client;
    public final File[] logFiles;

    public InsideLogUploader(ServiceContext client, File[] logFiles) {
        this.client = client;
        this.logFiles = logFiles;
    }

    @Override
    public void call(Subscriber<? super File> subscriber) {
        if (logFiles == null) {
            Log.i("SLD-SalidaNet", "There is no inside log files to upload");

            subscriber.onCompleted();
            return;
        }

        // Uploads are synchronous and sequential, in array order, on the subscribing thread.
        for (File file : logFiles) {
            Log.i("SLD-SalidaNet", AppUtils.newBuilder("Uploading inside log file ")
                    .append(file.getName()).append("...").toString());
            try {
                client.store.uploadFile(file, "inside");
                Log.i("SLD-SalidaNet", "Inside log file " + file.getName() + " uploaded successfully");
                subscriber.onNext(file);
            } catch (Exception e) {
                Log.e("SLD-SalidaNet", AppUtils.newBuilder("Error uploading ")
                        .append(file.getName()).append(": ").toString(), e);
            }
        }
        subscriber.onCompleted();
    }
}
