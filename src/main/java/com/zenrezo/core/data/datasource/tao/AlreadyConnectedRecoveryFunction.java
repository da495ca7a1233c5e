/*
 * Error-recovery step for a Completable chain that only recovers from
 * AlreadyHaveInternetConnectionException. For that exception it re-checks reachability through the
 * session's client, and WiFiHotspotCheckFunction turns the result into completion or failure.
 */
package com.zenrezo.core.data.datasource.tao;

import com.zenrezo.core.domain.model.exception.AlreadyHaveInternetConnectionException;

import io.reactivex.functions.Function;

public class AlreadyConnectedRecoveryFunction implements Function<Throwable, Object> {
  public final TaoSession taoSession;

  public AlreadyConnectedRecoveryFunction(TaoSession taoSession) {
    this.taoSession = taoSession;
  }

  /**
   * Any other throwable is returned unchanged as a Completable error, so the chain still fails
   * with it.
   */
  @Override public Object apply(Throwable throwable) throws Exception {
    return (throwable instanceof AlreadyHaveInternetConnectionException)
           ? taoSession.taoClient.checkReachabilityAsync().flatMapCompletable((Function) new WiFiHotspotCheckFunction(
        this))
           : io.reactivex.Completable.error(throwable);
  }
}
