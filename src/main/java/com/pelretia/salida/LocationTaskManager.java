/*
 * A task queue named SLD-LocationTaskMgr and bound to one LocationStateMachine. It can queue a
 * location-updates request on the machine's GoogleLocationManager, and it runs a release followed
 * by a final listener. When its queue empties it clears the static instance.
 */
package com.pelretia.salida;

/**
 * The queue of the location state machine's tasks, run one at a time.
 */
public class LocationTaskManager extends TaskQueue {
    public static LocationTaskManager instance;

    public final LocationStateMachine machineContext;

    public LocationTaskManager(LocationStateMachine machineContext) {
        super("SLD-LocationTaskMgr");
        this.machineContext = machineContext;
    }

    /** Asks Google location for a fresh location, which runs the in/out detection again. */
    public void enqueueLocationTask() {
        GoogleLocationManager google = machineContext.notifier;
        // Context, client and updateInterval are read from the machine's GoogleLocationManager at
        // enqueue time, so a later change of interval needs another call.
        google.addTask(new LocationUpdatesTask(google.context, google.apiClient, google.updateInterval), true);
    }

    /** Sends the machine outside, then finishes the queue once its tasks are done. */
    public void release(TaskQueueListener listener) {
        // The machine is released before the listener is queued, so the listener comes after the
        // release.
        machineContext.release();
        enqueue(listener);
    }

    @Override
    public boolean shouldKeepRunning() {
        // The queue keeps running only while tasks are waiting.
        return size() > 0;
    }

    @Override
    public void onQueueFinished() {
        instance = null;
    }
}
