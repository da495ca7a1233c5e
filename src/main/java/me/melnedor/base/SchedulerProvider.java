package me.melnedor.base;

import androidx.transition.x;

import io.reactivex.functions.n;
import io.reactivex.s;

public class SchedulerProvider {

  /**
   * Throws if the main scheduler is unset; otherwise it is passed through handler x.r when one is
   * set.
   */
  public s getMainScheduler() {
    s scheduler = io.reactivex.android.schedulers.a.a_4;
    if (scheduler == null) {
      throw new NullPointerException("scheduler == null");
    }
    n handler = x.r;
    return handler != null ? (s) x.a(handler, scheduler) : scheduler;
  }
}
