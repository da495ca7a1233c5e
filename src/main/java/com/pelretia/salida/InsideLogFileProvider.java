/*
 * Builds the path of an inside-log file under the app's files directory. For id 42 the path ends
 * in "inside_logs/inside_log_42.txt". It only builds a File object and creates nothing on disk.
 */
package com.pelretia.salida;

import android.content.Context;

import java.io.File;

public class InsideLogFileProvider implements Marker2{
    public final Context context;

    public InsideLogFileProvider(Context context) {
        this.context = context;
    }

    public final File getInsideLogFile(Context context, long id) {
        String path = context.getFilesDir().getAbsolutePath() + "/inside_logs/inside_log_" + id + ".txt";
        File file = new File(path);
        return file;
    }

}
