package com.pelretia.salida;

import android.util.Log;

import java.util.List;
import java.util.Vector;

/**
 * Runs tasks one at a time. The running task stays at the head of the list until onTaskFinished
 * removes it. After finish the list is null until insertTask recreates it.
 */
public abstract class TaskQueue implements TaskRunner.TaskCallback {

    public final String tag;
    /**
     * Guards each null check together with the access that follows it. The Vector alone would not
     * cover both.
     */
    public Object lock = new Object();
    public boolean started;
    public boolean executing;
    public TaskQueueListener completionListener;
    public List<TaskRunner> tasks;

    /**
     * Creates a new TaskQueue
     *
     * @param tag logging name
     */
    public TaskQueue(String tag) {
        this.tag = tag;
        tasks = new Vector<>();
    }

    /**
     * Starts the queue. Finishes immediately if {@link #shouldKeepRunning()} returns false
     *
     * @param listener listener to handle the finished queue event
     */
    public void enqueue(TaskQueueListener listener) {
        completionListener = listener;
        started = true;

        // When shouldKeepRunning is false, finish runs at once and nulls the task list.
        if (!shouldKeepRunning()) {
            finish();
        }
    }

    /**
     * Adds a new task at the end of the task list and optionally starts processing
     *
     * @param postRequest task to add
     */
    public void addTask(TaskRunner postRequest, boolean autoExecute) {
        if (insertTask(postRequest)) {
            Log.d(tag, new StringBuilder("New task added [").append(postRequest.getClass().getSimpleName()).append("]. " +
                    "Task pool size: ").append(size()).toString());
            if (autoExecute) {
                processQueue();
            }
        }
    }

    /**
     * Executes the first queued task, if any
     *
     * @return true if a task was started
     */
    public boolean runNextTask() {
        // Only peeks. The task stays queued while it runs, which is what processQueue's size check
        // counts.
        TaskRunner peekResult = peekTask(0);

        if (peekResult != null) {
            executing = true;
            Log.d(tag, new StringBuilder("Executing task [").append(peekResult.getClass().getSimpleName()).append("]. " +
                    "Task pool size: ").append(size()).toString());
            peekResult.executeAsync(this);
            return true;
        } else if (isTaskListNull()) {
            Log.e(tag, "The tasks list is null. This should never happen!!");
            return false;
        }

        Log.d(tag, new StringBuilder("No tasks to execute. Task pool size: ").append(size()).toString());
        return false;
    }

    /**
     * Runs the next task unless one is already executing
     */
    public void processQueue() {
        if (isTaskListNull()) {
            Log.e(tag, "The tasks list is null. This should never happen!!");
            return;
        }

        // While a task runs, up to 20 queued tasks just wait. A 21st makes the head count as
        // stuck: it is dropped, leaving 20, and the next one starts. Should the dropped task still
        // finish, onTaskFinished leaves the queue as it is.
        synchronized (lock) {
            if (executing) {
                if (size() <= 20) {
                    return;
                }

                Log.e(tag, new StringBuilder("Too much tasks queued [").append(size()).append("]. " +
                        "Maybe last task has crashed, so remove it and continue executing tasks.").toString());

                removeTaskAt(0);
                executing = false;
            }

            runNextTask();
        }
    }

    /**
     * onQueueFinished runs before the list is cleared. The listener is dropped after its call, so
     * it fires once per enqueue.
     */
    public final void finish() {
        onQueueFinished();
        tasks = null;
        started = false;
        if (completionListener != null) {
            completionListener.onQueueComplete();
        }
        completionListener = null;
    }

    public final TaskRunner peekTask(int location) {
        synchronized (lock) {
            if (tasks != null && tasks.size() > 0) {
                return tasks.get(location);
            }
        }

        return null;
    }

    public final boolean insertTask(TaskRunner task) {
        if (task == null) {
            return false;
        }

        synchronized (lock) {
            if (tasks == null) {
                // Used in case all tasks were executed and queue setup again
                tasks = new Vector<>();
            }
            tasks.add(task);

            return true;
        }
    }

    public final void removeTaskAt(int location) {
        synchronized (lock) {
            if (tasks != null) {
                tasks.remove(location);
            }
        }
    }

    /**
     * Returns true whenever the list exists, even if the task was not in it.
     */
    public final boolean removeTask(TaskRunner task) {
        if (task == null) {
            return false;
        }

        synchronized (lock) {
            if (tasks != null) {
                tasks.remove(task);
                return true;
            }

            return false;
        }
    }

    @Override
    public void onTaskFinished(TaskRunner task) {
        Log.d(tag, new StringBuilder("Task finished [").append(task.getClass().getSimpleName()).append("]. " +
                "Task pool size: ").append(isTaskListNull() ? "[null list]" : size()).toString());

        boolean ran;
        synchronized (lock) {
            // A task processQueue dropped as stuck finishes late: the head it left is already
            // running, so nothing is started again.
            if (peekTask(0) != task) {
                return;
            }
            if (removeTask(task)) {
                Log.d(tag, new StringBuilder("Task removed [").append(task.getClass().getSimpleName()).append("]. " +
                        "Task pool size: ").append(isTaskListNull() ? "[null list]" : size()).toString());
            }

            // size returns -1 for a null list, which also counts as empty here.
            if (size() <= 0) {
                executing = false;
            }

            ran = runNextTask();
        }

        // The queue finishes only after enqueue has set started. Until then it just idles when it
        // runs dry.
        if (!ran && started) {
            finish();
        }
    }


    public final int size() {
        synchronized (lock) {
            if (tasks != null) {
                return tasks.size();
            }

            // -1 tells a null list apart from an empty one.
            return -1;
        }
    }

    public final boolean isTaskListNull() {
        synchronized (lock) {
            return tasks == null;
        }
    }

    public abstract void onQueueFinished();

    public abstract boolean shouldKeepRunning();

    public interface TaskQueueListener {

        void onQueueComplete();
    }
}
