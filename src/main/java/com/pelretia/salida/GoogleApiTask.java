/*
 * Base for tasks run through the task queue with a Google API client. executeAsync stores the
 * callback before performTask runs, so that notifyCompletion can reach the queue. The callback
 * must be a TaskQueue, since notifyCompletion casts it.
 */
package com.pelretia.salida;

import android.content.Context;

public abstract class GoogleApiTask extends TaskRunner {
    public final Context context;
    public final com.google.android.gms.common.api.GoogleApiClient apiClient;
    public TaskRunner.TaskCallback listener;

    public GoogleApiTask(Context context, com.google.android.gms.common.api.GoogleApiClient apiClient) {
        this.context = context;
        this.apiClient = apiClient;
    }

    /**
     * Does nothing when no callback was given, for example if executeAsync was never called.
     */
    public void notifyCompletion() {
        if (listener != null) {
            ((TaskQueue) listener).onTaskFinished(this);
        }
    }


    /**
     * Stores the callback and runs the task.
     */
    @Override
    public void executeAsync(TaskRunner.TaskCallback callback) {
        this.listener = callback;
        performTask();
    }


}
