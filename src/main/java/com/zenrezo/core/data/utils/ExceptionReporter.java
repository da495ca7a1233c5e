package com.zenrezo.core.data.utils;

import io.reactivex.t;
import io.reactivex.u;

import me.melnedor.base.SchedulerProvider;

public final class ExceptionReporter implements Thread.UncaughtExceptionHandler {

  public final SchedulerProvider scheduler;
  public final u observer;

  public ExceptionReporter(SchedulerProvider scheduler, u observer) {
    this.scheduler = scheduler;
    this.observer = observer;
  }

  /**
   * Only forwards the throwable to observer through the main scheduler. No other handler is
   * called, and the thread is not restarted.
   */
  @Override public void uncaughtException(Thread thread, final Throwable e) {
    t.a(e).b(scheduler.getMainScheduler()).a(observer);
  }
}
