/*
 * Runs ApiTasks; ZenrezoCore supplies a TaskExecutor, which tasks cast to.
 */
package com.pelretia.common;

public interface TaskQueue {
    void execute(ApiTask task);
}
