/*
 * Nulls the shared REST client's api field whenever it receives a throwable.
 */
package com.zenrezo.core.data.datasource.user;

import io.reactivex.functions.Consumer;

public class ClearTokenOnThrowConsumer implements Consumer<Throwable> {
  public final UserDataSourceDependencies dependencies;

  public ClearTokenOnThrowConsumer(UserDataSourceDependencies dependencies) {
    this.dependencies = dependencies;
  }

  /**
   * The throwable is ignored, so every error clears the field.
   */
  @Override public void accept(Throwable ignored) throws Exception {
    dependencies.restClient.api = null;
  }
}
