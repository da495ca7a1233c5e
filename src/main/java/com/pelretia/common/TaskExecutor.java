package com.pelretia.common;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs ApiTask instances on a thread pool that keeps three core threads, lets idle extra threads
 * live for 120 seconds, and queues waiting work in a LinkedBlockingQueue. Null tasks are ignored.
 */
public class TaskExecutor implements TaskQueue {
    public ThreadPoolExecutor executor;

    // Sets the Time Unit to seconds
    public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    // A queue of Runnables
    public static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>();

    public TaskExecutor() {
        // Initial number threads (not affecting result, just performance)
        this.executor = new ThreadPoolExecutor(3,
                // The maximum number of threads to allow in the pool
                5,
                // Keep open up to 2 minutes idle
                120,
                // seconds time unit
                KEEP_ALIVE_UNIT,
                // Work Queue
                WORK_QUEUE);
    }

    @Override
    public void execute(ApiTask task) {
        if(task != null) {
            // submit wraps the task in a Future that is discarded here. An exception thrown by the
            // task is kept in that Future and does not reach the worker thread.
            executor.submit(task);
        }
    }
}
