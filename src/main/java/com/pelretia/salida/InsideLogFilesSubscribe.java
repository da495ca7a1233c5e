/*
 * Emits, once per subscription, the files in the app's inside_logs directory that InsideLogFilter
 * accepts, then completes.
 */
package com.pelretia.salida;

import android.content.Context;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

public class InsideLogFilesSubscribe implements Observable.OnSubscribe<File[]> {
    public final InsideLogFileProvider context;

    /**
     * Retreives all the files on the log directory and exports it to an observable
     * Our context provides the directory of the logs that we need to access
     * The files are selected by our filter implementation
     *
     * @param observer The observer provided by the caller method
     */
    @Override
    public void call(Subscriber<? super File[]> observer) {
        Context context = this.context.context;
        File logsDir = new File(context.getFilesDir().getAbsolutePath() + "/inside_logs/");
        // File.listFiles returns null when the directory is missing or unreadable, so subscribers
        // can receive null instead of an empty array.
        observer.onNext(logsDir.listFiles(new InsideLogFilter()));
        observer.onCompleted();
    }

    public InsideLogFilesSubscribe(InsideLogFileProvider context) {
        this.context = context;
    }
}
