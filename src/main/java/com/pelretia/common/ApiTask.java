/*
 * Base for runnable API tasks; holds the TaskQueue that runs them.
 */
package com.pelretia.common;

public abstract class ApiTask implements Runnable {
    public TaskQueue queue;

    public ApiTask(TaskQueue queue) {
        this.queue = queue;
    }
}
