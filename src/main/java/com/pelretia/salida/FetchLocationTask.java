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
   * Writes the check to the inside log, for the next inside-log upload. service is the StoreHolder
   * of the SDK's context.
   */
  @Override public Observable createObservable() {
    return Observable.create(new LogFileWriter2(new InsideLogFileProvider(((StoreHolder) service).dataSource.context),
        "[" + startTime + "] " + action));
  }
}
