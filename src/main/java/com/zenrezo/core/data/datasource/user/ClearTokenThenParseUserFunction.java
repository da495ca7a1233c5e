/*
 * Nulls the shared REST client's api field and then maps the JSON object to the result of the
 * parser's parseToken.
 */
package com.zenrezo.core.data.datasource.user;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

public class ClearTokenThenParseUserFunction implements Function<JsonObject, Object> {
  public final UserDataSourceDependencies dependencies;

  public ClearTokenThenParseUserFunction(UserDataSourceDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override public Object apply(JsonObject jsonObject) throws Exception {
    // The field is cleared before parseToken runs, so a parse failure still leaves it null.
    dependencies.restClient.api = null;
    return dependencies.parser.parseToken(jsonObject);
  }
}
