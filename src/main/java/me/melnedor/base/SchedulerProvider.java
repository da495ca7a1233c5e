package me.melnedor.base;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SchedulerProvider {

  /**
   * The main-thread scheduler, passed through RxAndroidPlugins' main-thread handler when one is set.
   */
  public Scheduler getMainScheduler() {
    return AndroidSchedulers.mainThread();
  }
}
