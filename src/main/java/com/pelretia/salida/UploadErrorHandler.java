/*
 * Error action of the inside log upload stream; it clears the uploading flag so a failed upload
 * does not block later ones, and it logs the Throwable.
 */
package com.pelretia.salida;

import android.util.Log;

import rx.functions.Action1;

public class UploadErrorHandler implements Action1
{
    @Override
    public void call(final Object obj)
    {
        final Throwable e = (Throwable)obj;
        InsideLogUploader2.uploading = false;
        Log.i("SLD-InsideLog", "Error uploading inside logs: ", e);
    }
}
