/*
 * Side effect for an error signal that sets the shared REST client's api field to null.
 */
package com.zenrezo.core.data.datasource.user;

import io.reactivex.functions.Consumer;

public class ClearTokenOnErrorConsumer implements Consumer<Throwable> {
  public final UserDataSourceDependencies dependencies;

  public ClearTokenOnErrorConsumer(UserDataSourceDependencies dependencies) {
    this.dependencies = dependencies;
  }

  /**
   * The throwable's type is not checked, so every error clears the field.
   */
  @Override public void accept(Throwable throwable) throws Exception {
    this.dependencies.restClient.api = null;
  }
}
