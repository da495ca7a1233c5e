/*
 * Turns a reachability result into a Completable: true completes, false fails with
 * NotConnectedToWiFiHotspotException.
 */
package com.zenrezo.core.data.datasource.tao;

import com.zenrezo.core.domain.model.exception.NotConnectedToWiFiHotspotException;

import io.reactivex.functions.Function;

public class WiFiHotspotCheckFunction implements Function<Boolean, Object> {
  public WiFiHotspotCheckFunction(AlreadyConnectedRecoveryFunction recoveryFunction) {
  }

  /**
   * A null Boolean would throw NullPointerException when it is unboxed in the condition.
   */
  @Override public Object apply(Boolean isOnTaoNetwork) throws Exception {
    return isOnTaoNetwork
           ? io.reactivex.Completable.complete()
           : io.reactivex.Completable.error(new NotConnectedToWiFiHotspotException());

  }
}
