/*
 * Consumer of a Throwable that nulls the api field of the REST client held by the shared
 * dependencies.
 */
package com.zenrezo.core.data.datasource.user;

import io.reactivex.functions.Consumer;

public class ClearTokenOnFailureConsumer implements Consumer<Throwable> {
  public final UserDataSourceDependencies dependencies;

  public ClearTokenOnFailureConsumer(UserDataSourceDependencies dependencies) {
    this.dependencies = dependencies;
  }

  /**
   * Each error clears the field, whatever its type.
   */
  @Override public void accept(Throwable throwable) throws Exception {
    dependencies.restClient.api = null;
  }
}
