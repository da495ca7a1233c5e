/*
 * Registers for Google Play services activity-recognition updates and reports back to the task
 * queue once the attempt ends. When permission is granted, it builds a broadcast PendingIntent
 * aimed at GoogleLocationActivityDetectionBroadcastReceiver and asks for updates at the configured
 * interval. It then turns the pending result into a Task and waits for success or failure. Every
 * path, including a denied permission or a Status result, ends in notifyCompletion so the queue
 * can move on.
 */
package com.pelretia.salida;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.Executor;

import unnamed.AppUtils;

public class ActivityDetectionTask extends ActivityRecognitionTask
        implements com.google.android.gms.common.api.ResultCallback<Status>, com.google.android.gms.tasks.OnSuccessListener<Void>,
        com.google.android.gms.tasks.OnFailureListener {
    public ActivityDetectionTask(Context context, com.google.android.gms.common.api.GoogleApiClient apiClient) {
        super(context, apiClient);
    }

    /**
     * Handles a Status result: logs success or the status message, then reports the task finished
     * whatever the outcome.
     */
    @Override
    public void onResult(Status s) {
        if (s.isSuccess()) {
            Log.i("SLD-GglActivityTask", "Successfully registered activity detection");
        } else {
            Log.e("SLD-GglActivityTask",
                    AppUtils.newBuilder( "Error registering activity detection: ")
                            .append(s.getStatusMessage()).toString());
        }
        notifyCompletion();
    }

    /**
     * Without the permission, no registration happens. The error goes to the registered
     * SalidaEventListener, if any, and the task still completes so the queue does not stall.
     */
    @Override
    public void onPermissionDenied() {
        Log.w("SLD-GglActivityTask", "com.google.android.gms.permission.ACTIVITY_RECOGNITION permission DENIED. Can't start activity detection updates");
        InOutListenerManager manager = InOutListenerManager.getInstance();
        Throwable error = new SecurityException("com.google.android.gms.permission.ACTIVITY_RECOGNITION "
                + "permission DENIED. Can't start activity detection updates");
        SalidaEventListener eventListener = manager.salidaEventListener;
        if (eventListener != null) {
            // Clears the stack trace so the listener receives only the message, not the internal
            // call chain that built it.
            error.setStackTrace(new StackTraceElement[0]);
            eventListener.onError(error);
        }
        notifyCompletion();
    }


    @Override
    public void onPermissionGranted() {
        Log.i("SLD-GglActivityTask", "Starting activity detection updates");
        final com.google.android.gms.location.ActivityRecognitionClient googleApiClient = com.google.android.gms.location.ActivityRecognition.getClient(context);
        SdkConfigManager mgr = SdkConfigManager.getInstance(context);

        // Defaults to 30000 ms (30 s) between activity reports. A non-null updateInterval from the
        // SDK config replaces it.
        long interval = 30000;
        if (mgr.getConfig().location.activity.updateInterval != null) {
            interval = mgr.getConfig().location.activity.updateInterval;
        }
        Intent intent = new Intent(context, GoogleLocationActivityDetectionBroadcastReceiver.class);
        // Request code 0 and the same target produce the same PendingIntent on every call.
        // FLAG_UPDATE_CURRENT refreshes its extras, and FLAG_MUTABLE lets the system add the
        // detected activities to the intent when it fires.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        com.google.android.gms.common.api.PendingResult<Status> result =
                com.google.android.gms.location.ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(googleApiClient.asGoogleApiClient(), interval, pIntent);
        // Turn the pending result into a task and listen on it
        com.google.android.gms.tasks.Task<Void> task = com.google.android.gms.common.internal.PendingResultUtil.toVoidTask(result);
        // The success listener has no executor, so the Tasks API runs it on the main thread, as
        // the failure listener below explicitly does.
        task.addOnSuccessListener(this);
        Executor executor = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD;
        task.addOnFailureListener(executor, this);
    }

    /**
     * Both this and onFailure call notifyCompletion, so the task is reported finished whether
     * registration succeeds or fails.
     */
    @Override
    public void onSuccess(Void aVoid) {
        Log.i("SLD-GglActivityTask", "Successfully registered activity detection");
        notifyCompletion();
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("SLD-GglActivityTask",
                AppUtils.newBuilder("Error registering activity detection: ")
                        .append(e.getLocalizedMessage()).toString());
        notifyCompletion();
    }
}
