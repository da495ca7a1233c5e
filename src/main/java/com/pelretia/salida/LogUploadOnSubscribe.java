/*
 * When subscribed, uploads each file in order through the ServiceContext's store, emitting a file
 * only after its upload returns. A failed file is logged and skipped, so the stream always
 * completes and never errors because of an upload; e.g. of three files with the second failing,
 * the first and third are emitted.
 */
package com.pelretia.salida;

import android.util.Log;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Uploads the SDK's log files (testers' devices) and emits each file that went up.
 */
public class LogUploadOnSubscribe implements Observable.OnSubscribe<File> {
    public final ServiceContext client;
    public final List<File> files;

    public LogUploadOnSubscribe(ServiceContext client, List<File> files) {
        this.client = client;
        this.files = files;
    }

    @Override
    public void call(Subscriber<? super File> subscriber) {
        for (File file : files) {
            try {
                client.store.uploadFile(file, "mobile");
                subscriber.onNext(file);
            } catch (Exception e) {
                Log.e("SLD-UploadLog", "Error uploading " + file.getName(), e);
            }
        }
        subscriber.onCompleted();
    }
}
