/*
 * Acts as a thread's uncaught-exception handler that forwards each uncaught throwable as an error
 * to one SingleObserver, subscribing on the provider's main scheduler.
 */
package com.zenrezo.core.data.utils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import me.melnedor.base.SchedulerProvider;

public final class ExceptionReporter implements Thread.UncaughtExceptionHandler {

  public final SchedulerProvider scheduler;
  public final SingleObserver observer;

  public ExceptionReporter(SchedulerProvider scheduler, SingleObserver observer) {
    this.scheduler = scheduler;
    this.observer = observer;
  }

  @Override public void uncaughtException(Thread thread, final Throwable e) {
    // Single.error emits no value, so the observer only sees onSubscribe and onError.
    Single.error(e).subscribeOn(scheduler.getMainScheduler()).subscribe(observer);
  }
}
