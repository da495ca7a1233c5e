/*
 * The handler is bound to the main looper, so the action always runs on the main thread, whichever
 * thread posts the task.
 */
package com.talrinia.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A timeout on the main thread: the task, once posted to the handler and not cancelled, marks
 * itself stopped and runs the action.
 */
public class IdleTimer {
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final Task task;

  public IdleTimer(Runnable action) {
    task = new Task(action);
  }

  public void cancel() {
    // Removing a task that was never posted or has already run does nothing; stopped is not reset
    // here, so it stays true after the first run.
    handler.removeCallbacks(task);
  }

  public static class Task implements Runnable {
    public final Runnable action;
    public boolean stopped;

    public Task(Runnable action) {
      this.action = action;
    }

    @Override
    public void run() {
      stopped = true;
      action.run();
    }
  }
}
