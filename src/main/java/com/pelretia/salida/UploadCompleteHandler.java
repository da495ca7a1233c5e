/*
 * Completion action of the inside log upload stream; clearing the static uploading flag lets the
 * next createObservable call start a new upload.
 */
package com.pelretia.salida;

import android.util.Log;

import rx.functions.Action0;

public class UploadCompleteHandler implements Action0
{
    @Override
    public void call()
    {
        InsideLogUploader2.uploading = false;
        Log.i("SLD-InsideLog", "Inside logs uploaded succesfully");
    }
}
