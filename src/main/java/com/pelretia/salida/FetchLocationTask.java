package com.pelretia.salida;

import rx.Observable;

public class FetchLocationTask extends RxOperation {
  public final LocationDataSource service;
  public final long startTime;
  public final String action;
  public final long endTime;

  public FetchLocationTask(LocationDataSource service, long startTime, String action, long endTime) {
    this.service = service;
    this.startTime = startTime;
    this.action = action;
    this.endTime = endTime;
  }

  /**
   * service must be a LocationRepository; any other LocationDataSource throws ClassCastException
   * here.
   */
  @Override public Observable createObservable() {
    return ((LocationRepository) service).provider.getStore().fetchLocations(startTime, action, endTime);
  }
}
