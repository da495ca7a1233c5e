/*
 * Builds an Observable that loads the repository's stored models, maps them through
 * SessionListMapper using a network-backed external store, then maps the result through
 * BuildingListMapper using the same repository.
 */
package com.pelretia.salida;

import rx.Observable;

public class LocationStreamTask extends RxOperation {

  public final SyncManager dependencies;

  public LocationStreamTask(SyncManager dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public Observable createObservable() {
    SyncManager todo = dependencies;
    InOutRepository repository = todo.factory.createRepository();
    ExternalLocationStore externalStore =
        new ExternalLocationStore(NetworkRestClient.getInstance(todo.factory.context));
    return repository.getModels()
        .flatMap(new SessionListMapper(externalStore))
        .flatMap(new BuildingListMapper(repository));
  }
}
