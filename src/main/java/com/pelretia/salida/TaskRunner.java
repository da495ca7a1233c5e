package com.pelretia.salida;

import android.util.Log;

/**
 * Base class to define a task to be performed.
 */
public abstract class TaskRunner {

    /**
     * Interface to notify when a task has finished.
     */
    public interface TaskCallback {
        void onTaskFinished(TaskRunner task);
    }

    /**
     * Perform the action or functionality you need to run.
     */
    public abstract void performTask();

    /**
     * Execute the task asynchronously.
     */
    public void executeAsync(final TaskCallback callback) {
        // Each call starts a new thread. There is no pooling or ordering between calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(callback);
            }
        }).start();
    }

    /**
     * Execute the task.
     */
    public void execute(final TaskCallback callback) {
        // Throwable is caught so errors are only logged and the finally block always reports
        // completion.
        try {
            performTask();
        } catch (Throwable throwable) {
            Log.e("SLD-TaskError", "Error while executing task [" + getClass().getSimpleName() + "]: ", throwable);
        } finally {
            // A non-null callback must be a TaskQueue, because it is cast to one.
            if (callback != null) {
                ((TaskQueue) callback).onTaskFinished(TaskRunner.this);
            }
        }
    }
}
