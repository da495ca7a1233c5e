/*
 * An RxJava flatMap step that deletes the File it receives and logs the outcome, then emits
 * nothing, so the stream it feeds only completes.
 */
package com.pelretia.salida;

import android.util.Log;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

/**
 * Deletes the given file
 */
public class FileDeleter implements Func1 {
    @Override
    public Observable call(final Object file) {
        Log.i("SLD-InsideLog", "Deleting file " + ((File) file).getName());
        // A file that is already absent counts as a failure and is logged as an error.
        if ((((File) file).exists() && ((File) file).delete())) {
            Log.i("SLD-InsideLog", "File " + ((File) file).getName() + " deleted sucessfully");
        } else {
            Log.e("SLD-InsideLog", "Error deleting file " + ((File) file).getName());
        }
        return Observable.empty();
    }
}
