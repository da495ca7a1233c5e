/*
 * Deletes a log file from disk when it reaches this step and returns an empty observable, so the
 * flatMap using it passes nothing on, and a failed delete is only logged, never raised as an
 * error.
 */
package com.pelretia.salida;

import android.util.Log;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

import unnamed.AppUtils;

public class LogFileDeleter implements Func1<File, Observable<Void>> {
    @Override
    public Observable<Void> call(File file) {
        //we finished uploading this file, delete it
        Log.i("SLD-UploadLog", AppUtils.newBuilder("Deleting file ").append(file.getName()).toString());

        if(file.delete()) {
            Log.i("SLD-UploadLog", AppUtils.newBuilder("File ").append(file.getName()).append(" deleted sucessfully").toString());
        } else {
            Log.e("SLD-UploadLog", AppUtils.newBuilder("Error deleting file ").append(file.getName()).toString());
        }

        return Observable.empty();
    }
}
